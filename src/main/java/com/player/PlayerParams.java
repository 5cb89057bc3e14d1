/*
 * Mutable holder of playback numbers such as stream format, frame size, duration and buffer size,
 * all zero until set; PlayerController keeps one shared static instance. Getters and setters copy
 * values in and out without checks, and a few reset or mark methods write fixed values.
 */
package com.player;

public final class PlayerParams
{
	private int ready = 0;
	private int audioCpu = 0;

	private int speed;
	private int duration = 0;
	private int seekPos = 0;

	private int bufferSize = 0;

	private int channels = 0;

	private int sampleRate = 0;

	private int bitrate = 0;

	private int width = 0;

	private int height = 0;

	private int timeout;

	private short volume;

	private int retryCount;

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int width)
	{
		this.width = width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int height)
	{
		this.height = height;
	}

	public final int getBufferSize()
	{
		return bufferSize;
	}

	public final void setBufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}

	public final int getAudioCpu()
	{
		return audioCpu;
	}

	public final void setAudioCpu(int audioCpu)
	{
		this.audioCpu = audioCpu;
	}

	public final int getDuration()
	{
		return duration;
	}

	public final void setDuration(int duration)
	{
		this.duration = duration;
	}

	public final int getChannels()
	{
		return channels;
	}

	public final void setChannels(int channels)
	{
		this.channels = channels;
	}

	public final int getSampleRate()
	{
		return sampleRate;
	}

	public final void setSampleRate(int sampleRate)
	{
		this.sampleRate = sampleRate;
	}

	public final int getBitrate()
	{
		return bitrate;
	}

	public final void setBitrate(int bitrate)
	{
		this.bitrate = bitrate;
	}

	public final void setSpeed(int speed)
	{
		this.speed = speed;
	}

	public final void setSeekPos(int seekPos)
	{
		this.seekPos = seekPos;
	}

	public final void resetVolume()
	{
		// Sets the volume back to zero; getVolume returns the stored short unchanged.
		volume = (short) 0;
	}

	public final short getVolume()
	{
		return volume;
	}

	public final void resetTimeout()
	{
		// Restores the timeout to 5000; this class fixes no unit for it.
		timeout = 5000;
	}

	public final void markReady()
	{
		// Marks readiness by moving ready from its default 0 to 1; nothing here clears it again.
		ready = 1;
	}

	public final void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}
}
