/*
 * Holds player settings with their defaults: auto play and auto next on, automatic decode choice,
 * single non-looping repeat, screen kept on. Only four flags can be read here, and nothing in this
 * class changes them.
 */
package com.player;

/**
 * 播放器设置属性
 */
public final class PlayerConfig
{
	private boolean preparing = false;
	private boolean autoPlay = true;
	private boolean autoNext = true;
	private DecodeMode outputMode = DecodeMode.Auto;
	private RepeatMode repeatMode = RepeatMode.Single;
	private boolean keepScreenOn = true;
	private String lastError = "";
	private boolean debugEnabled = false;
	private boolean lenientMode = false;

	public final boolean isAutoPlay()
	{
		return autoPlay;
	}

	public final boolean isDebugEnabled()
	{
		return debugEnabled;
	}

	public final boolean isLenientMode()
	{
		return lenientMode;
	}

	/**
	 * 判断是否处于准备中
	 * @return
	 */
	public final boolean isPreparing()
	{
		return preparing;
	}
}
