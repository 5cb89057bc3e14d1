/*
 * Pauses music when a call goes off-hook and resumes it when the phone goes back to idle, by
 * sending PAUSE and PLAY broadcasts.
 */
package com.tencent.qqmusicpad.music;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.player.PlaybackState;

/*
 * 电话监听器
 */
final class PhoneCallListener extends PhoneStateListener {
	 /**
	  * Set only when this listener paused playback, so returning to idle resumes only music it
	  * stopped itself, not music the user had paused.
	  */
	 private boolean pausedByCall = false;
	 private Context context = null;
	 
	 private final String logTag = "TeleListener";
	 	  
	 public PhoneCallListener(Context context) {
	    this.context = context;
	  }

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: // 挂断
			if (pausedByCall) {
				pausedByCall = false;
				context.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机
			// Only a STARTED player is paused. RINGING and any other state fall to default and
			// change nothing.
			if (MusicService.playerManager.getState() == PlaybackState.STARTED) {
				pausedByCall = true;
				context.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
			}
			break;
		default:
				break;
		}
	}
}
