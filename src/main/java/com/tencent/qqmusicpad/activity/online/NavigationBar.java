/*
 * Builds the top navigation bar with radio, chart and album buttons, each with a TabClickListener.
 * TabClickListener works out which button was tapped by comparing the view to these fields. It
 * then reads activity to switch the mode and start a load. No button is marked pressed at
 * construction.
 */
package com.tencent.qqmusicpad.activity.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tencent.qqmusicpadhd.R;

public final class NavigationBar {
	Button radioButton;
	Button albumButton;
	Button topButton;
	private View rootView;

	public NavigationBar(OnlineActivity activity) {
		this.activity=activity;
        LayoutInflater mLayoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		rootView = mLayoutInflater.inflate(R.layout.model_navigation_online, null);
		radioButton = (Button) rootView.findViewById(R.id.m_n_online_button_radio);
        // Each button gets its own listener over this bar. The button fields must be set before
        // any click, because onClick compares against them.
        radioButton.setOnClickListener(new TabClickListener(this));
		topButton = (Button) rootView.findViewById(R.id.m_n_online_button_top);
        topButton.setOnClickListener(new TabClickListener(this));
		albumButton = (Button) rootView.findViewById(R.id.m_n_online_button_album);
        albumButton.setOnClickListener(new TabClickListener(this));
	}

	/**
	 * TabClickListener reaches the activity's mode, filter fields and loader through this field.
	 */
	OnlineActivity activity;
	/**
	 * 
	 * @return 一级层view
	 */
	public final View getView() {
		return rootView;
	}
	/**
	 * 重置按钮背景
	 */
	public final void resetBackgrounds() {
		// This sets the unpressed images only. TabClickListener calls it before it marks the
		// tapped button.
		radioButton.setBackgroundResource(R.drawable.icon_online_btn_radio);
		topButton.setBackgroundResource(R.drawable.icon_online_btn_top);
		albumButton.setBackgroundResource(R.drawable.icon_online_btn_album);
	}
}
