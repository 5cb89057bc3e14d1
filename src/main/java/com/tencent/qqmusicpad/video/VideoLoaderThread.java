/*
 * Checks the network on a worker thread before opening the video player. A non-empty network
 * message is posted to ControllerAnimator.promptHandler, as a DialogItemClickListener for the
 * mobile-network warning or as plain text otherwise. Unless the message is the timeout or
 * not-connected text, the player is then opened through startPlayer.
 */
package com.tencent.qqmusicpad.video;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.util.NetworkUtil;

import java.util.ArrayList;

final class VideoLoaderThread extends Thread{

	private final Context context;
	private final int startIndex;
	private final ArrayList<MvListItem> videos; 

	VideoLoaderThread(Context context, int index, ArrayList<MvListItem> videos) {
		super();
		this.context = context;
		this.startIndex = index;
		this.videos = videos;
	}

	@Override
	public final void run(){

		String message = NetworkUtil.getNetworkMessage(context);
		if(!TextUtils.isEmpty(message)) {
			// Only this exact mobile-network warning gets a DialogItemClickListener as what 0. Any
			// other non-empty text is posted as is, as what 1.
			if (message.equals("您现在使用的是运营商的网络服务，在线观看视频可能会消耗很多流量")) {
				// 非wifi网络，提示
				DialogItemClickListener listener = new DialogItemClickListener(this, context, startIndex, videos);

				Message msg = new Message();
				msg.what = 0;
				msg.obj = listener;
				ControllerAnimator.promptHandler.sendMessage(msg);

			} else {
				// 其他网络，显示提示信息
				Message msg = new Message();
				msg.what = 1;
				msg.obj = message;
				ControllerAnimator.promptHandler.sendMessage(msg);
			}
		}
		// After the mobile-network warning the player still opens here, in addition to the
		// listener that was posted.
		if (!message.equals("读取数据超时") && !message.equals("网络未连接")){
			// 打开播放界面
			ControllerAnimator.startPlayer(context, startIndex, videos);
		}
	}
}
