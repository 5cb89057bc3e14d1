/*
 * Wraps one playback engine behind null-checked calls. The constructor builds a NativePlayerCore
 * that reports to the caller's handler and calls back into this object. Once stop() drops the
 * engine, every control call does nothing and getState reports IDLE. When playback completes, a
 * what-0 message goes to both the private EngineHandler, which then releases the engine, and the
 * caller's handler. params and settings are static, so all controllers share them.
 */
package com.player;

import android.os.Handler;
import android.os.Message;

import com.tencent.research.drop.engines.NativePlayerCore;
import com.tencent.research.drop.engines.PlaybackCallback;
import com.tencent.research.drop.engines.PlayerControl;

/**
 * <p><strong>播放器控制器类</strong></p><br>
 * 控制流程：<br>
 * 1.初始化播放器<br>
 * <pre>PlayerController controller = new PlayerController(eventHandler);</pre><br>
 * 2.设置播放数据路径，播放链接或文件路径<br>
 * <pre>controller.open(filePath);</pre><br>
 * 3.开启播放器准备进程<br>
 * <pre>controller.prepare();</pre><br>
 * 4.开启播放<br>
 * <pre>controller.start();</pre><br>
 * 5.暂停播放<br>
 * <pre>controller.pause();</pre><br>
 * 6.关闭播放器<br>
 * <pre>controller.stop();</pre>
 * 
 */
public final class PlayerController implements PlaybackCallback
{
	public static PlayerParams params = new PlayerParams();
	public static PlayerConfig settings = new PlayerConfig();

	// 私有控制层消息回调句柄
	private Handler eventHandler = new EngineHandler(this);
	// 全局句柄，业务层
	private Handler handler = null;
	PlayerControl engine = null;  //引擎类

	/**
	 * 播放器控制器以消息机制为驱动，需要接收一个业务层传进来的句柄
	 * 控制器中利用这个句柄负责向页面层传递消息
	 * 通过设置、控制播放器，接收引擎回调的事件，根据播放器自身逻辑相应的完成设置、控制行为
	 */
	public PlayerController(Handler handler)
	{
		this.handler = handler;
		engine = new NativePlayerCore(handler, this);
	}

	/**
	 * 关闭播放器并释放引擎
	 */
	public final void stop()
	{
		if (engine != null)
		{
			engine.stop();
			engine = null;
		}
	}

	/**
	 * 应用层设置播放进度
	 * @param msec
	 */
	public final void seek(int msec)
	{
		if (engine != null)
		{
			engine.seek(msec);
		}
	}

	/**
	 * 设置播放数据路径
	 */
	public final void open(String filePath)
	{
		if (engine != null)
		{
			// A started or paused engine is released first. If it then reports STOPPED, it is
			// discarded, so the setDataSource below is skipped and the controller is left without
			// an engine.
			if (engine.getState() == PlaybackState.STARTED
					|| engine.getState() == PlaybackState.PAUSED)
				this.release();
			if (engine.getState() == PlaybackState.STOPPED)
				this.stop();
		}
		if (engine != null)
			engine.setDataSource(filePath);
	}

	/**
	 * 开启播放器准备进程
	 */
	public final void prepare()
	{
		if (engine != null)
		{
			engine.prepare();
		}
	}

	/**
	 * 开启播放
	 */
	public final void start()
	{
		if (engine != null)
		{
			engine.start();
		}
	}

	/**
	 * 暂停播放
	 */
	public final void pause()
	{
		if (engine != null)
		{
			engine.pause();
		}
	}

	/**
	 * 释放播放引擎
	 */
	public final void release()
	{
		if (engine != null)
		{
			engine.release();
		}
	}

	/**
	 * 获取播放器当前状态
	 * @return
	 */
	public final PlaybackState getState()
	{
		return (engine != null) ? engine.getState() : PlaybackState.IDLE;
	}

	/**
	 * 返回引擎的 getCurrentPosition 结果
	 * @return
	 */
	public final int getCurrentPosition()
	{
		return engine.getCurrentPosition();
	}

	// 播放结束时同时通知内部句柄与业务层
	@Override
	public final void onPlaybackComplete()
	{
		// Two separate Message objects are needed because one Message can sit in only one queue at
		// a time; both carry what 0.
		Message eventMessage = new Message();
		eventMessage.what = 0;
		eventHandler.sendMessage(eventMessage);

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}
}
