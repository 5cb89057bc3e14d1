/*
 * Builds the full-screen player UI from the static state in MusicService. It attaches a
 * ButtonClickListener to each button, sets the initial icons and enabled flags, and hands the
 * text, image and seek-bar views to a PlayerViewHelper. A PlayerReceiver then keeps these views
 * current from the ON_PLAY, PLAY_STATE and START broadcasts. MusicService.playerManager and the
 * playlist must already exist when onCreate runs, because both are read directly. The
 * package-private fields are shared with the listener and receiver classes, which read and write
 * them.
 */
package com.tencent.qqmusicpad.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.player.PlaybackState;
import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

public class MusicPlayerActivity extends Activity{
	
	
	
	/**
	 * These buttons are package-private so ButtonClickListener and PlayerReceiver can compare
	 * against them and restyle them.
	 */
	Button btnBack; //返回按钮
	Button btnNext; //下一曲
	Button btnPrev; //前一曲
	Button btnPause; //暂停或者播放
	Button btnMode; //播放模式 循环，随机，单曲等
	Button btnPopupList; //显示popup歌曲列表按钮
	Button btnDownload;//下载歌曲

	private TextView nameView; //歌名
	private TextView artistView; //歌手
	private TextView durationView; //歌曲时间
	private TextView currentTimeView;//当前时间
	private ImageView albumImage;//专辑图片
	private ImageView refImage; //专辑图片的倒影
	SeekBar progressBar; //演示时间条
	
	PlayerViewHelper playerHelper;
	PopupWindowHelper popupWindow;
	
	/**
	 * PlayerKeyListener sets this to false while left/right keys adjust the bar; while it is
	 * false, PlayerReceiver stops moving the bar to the playback position.
	 */
	boolean autoUpdate=true;; //对于操作进度条时，进度条跳来跳去，有时有造成操作的时无法欲期望的位置不同的bug
								//故使用此标记，使得按下左右键时，进度条不自动刷新。
	private IntentFilter intentFilter = new IntentFilter();// 动作记录集
	/**
	 * PlayerReceiver compares this with MusicService.currentIndex to redraw the song info only
	 * when the track actually changes.
	 */
	int lastSongIndex=-1; //对比上次的播放曲目索引
	
	private BroadcastReceiver receiver = new PlayerReceiver(this);//监听通知的接口
	
	/**
	 * lastClickTime and clickInterval (in ms) drive the throttle in ButtonClickListener.
	 */
	long lastClickTime=0;
	long clickInterval = 1100;
	 
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back is handled on key-up and consumed, so the activity closes without passing the event
		// on.
		if(event.getAction()==KeyEvent.ACTION_UP&&event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			finish();
			return true;                
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置Content的View
		this.setContentView(R.layout.form_musicplayer);
		
		HomeActivityGroup.currentTag = "MusicPlayerActivity";
		
		// 返回按钮
		btnBack=(Button)this.findViewById(R.id.f_musicplayer_btnBack);
		btnBack.setOnClickListener(new ButtonClickListener(this));
		
		// 下一曲按钮
		btnNext=(Button)this.findViewById(R.id.f_musicplayer_btnNext);
		btnNext.setOnClickListener(new ButtonClickListener(this));
		
		// 前一曲按钮
		btnPrev=(Button)this.findViewById(R.id.f_musicplayer_btnPrev);
		btnPrev.setOnClickListener(new ButtonClickListener(this));
		
		// These starting flags come from MusicService; later changes arrive through the PLAY_STATE
		// broadcast.
		btnNext.setEnabled(MusicService.canNext);
		btnPrev.setEnabled(MusicService.canPrevious);
		
		// 播放暂停按钮
		btnPause=(Button)this.findViewById(R.id.f_musicplayer_btnPause);
		//当前是否正在播放
		btnPause.setOnClickListener(new ButtonClickListener(this));
		
		// The pause icon is shown in every state except PAUSED, including STOPPED.
		if(MusicService.playerManager.getState()!= PlaybackState.PAUSED)
			btnPause.setBackgroundResource(R.drawable.ctrl_pause);				
		else
			btnPause.setBackgroundResource(R.drawable.ctrl_play);				
		
		
		// 播放模式按钮
		btnMode=(Button)this.findViewById(R.id.f_musicplayer_btnMode);
		btnMode.setOnClickListener(new ButtonClickListener(this));

		if(MusicService.playMode==0)
			btnMode.setBackgroundResource(R.drawable.ctrl_mode_listcycle);
		else if(MusicService.playMode==1)
			btnMode.setBackgroundResource(R.drawable.ctrl_mode_singlecycle);
		else if(MusicService.playMode==2)
			btnMode.setBackgroundResource(R.drawable.ctrl_mode_random);
		
		//下载按钮
		btnDownload = (Button)this.findViewById(R.id.f_musicplayer_btn_download);
		btnDownload.setOnClickListener(new ButtonClickListener(this)); 
		
		// 播放列表弹出按钮
		btnPopupList=(Button)this.findViewById(R.id.f_musicplayer_btnPopupList);
		btnPopupList.setOnClickListener(new ButtonClickListener(this));
		
		//其他根据宽度动态调整的组件
		this.nameView=(TextView)this.findViewById(R.id.f_musicplayer_name);
		this.artistView=(TextView)this.findViewById(R.id.f_musicplayer_artist);
		this.durationView=(TextView)this.findViewById(R.id.f_musicplayer_txtDuration) ;
		this.currentTimeView=(TextView)this.findViewById(R.id.f_musicplayer_txtCurrent);
		this.albumImage = (ImageView)this.findViewById(R.id.f_musicplayer_image);
		this.refImage = (ImageView)this.findViewById(R.id.f_musicplayer_refimage);
		this.progressBar = (SeekBar)this.findViewById(R.id.f_musicplayer_skbProgress);
		
		progressBar.setProgress(MusicService.playerManager.getPosition());
		
		// The helper must exist before the receiver is registered and before the seek bar
		// listeners are set, because both use its members.
		playerHelper=new PlayerViewHelper(this,
				albumImage,
				refImage,
				nameView,
				artistView,
				currentTimeView,
				durationView,
				progressBar);
		
		progressBar.setOnSeekBarChangeListener(playerHelper.seekListener);
		progressBar.setOnClickListener(playerHelper.clickListener);
		progressBar.setOnKeyListener(new PlayerKeyListener(this));
		
		playerHelper.updateProgress(MusicService.playerManager.getPosition(),MusicService.playerManager.getDuration(),MusicService.playerManager.getBufferPercent());
		// A 1000 ms delay is passed for loading the album art on first display; the receiver later
		// passes 0.
		playerHelper.showSong(MusicService.playlist,MusicService.currentIndex,1000);
		
		// Recording the shown index here stops the first ON_PLAY for the same song from redrawing
		// it.
		lastSongIndex = MusicService.currentIndex;
		
		//注册监听通知事件
		intentFilter.addAction("QQMusicPad.ACTION.MUSIC.ON_PLAY");
		intentFilter.addAction("QQMusicPad.ACTION.MUSIC.PLAY_STATE");
		intentFilter.addAction("QQMusicPad.ACTION.MUSIC.START");
		// This registration is matched by unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
        		
		int popupHeight=(int)(DisplayUtil.getScreenHeight(this)*0.8);
		// The height is 80% of the screen with a 600 px floor: 720 gives 576, raised to 600, and
		// 1080 gives 864.
		popupHeight=Math.max(popupHeight, 600); //至少不小于600
		
		//初始化窗口
		this.popupWindow=new PopupWindowHelper(this,popupHeight);
	}

	@Override
	public void onDestroy() {
		//注销监听通知事件
		unregisterReceiver(receiver);
		
		super.onDestroy();
	}

	@Override
	public void onPause(){
		// Calls the helper's refresh thread with isResume false on pause; onResume calls it with
		// true and a 1000 ms delay.
		playerHelper.startRefresh(false, 0);
		super.onPause();
	}
	
	
	@Override
	public void onResume() {
		playerHelper.startRefresh(true, 1000);
		this.btnPause.requestFocus();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
