/*
 * Base screen for a grid with a side navigation strip and a sliding list panel. onCreate inflates
 * the form layout and a separate panel layout. It hands the radio navigation and the grid to a
 * SlidingPanel, adds the panel as its content, and sets margins and panelOffset in one of three
 * screen-width bands. The getters return views found there, so they are null before onCreate.
 * computeItemWidth and getContentWidth subtract panelOffset and the navigation width from
 * HomeActivityGroup.screenWidth, and a broadcast receiver listens for the logout and play actions
 * from onCreate until onDestroy.
 */
package com.tencent.qqmusicpadhd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.SlidingPanel;
import com.tencent.util.DisplayUtil;

public class ActivityTemplate extends Activity {
   private GridView gridView;
   private LinearLayout radioNavigation;
   private SlidingPanel templateView;
   ListView panelList;
   private View panelInflated;
   private LinearLayout panelLayout = null;
   private LinearLayout panelTitleLayout = null;
   Marker listener;
   /**
    * Set only through setListener.
    */
   Callback listenerRef;
   private LinearLayout gridLayout;
   private TextView titleView;
   private TextView titleInfoView;
   private ImageView playAllIcon = null;
   private LinearLayout navigationLayout;
   private LinearLayout playAllLayout;
   /**
    * Set in onCreate to 0, 40 or 100 by screen width; both width helpers take it off the total
    * width.
    */
   private int panelOffset;
   public int playingPosition = -1;
   /**
    * volatile, so a time written on one thread is seen by readers on another; it stays -1 until
    * set.
    */
   public volatile long lastItemClickTime = -1L;
   /**
    * Created with the activity, registered at the end of onCreate and unregistered in onDestroy.
    */
   private BroadcastReceiver receiver = new ActionReceiver(this);

   public final void setListener(Callback callback) {
      this.listenerRef = callback;
   }

   public final void setTitle(String title) {
      // titleView exists only after onCreate; an earlier call throws NullPointerException.
      this.titleView.setText(title);
   }

   /**
    * Returns the width left once the navigation strip, panelOffset and columnCount items are
    * taken, plus 20; each item is 35% of the screen width divided by columnCount. Example: a
    * 1280-wide screen with screenWidth 1280, navigation 193 and 2 columns gives items of
    * (int)(1280*0.35/2) = 224, so the result is 1280-40-193-448+20 = 619.
    */
   public final int computeItemWidth(int columnCount) {
      float screenWidth = (float)DisplayUtil.getScreenWidth(this);
      // This is float division, so a columnCount of 0 gives Infinity, which casts to
      // Integer.MAX_VALUE. Multiplied by 0 below, that leaves getContentWidth() + 20.
      int itemWidth = (int)(screenWidth * 0.35D / columnCount);
      return HomeActivityGroup.screenWidth - this.panelOffset - this.navigationLayout.getLayoutParams().width - itemWidth * columnCount + 20;
   }

   public final void setTitleInfo(String titleInfo) {
      this.titleInfoView.setText(titleInfo);
   }

   public final int getContentWidth() {
      // While HomeActivityGroup.screenWidth is still 0, this result is negative.
      return HomeActivityGroup.screenWidth - this.panelOffset - this.navigationLayout.getLayoutParams().width;
   }

   public final int getAvailableHeight() {
      int screenHeight = DisplayUtil.getScreenHeight(this);
      return screenHeight - 108;
   }

   public final TextView getTitleView() {
      return this.titleView;
   }

   public final TextView getTitleInfoView() {
      return this.titleInfoView;
   }

   public final GridView getGridView() {
      return this.gridView;
   }

   public final LinearLayout getGridLayout() {
      return this.gridLayout;
   }

   public final LinearLayout getRadioNavigation() {
      return this.radioNavigation;
   }

   public final ListView getPanelList() {
      return this.panelList;
   }

   public final LinearLayout getPlayAllLayout() {
      return this.playAllLayout;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.form_template);
      this.gridView = (GridView)this.findViewById(R.id.f_template_gridview);
      // The column count follows the available width.
      this.gridView.setNumColumns(GridView.AUTO_FIT);
      this.gridView.setHorizontalSpacing(0);
      // A transparent selector hides the grid's default highlight of the chosen cell.
      this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
      this.radioNavigation = (LinearLayout)this.findViewById(R.id.f_template_radio_navigation);
      this.gridLayout = (LinearLayout)this.findViewById(R.id.f_template_gridview_layout);
      LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent; it is attached below as SlidingPanel content, not to the
      // content view.
      this.panelInflated = inflater.inflate(R.layout.form_template_panel, (ViewGroup)null);
      this.panelLayout = (LinearLayout)this.panelInflated.findViewById(R.id.f_template_panel);
      this.panelTitleLayout = (LinearLayout)this.panelInflated.findViewById(R.id.f_template_panel_layout_title);
      this.titleView = (TextView)this.panelInflated.findViewById(R.id.f_template_panel_title);
      this.titleInfoView = (TextView)this.panelInflated.findViewById(R.id.f_template_panel_title_info2);
      this.playAllIcon = (ImageView)this.panelInflated.findViewById(R.id.playall_musiclist);
      this.playAllLayout = (LinearLayout)this.panelInflated.findViewById(R.id.button_playall_musiclist);
      this.panelList = (ListView)this.panelInflated.findViewById(R.id.f_template_panel_list);
      // A transparent cache hint keeps the list from drawing a solid color while it scrolls over
      // the panel background.
      this.panelList.setCacheColorHint(Color.TRANSPARENT);
      this.panelList.setSelector(R.drawable.drawable_selector_list);
      this.panelList.setOnFocusChangeListener(new FocusRefreshListener(this));
      // The SlidingPanel gets the navigation strip and the grid, and the panel becomes its
      // content. The whole is then added to the main layout.
      this.templateView = new SlidingPanel(this, this.radioNavigation, this.gridView);
      this.templateView.addContent(this.panelInflated);
      LinearLayout mainLayout = (LinearLayout)this.findViewById(R.id.f_template_main);
      mainLayout.addView(this.templateView);
      this.navigationLayout = (LinearLayout)this.findViewById(R.id.f_template_navigation);
      LinearLayout.LayoutParams navigationParams = (LinearLayout.LayoutParams)this.navigationLayout.getLayoutParams();
      LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams)this.gridView.getLayoutParams();
      // Same id as panelLayout, looked up again to edit its margins.
      LinearLayout panel = (LinearLayout)this.panelInflated.findViewById(R.id.f_template_panel);
      LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams)panel.getLayoutParams();
      LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams)this.radioNavigation.getLayoutParams();
      // The three bands cover every width, so panelOffset is always set. Example: 1024 takes this
      // band with offset 0, exactly 1280 uses a -18 grid margin and offset 40, and 1920 uses
      // offset 100.
      if(DisplayUtil.getScreenWidth(this) < 1280) {
         navigationParams.leftMargin = 10;
         gridParams.leftMargin = 0;
         panelParams.leftMargin = 10;
         panelParams.rightMargin = 10;
         radioParams.leftMargin = 10;
         this.panelOffset = 0;
      } else if(DisplayUtil.getScreenWidth(this) == 1280) {
         navigationParams.leftMargin = 0;
         gridParams.leftMargin = -18;
         panelParams.leftMargin = 10;
         panelParams.rightMargin = 0;
         radioParams.leftMargin = 0;
         this.panelOffset = 40;
      } else if(DisplayUtil.getScreenWidth(this) > 1280) {
         navigationParams.leftMargin = 10;
         gridParams.leftMargin = 0;
         panelParams.leftMargin = 40;
         panelParams.rightMargin = 40;
         radioParams.leftMargin = 40;
         this.panelOffset = 100;
      }

      // The navigation strip is at least a sixth of the screen width less 20: 1280 gives 1280/6 -
      // 20 = 193, and 1920 gives 300.
      navigationParams.width = Math.max(navigationParams.width, DisplayUtil.getScreenWidth(this) / 6 - 20);
      this.gridView.setLayoutParams(gridParams);
      panel.setLayoutParams(panelParams);
      this.radioNavigation.setLayoutParams(radioParams);
      IntentFilter filter = new IntentFilter();
      filter.addAction("QQMusicPad.ACTION.Logout");
      filter.addAction("QQMusicPad.ACTION.MUSIC.ON_PLAY");
      // Registered for the logout and music-play actions; this must stay paired with the
      // unregister in onDestroy.
      this.registerReceiver(this.receiver, filter);
   }

   public void onDestroy() {
      // Undoes the registration from onCreate before the activity is torn down; leaving it
      // registered would leak the receiver.
      this.unregisterReceiver(this.receiver);
      super.onDestroy();
   }

   public final ImageView getPlayAllIcon() {
      return this.playAllIcon;
   }

   public final LinearLayout getPanel() {
      return this.panelLayout;
   }

   public final LinearLayout getPanelTitleLayout() {
      return this.panelTitleLayout;
   }

   public final SlidingPanel getTemplateView() {
      return this.templateView;
   }

   public final LinearLayout getNavigationLayout() {
      return this.navigationLayout;
   }
}
