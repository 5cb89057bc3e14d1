/*
 * Shows a full-screen PopupWindow that holds the welcome image centered on black, placed at the
 * center of the anchor view's window. The context must be an Activity, since the screen size is
 * read through a cast. Each show builds a new popup and stores it in the public popup field.
 */
package com.tencent.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;

/**
 * 欢迎页弹窗
 */
public final class WelcomePopup {
	private View welcomeView;
	public PopupWindow popup;
	private Handler handler;
	private Context context;

	/**
	 * 构造器
	 * 
	 * @param ctx Context
	 */
	public WelcomePopup(final Context ctx) {
		super();
		welcomeView = null;
		popup = null;
		handler = new PopupHandler(this);
		context = ctx;
	}

	/**
	 * 显示弹窗
	 * 
	 * @param anchorView 锚定View
	 */
	public void show(final View anchorView) {
		int scrWidth = DisplayUtil.getScreenWidth((Activity) context);
		int scrHeight = DisplayUtil.getScreenHeight((Activity) context);
		Bitmap bgPic = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.f_home_welcome)).getBitmap();
		ImageView imageView = new ImageView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(scrWidth,
				scrHeight);
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.drawable.f_home_welcome);
		imageView.setBackgroundColor(Color.BLACK);
		int bgHeight = bgPic.getHeight();
		int offset = 0;
		// For a bitmap 900 tall on an 800 screen the top padding is 50; images no taller than the
		// screen get none.
		if (bgHeight > scrHeight) {
			offset = (bgHeight - scrHeight) / 2;
		}
		imageView.setPadding(0, offset, 0, 0);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		welcomeView = imageView;
		popup = new PopupWindow(welcomeView, scrWidth, scrHeight);
		popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
}
