/*
 * Shows the playlist as an overlay window added through WindowManager as TYPE_SYSTEM_ALERT and
 * sized to the whole screen. Inside it are a 500 px wide list panel and an arrow pointing at the
 * calling button. The constructor inflates and wires the views once; show() repositions them,
 * reloads the list from MusicService.playlist and adds the window, and dismiss() removes it. shown
 * is static, so every instance shares whether the overlay is up.
 */
package com.tencent.qqmusicpad.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpad.adapter.MusicListAdapter;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

public final class PopupWindowHelper { 

	
	private ListView listView;
	private MusicListAdapter adapter;
	
	Context context;
	
	private WindowManager windowManager = null; 
    private WindowManager.LayoutParams windowParams = null;
    private View popupView;    
    /**
     * Static, so all instances share it; dismiss removes the view only while this is true, and
     * show sets it before adding.
     */
    private static boolean shown=false;
    
    private ImageView arrowView;
    
    private int popupWidth;
    private int popupHeight;
    
    public PopupWindowHelper(Context context,int height) { 

    	
    	this.context=context;

    	popupWidth=500;
    	popupHeight=height;
    	
        // The application context is used for the WindowManager, but the Activity context is used
        // for inflating and for the screen size.
        this.windowManager =  (WindowManager)this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE); 
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format=PixelFormat.RGBA_8888;
        
        // 设置 WindowManager 宽度和高度
        windowParams.width =DisplayUtil.getScreenWidth((Activity)(this.context));
        windowParams.height=DisplayUtil.getScreenHeight((Activity)(this.context));
  
	    LayoutInflater inflater = 
			(LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	    
	    // 加载popup窗口布局
	    this.popupView = inflater.inflate(R.layout.form_musicplayer_popuplist, null); 
	    

	    // Touches on the transparent full-screen area reach this listener and close the popup.
	    popupView.setOnTouchListener(new PopupTouchListener(this));
    
	    arrowView=(ImageView)popupView.findViewById(R.id.f_musicplayer_p_arrow);
	    
	    View popupList=popupView.findViewById(R.id.f_musicplayer_p_popuplist);
		popupList.getLayoutParams();
		
	    
	    this.adapter =new MusicListAdapter(context,R.drawable.i_music_listview_selected_small,null,103);

		FrameLayout container =(FrameLayout) 
				popupView.findViewById(R.id.f_musicplayer_p_container);

		android.widget.FrameLayout.LayoutParams containerParams=
				new android.widget.FrameLayout.LayoutParams(popupWidth,popupHeight);

		container.setLayoutParams(containerParams);
        
        // 列表栏
        // 对于歌曲列表要考虑到再次打开的情况,总之歌曲列表有可能发生变化的
        this.listView=(ListView)popupView.findViewById(R.id.f_musicplayer_p_popuplist);
        this.listView.setAdapter(this.adapter);
        
        this.listView.setSelector(R.drawable.drawable_selector);  
        
        // Only sets the starting selection; show() marks the current song again each time.
        this.listView.setSelection(MusicService.currentIndex); 
        this.listView.setOnItemClickListener(new PopupItemClickListener(this));
        
        this.listView.setOnKeyListener(new PopupKeyListener(this));
        
    } 
    
    final void dismiss(){ 
    	
    	if(shown)
			try{
	        	
				// Any error from removeView is ignored, and shown is cleared regardless.
				this.windowManager.removeView(this.popupView);
			}catch (Exception localException){

			} 
		shown=false;
    }  
    
    /**
     * 获取箭头的高度，用于定位
     */
    public final int measureArrowHeight(){
    	return DisplayUtil.getViewHeight(this.context, R.layout.form_musicplayer_popuplist, R.id.f_musicplayer_p_arrow);
    }
    
    public final void show(int x,int y){
    	// Removing first prevents adding the same view twice when show is called while the popup
    	// is already open.
    	this.dismiss();
    	shown=true;
        
    	LinearLayout popupMain=(LinearLayout)popupView.findViewById(R.id.f_musicplayer_p_main);
		AbsoluteLayout.LayoutParams mainParams=(AbsoluteLayout.LayoutParams)popupMain.getLayoutParams();
		// Centres the panel vertically: a 1200 px screen with a 960 px panel gives y = 120, and x
		// is the button's right edge passed by the caller.
		mainParams.y=DisplayUtil.getScreenHeight((Activity)(this.context))/2-popupHeight/2;//居中定位
		mainParams.x=x;
		popupMain.setLayoutParams(mainParams);
		
		AbsoluteLayout.LayoutParams arrowParams=(AbsoluteLayout.LayoutParams)arrowView.getLayoutParams();
		// The arrow sits inside the panel, so its y is relative to the panel: 310 − 120 = 190.
		arrowParams.y=y-mainParams.y;
		arrowView.setLayoutParams(arrowParams);
		
		// The list is rebuilt on every show because the playlist can change between openings.
		this.adapter.clear();
		int totalIndex = MusicService.playlist.size();
		for (int i = 0; i < totalIndex; i++)
			this.adapter.addSong(((SongInfo)(MusicService.playlist.get(i))).name,
					((SongInfo)(MusicService.playlist.get(i))).singer,
					((SongInfo)(MusicService.playlist.get(i))).url);
		this.adapter.setSelectedPosition(MusicService.currentIndex);
		this.adapter.notifyDataSetChanged();
		

		
		
		try{
        	// If addView fails the error is ignored, but shown stays true.
        	this.windowManager.addView(this.popupView, this.windowParams);
		}catch (Exception localException){
		}	
		
    }
    
}
