/*
 * Inflates the video screen's title bar, fills in its title and subtitle, and sets its button's
 * click listener to a FinishClickListener holding this bar. MVPlayerActivity wraps getView in a
 * ViewFlipper, and setTitleAndText is called whenever the current video changes.
 */
package com.tencent.qqmusicpad.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqmusicpadhd.R;

public final class TopBar {

	private Context context;

	private View topBarView;
	
	private Button topButton = null;
	
	private TextView titleView;
	
	private TextView subtitleView;
	
	Activity activity = null;
	
	public TopBar(Context context, String title, String subtitle, Activity activity){
		this.context = context;
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's XML layout params are dropped; whoever adds
		// the view supplies them, here the ViewFlipper in MVPlayerActivity.
		topBarView = inflater.inflate(R.layout.mv_topbar, null);

		topButton = (Button) topBarView.findViewById(R.id.button_mv_top);
		
		titleView = (TextView) topBarView.findViewById(R.id.topbar_i_mv_title);
		titleView.setText(title);
		
		subtitleView = (TextView) topBarView.findViewById(R.id.topbar_i_mv_text);
		subtitleView.setText(subtitle);
		
		topButton.setOnClickListener(new FinishClickListener(this));
	}
	
	public final View getView (){
		return topBarView;
	}
	
	public final void setTitleAndText(String title, String subtitle){
		titleView.setText(title);
		subtitleView.setText(subtitle);
	}
}
