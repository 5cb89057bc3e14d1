/*
 * Receives the controller's private messages on its handler and, for what 0 (playback finished),
 * releases the controller's engine if one is still held; other codes are ignored.
 */
package com.player;

import android.os.Handler;
import android.os.Message;

//用于处理引擎回调的消息，发送给播放器，并根据消息体执行某段逻辑
final class EngineHandler extends Handler
{
	private PlayerController controller;

	EngineHandler(PlayerController playerController)
	{
		this.controller = playerController;
	}

	/**
	 * 消息处理
	 */
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0: // 播放结束
				if (controller.engine != null)
				{
					try
					{
						controller.release();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
		}
	}
}
