/*
 * A background service whose static fields hold the shared player, playlist, current index,
 * navigation flags and play mode, which the UI classes in this package read and change directly.
 * Commands arrive as broadcasts that controlReceiver is registered for in onCreate. MusicPlayer is
 * created before PlaybackController, whose constructor calls MusicService.playerManager. onDestroy
 * releases the player, the lyric popup, the receiver and the call-state listener.
 */
package com.tencent.qqmusicpad.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.component.MusicPlayer;
import com.tencent.component.StateCallback;

import java.util.ArrayList;

public class MusicService extends Service{
	
    /**
     * Set in onCreate and set to null in onDestroy; other classes dereference it directly, so they
     * rely on the service being alive.
     */
    public static MusicPlayer playerManager;
    public static ArrayList playlist;
    public static int currentIndex=-1;

    public static boolean canNext=false;
    public static boolean canPrevious=false;
    
    /**
     * Only 0, 1 and 2 are given icons by MusicPlayerActivity and ButtonClickListener.
     */
    public static int playMode=0; //0列表循环，1单曲循环，2随机播放

    public static boolean lrcVisible=false;
    
    public static int startPosition;
	
    PlaybackController playbackController;
    
    private StateCallback playerCallback = new PlaybackProgressListener(this);
    
    private PhoneStateListener phoneListener = new PhoneCallListener(this);
	
    
    /**
     * Records the request in the static fields before broadcasting START, so whatever handles
     * START finds the new playlist, index and start position already in place.
     */
    public static void play(Context context,ArrayList playlist,final int currentIndex,final int startPosition){
    	Intent intentChanged=new Intent("QQMusicPad.ACTION.MUSIC.START");
        MusicService.playlist=playlist;
        MusicService.currentIndex=currentIndex;
        MusicService.startPosition=startPosition;
        context.sendBroadcast(intentChanged);
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	boolean pausedForBuffer=false;
	
	int bufferWaitTicks=0;
	
	int retryLimit=39;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		//注册Receiver
		//事件
        IntentFilter filter= new IntentFilter();
        filter.addAction("QQMusicPad.ACTION.MUSIC.START");
        filter.addAction("QQMusicPad.ACTION.MUSIC.PLAY");
        filter.addAction("QQMusicPad.ACTION.MUSIC.PAUSE");
        filter.addAction("QQMusicPad.ACTION.MUSIC.NEXT");
        filter.addAction("QQMusicPad.ACTION.MUSIC.PREVIOUS");
        filter.addAction("QQMusicPad.ACTION.MUSIC.SEEKTO");
        
        filter.addAction("QQMusicPad.ACTION.MUSIC.LRC_Visiable");
        filter.addAction("QQMusicPad.ACTION.Logout");
        
        // controlReceiver is a field initializer, so it already exists here even though it is
        // declared after this method.
        registerReceiver(controlReceiver,filter);
        
        // This must come before PlaybackController is constructed, because that constructor calls
        // playerManager.setCallback.
        playerManager=new MusicPlayer(playerCallback);
		playbackController = new PlaybackController(this);
        
        TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 
        // Call-state events go to phoneListener until onDestroy switches the listener to
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	

	@Override
	public void onDestroy() {
		//注销Receiver
		
		playerManager.reset();
		// Resets and hides the lyric popup before dropping the reference.
		playbackController.lrcPopup.reset();
		playbackController.lrcPopup.hide();
		playbackController.lrcPopup = null;
		//释放播放器和定时器
		unregisterReceiver(controlReceiver);
		((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);

		playerManager.stopTimer();
		playerManager=null;
		
		
        super.onDestroy();
	}
	
	MusicActionReceiver controlReceiver=new MusicActionReceiver(this);

	
}
