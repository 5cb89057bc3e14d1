/*
 * Owns the song-display views on the player screen. The constructor scales the album, reflection
 * and button areas to the screen size and prepares a default cover and its reflection.
 * updateProgress sets the bar's maximum, buffered amount and time text; showSong shows the title
 * and singer at once and then starts an AlbumArtLoader thread. The seek listener, click listener
 * and the progress field are shared with SeekBarListener and ProgressClickListener. The context
 * must be an Activity, because it is cast for findViewById and for the display metrics.
 */
package com.tencent.qqmusicpad.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.util.DisplayUtil;
import com.tencent.util.TimeFormatter;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.List;

public final class PlayerViewHelper {

	Context context;
	
	ImageView albumImage; //专辑图片
	ImageView refImage; //专辑图片的倒影
	
	private TextView nameView; //歌名
	private TextView artistView; //歌手
	TextView durationView; //歌曲时间
	private TextView currentTimeView;//当前时间
	SeekBar progressBar; //演示时间条
	
	
	private Bitmap defaultAlbum=null; //默认专辑图片

	
	
	private Bitmap defaultReflection=null;
	
    Handler albumArtHandler = new AlbumArtHandler(this);
	
	/**
	 * 进度条的变化事件
	 */
	SeekBar.OnSeekBarChangeListener seekListener=new SeekBarListener(this);
	
	/**
	 * The seek bar's last value, written by SeekBarListener on every change, both from the user
	 * and from code.
	 */
	int progress;//进度条位值
    View.OnClickListener clickListener = new ProgressClickListener(this);
   	
	public PlayerViewHelper(Context context,
			ImageView albumImage,
			ImageView refImage,
			TextView nameView,
			TextView artistView,
			TextView currentTimeView,
			TextView durationView,
			SeekBar progressBar
			){
		
		this.context=context;
		
		this.albumImage=albumImage;
		this.refImage=refImage;
		
		this.nameView=nameView;
		this.artistView=artistView;
		this.currentTimeView=currentTimeView;
		this.durationView=durationView;
		this.progressBar=progressBar;
		
		FrameLayout albumContainer=(FrameLayout)((Activity)this.context).findViewById(R.id.f_musicplayer_container_image);
		
		int albumWidth = albumContainer.getLayoutParams().width;
		// Scales the layout's width, designed for a 1280 px-wide screen, and makes the container
		// square: 400 at a 1920 px-wide screen gives 600×600. The layout must give a pixel width,
		// not a match or wrap constant.
		int albumHeight = DisplayUtil.getScreenWidth((Activity)(this.context))*albumWidth/1280;
		
		LinearLayout.LayoutParams paraAlbumContainer=(LinearLayout.LayoutParams)albumContainer.getLayoutParams();
		paraAlbumContainer.width=albumHeight;
		paraAlbumContainer.height=albumHeight;
		
		albumContainer.setLayoutParams(paraAlbumContainer);
		
		

		int refImageHeight=this.refImage.getLayoutParams().height;
		
		// Scales against an 800 px design height: 100 at 1200 px gives 150.
		refImageHeight=DisplayUtil.getScreenHeight((Activity)(this.context))*refImageHeight/800;
		
		LinearLayout.LayoutParams paraRefImage=(LinearLayout.LayoutParams)this.refImage.getLayoutParams();
		paraRefImage.height=refImageHeight;
		this.refImage.setLayoutParams(paraRefImage);
		
		
		//设置默认专辑图片
		defaultAlbum=((BitmapDrawable)(context.getResources().getDrawable(R.drawable.drawable_album_big))).getBitmap();
		defaultReflection=DisplayUtil.reflectBitmap(defaultAlbum,refImageHeight);
		
		RelativeLayout buttonContainer=(RelativeLayout)((Activity)this.context).findViewById(R.id.f_musicplayer_container_button);
		// Grows the button area by the same amount the album grew: 300 − 400 + 600 = 500.
		int buttonHeight=buttonContainer.getLayoutParams().height-albumWidth+albumHeight;
		RelativeLayout.LayoutParams paraButtonContainer=(RelativeLayout.LayoutParams)buttonContainer.getLayoutParams();
		paraButtonContainer.height=buttonHeight;
		buttonContainer.setLayoutParams(paraButtonContainer);
		
	}
	
	/**
	 * 改变进度跟bufferProgress
	 * @param position
	 * @param duration
	 */
	public final void updateProgress(int position,int duration,int bufferPercent){
		
		progressBar.setMax(duration);//设置全时长
		// The division happens first, so the amount is truncated: a duration of 245678 at 50%
		// gives 2456 × 50 = 122800.
		int bufferProgress=duration/100*bufferPercent;
		progressBar.setSecondaryProgress(bufferProgress);//设置缓冲长
		
		
		durationView.setText(TimeFormatter.formatTime(duration));
		
		// position only sets the time text; callers set the bar's progress separately.
		currentTimeView.setText(TimeFormatter.formatTime(position));
		
	}

	
	/**
	 * 生成封面,歌名
	 */
	public final void showSong(List playlist,int currentIndex,int delay){	
		// The default cover is shown first so the previous song's art never lingers while the new
		// art loads; currentIndex must be a valid position.
		albumImage.setImageBitmap(defaultAlbum);
		refImage.setImageBitmap(defaultReflection);
		nameView.setText(((SongInfo)playlist.get(currentIndex)).name);
		artistView.setText(((SongInfo)playlist.get(currentIndex)).singer);	
		
		new AlbumArtLoader(this,playlist,currentIndex,delay).start();
	}
	
	
	/**
	 * 启动刷新线程
	 */
	public final void startRefresh(boolean isResume,int delay){		
		new LrcVisibilityThread(this,delay,isResume).start();
	}

	/**
	 * 跳转到指定位置
	 */
	final void seekTo(int position){
		Intent intent=new Intent("QQMusicPad.ACTION.MUSIC.SEEKTO");
		intent.putExtra("DefSeekPosition", position);
		context.sendBroadcast(intent);
	}
}
