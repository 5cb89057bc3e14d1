/*
 * Wraps a PlayerController with play, pause, resume, seek and progress queries, and runs a
 * StatusPollTask on a Timer every 300 ms that reports to the near-end callback. play resets the
 * current player, creates a fresh controller and hands the path to a PlayThread. That thread fills
 * in isLocal, tempPath and downloader, which getBufferPercent and isBufferEnough read later.
 * getDuration, getPosition and isBufferEnough return real values only while the controller is
 * STARTED or PAUSED, and 0 or false otherwise.
 */
package com.tencent.component;

import android.os.Handler;
import android.util.Log;

import com.player.PlaybackState;
import com.player.PlayerController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音乐播放器
 */
public final class MusicPlayer {
	PlayerController player;
	private Timer timer;
	private TimerTask pollTask;
	private PlayerEventListener listener;
	private SourceListener stateListener;
	boolean isLocal;
	String tempPath;
	private static int instanceCount = 0;
	ChosenListener callback;
	StateCallback nearEndCallback;
	FileDownloader downloader;
	private Handler handler;

	/**
	 * 构造器
	 * 
	 * @param nearEnd 播放将结束的监听器
	 */
	public MusicPlayer(final StateCallback nearEnd) {
		player = null;
		timer = new Timer();
		listener = null;
		stateListener = null;
		callback = null;
		nearEndCallback = null;
		handler = new MessageHandler(this);
		pollTask = new StatusPollTask(this);
		player = new PlayerController(handler);
		// The poll task reads nearEndCallback on its first run, which the zero delay makes
		// immediate, so it is assigned before scheduling.
		nearEndCallback = nearEnd;
		timer.schedule(pollTask, 0, 300);
	}

	/**
	 * 重置音乐播放器
	 */
	public void reset() {
		if (player != null) {
			try {
				// Pausing comes first; the state is then read again before release and stop.
				if (player.getState() == PlaybackState.STARTED) {
					player.pause();
				}
				if (player.getState() == PlaybackState.STARTED
						|| player.getState() == PlaybackState.PAUSED) {
					player.release();
					player.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转控制
	 * 
	 * @param millisecond 跳转位置
	 */
	public void seek(final int millisecond) {
		if (player.getState() == PlaybackState.STARTED) {
			Log.v("ExMusicPlayer", "seek:" + millisecond);
			try {
				player.seek(millisecond);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置回调函数
	 * 
	 * @param cb ChosenListener
	 */
	public void setCallback(final ChosenListener cb) {
		callback = cb;
	}

	/**
	 * 开始播放
	 * 
	 * @param playPath 播放文件路径
	 */
	public void play(final String playPath) {
		reset();
		// Each play gets a fresh controller after reset has handled the old one.
		player = new PlayerController(handler);
		// Returns at once; PlayThread opens and starts the new controller later, once enough of an
		// online file is buffered.
		new PlayThread(this, playPath).start();
	}

	/**
	 * 获取播放状态
	 * 
	 * @return PlaybackState
	 */
	public PlaybackState getState() {
		return player.getState();
	}

	/**
	 * 获取播放时长
	 * 
	 * @return 播放的总时间
	 */
	public int getDuration() {
		if (player.getState() == PlaybackState.STARTED
				|| player.getState() == PlaybackState.PAUSED) {
			return PlayerController.params.getDuration();
		} else {
			return 0;
		}
	}

	/**
	 * 缓存是否足够
	 * 
	 * @return boolean
	 */
	public boolean isBufferEnough() {
		if (player.getState() == PlaybackState.STARTED
				|| player.getState() == PlaybackState.PAUSED) {
			// Compares play position and buffer as percentages: position 30000 of 100000 is 30, so
			// a buffer of 35 gives -5 and true, while a buffer of 31 gives -1 and false.
			int diff = getPosition() * 100 / getDuration()
					- getBufferPercent();
			if (diff < -2 || getBufferPercent() >= 100) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 获取缓存进度
	 * 
	 * @return 缓存进度
	 */
	public int getBufferPercent() {
		// PlayThread sets isLocal when it starts, so local files always count as fully buffered.
		if (isLocal) {
			return 100;
		} else {
			if (downloader == null) {
				return 0;
			} else {
				return downloader.getProgress();
			}
		}
	}

	/**
	 * 获取播放位置
	 * 
	 * @return 播放位置
	 */
	public int getPosition() {
		if (player.getState() == PlaybackState.STARTED
				|| player.getState() == PlaybackState.PAUSED) {
			return player.getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		if (player != null && player.getState() == PlaybackState.STARTED) {
			try {
				player.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 恢复播放
	 */
	public void resume() {
		if (player != null && player.getState() == PlaybackState.PAUSED) {
			try {
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止计时
	 */
	public void stopTimer() {
		Log.e("ExMusicPlayer", "stop timer");
		if (pollTask != null) {
			pollTask.cancel();
		}
		// The Timer's thread ends too, so a discarded player leaves none behind.
		timer.cancel();
	}
}
