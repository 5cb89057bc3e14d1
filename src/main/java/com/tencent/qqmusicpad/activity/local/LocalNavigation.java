/*
 * Builds the five-tab bar of the local music screen and switches the activity between its views.
 * Each tab listener calls selectTab with its index, which resets every button to its normal image,
 * presses the chosen one and sets the activity's style, sidebar grid, showingCache and
 * currentMode, so tab numbers double as mode numbers. It also registers a receiver on the activity
 * for two refresh broadcasts.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qqmusicpadhd.R;
import com.tencent.util.MediaUtil;

import java.util.ArrayList;
import java.util.TimerTask;

public final class LocalNavigation
{
  private View view;
  private final int tabAll = 0;
  private final int tabSinger = 1;
  private final int tabAlbum = 2;
  private final int tabDir = 3;
  private final int tabTemp = 4;
  /**
   * Read by LocalActivity.loadCategory to choose which query fills the song list.
   */
  int currentTab = 0;
  private Button allButton;
  private Button singerButton;
  private Button albumButton;
  private Button dirButton;
  private Button tempButton;
  private LocalMusicHelper helper;
  LocalActivity activity;
  private TimerTask refreshTask = new RefreshTimerTask(this);
  /**
   * Tab 4 sends it empty message 0 after clearing the list.
   */
  public Handler handler = new DownloadListHandler(this);
  private BroadcastReceiver refreshReceiver = new LocalBroadcastReceiver(this);

  public LocalNavigation(LocalActivity activity, LocalMusicHelper helper)
  {
    this.activity = activity;
    this.helper = helper;
    this.view = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.model_navigation_local, null);
    // Tab 0 starts pressed without calling selectTab, so the starting look comes from the
    // activity's own onCreate setup.
    this.currentTab = 0;
    this.allButton = ((Button)this.view.findViewById(R.id.m_n_local_button_all));
    this.allButton.setBackgroundResource(R.drawable.btn_local_all_press);
    this.allButton.setOnClickListener(new AllTabClickListener(this));
    this.singerButton = ((Button)this.view.findViewById(R.id.m_n_local_button_singer));
    this.singerButton.setOnClickListener(new SingerTabClickListener(this));
    this.albumButton = ((Button)this.view.findViewById(R.id.m_n_local_button_album));
    this.albumButton.setOnClickListener(new AlbumTabClickListener(this));
    this.dirButton = ((Button)this.view.findViewById(R.id.m_n_local_button_dir));
    this.dirButton.setOnClickListener(new DirTabClickListener(this));
    this.tempButton = ((Button)this.view.findViewById(R.id.m_n_local_button_temp));
    this.tempButton.setOnClickListener(new TempTabClickListener(this));
    IntentFilter filter = new IntentFilter();
    filter.addAction("QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH");
    filter.addAction("QQMusicPad.ACTION.MUSIC.REFRESH_DOWNLOAD_INFO");
    // The receiver is tied to the activity's context and receives both actions added above.
    this.activity.registerReceiver(this.refreshReceiver, filter);
  }

  private void hideSidebar()
  {
    int width = this.activity.getContentWidth();
    // Acts only if any of the three sidebar views is shown, so repeated calls leave the layout
    // alone; the list then takes the full content width and the panel handle is hidden.
    if ((this.activity.getGridView().getVisibility() != View.GONE) || (this.activity.getRadioNavigation().getVisibility() != View.GONE) || (this.activity.getGridLayout().getVisibility() != View.GONE))
    {
      this.activity.getGridView().setVisibility(View.GONE);
      this.activity.getRadioNavigation().setVisibility(View.GONE);
      this.activity.getGridLayout().setVisibility(View.GONE);
      this.activity.listView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
      this.activity.listAdapter.relayoutItems();
      this.activity.layoutHelper.setPanelWidth(width);
      this.activity.getTemplateView().setHandleVisibility(View.GONE);
    }
  }

  private void showSidebar()
  {
    int width = this.activity.computeItemWidth(this.activity.gridAdapter.containerWidth);
    // Checks only the grid; when it is hidden, the list gets the computed width minus 42 px while
    // the panel keeps the full width, so 600 gives a 558 px list.
    if (this.activity.getGridView().getVisibility() == View.GONE)
    {
      this.activity.getGridView().setVisibility(View.VISIBLE);
      this.activity.getGridLayout().setVisibility(View.VISIBLE);
      this.activity.listView.setLayoutParams(new LinearLayout.LayoutParams(width - 42, this.activity.getAvailableHeight()));
      this.activity.listAdapter.relayoutItems();
      this.activity.layoutHelper.setPanelWidth(width);
      this.activity.getTemplateView().setHandleVisibility(View.VISIBLE);
    }
  }

  public final int getCurrentTab()
  {
    return this.currentTab;
  }

  public final View getView()
  {
    return this.view;
  }

  public final void selectTab(int tab)
  {
    // Stored before the switch, so even an index outside 0 to 4 becomes the current tab, with
    // every button left unpressed.
    this.currentTab = tab;
    this.allButton.setBackgroundResource(R.drawable.btn_local_all);
    this.singerButton.setBackgroundResource(R.drawable.btn_local_singer);
    this.albumButton.setBackgroundResource(R.drawable.btn_local_album);
    this.dirButton.setBackgroundResource(R.drawable.btn_local_dir);
    this.tempButton.setBackgroundResource(R.drawable.btn_local_temp);
    switch (tab)
    {
    default:
      return;
    case 0:
      this.activity.applyCacheStyle();
      this.allButton.setBackgroundResource(R.drawable.btn_local_all_press);
      this.activity.showingCache = false;
      hideSidebar();
      this.activity.updateTitle();
      this.activity.currentMode = 0;
      return;
    case 1:
      this.activity.applyDefaultStyle();
      this.singerButton.setBackgroundResource(R.drawable.btn_local_singer_press);
      // The singer, album and folder tabs refresh the library before querying so the grid reflects
      // the current files.
      MediaUtil.refreshLibrary(this.activity);
      this.activity.showingCache = false;
      showSidebar();
      // Passed empty to getSingers, then used by buildItems as the count list paired by position
      // with the returned names.
      ArrayList singerCounts = new ArrayList();
      LocalMusicHelper.fillGrid(this.activity.gridView, this.activity.gridAdapter, LocalMusicHelper.buildItems(MediaUtil.getSingers(this.activity, singerCounts), singerCounts));
      this.activity.currentMode = 1;
      return;
    case 2:
      this.activity.applyDefaultStyle();
      this.albumButton.setBackgroundResource(R.drawable.btn_local_album_press);
      MediaUtil.refreshLibrary(this.activity);
      this.activity.showingCache = false;
      showSidebar();
      ArrayList albumCounts = new ArrayList();
      LocalMusicHelper.fillGrid(this.activity.gridView, this.activity.gridAdapter, LocalMusicHelper.buildItems(MediaUtil.getAlbums(this.activity, albumCounts), albumCounts));
      this.activity.currentMode = 2;
      return;
    case 3:
      this.activity.applyDefaultStyle();
      this.dirButton.setBackgroundResource(R.drawable.btn_local_dir_press);
      MediaUtil.refreshLibrary(this.activity);
      this.activity.showingCache = false;
      showSidebar();
      LocalMusicHelper.fillGrid(this.activity.gridView, this.activity.gridAdapter, LocalMusicHelper.loadCacheList());
      // Simulates a tap on the first folder so the list shows its songs at once; with no folders
      // nothing is opened.
      if (this.activity.gridAdapter.getCount() > 0)
        this.activity.gridItemClickListener.onItemClick(null, null, 0, 0L);
      this.activity.currentMode = 3;
      return;
    // Case 4 leaves the switch and runs the code below, the temp view with showingCache true.
    case 4:
    }
    this.activity.applyCacheStyle();
    this.tempButton.setBackgroundResource(R.drawable.btn_local_temp_press);
    MediaUtil.refreshLibrary(this.activity);
    this.activity.showingCache = true;
    hideSidebar();
    this.activity.listAdapter.clear();
    // The list is emptied first; the rows for this view then come from the handler's processing of
    // message 0.
    this.handler.sendEmptyMessage(0);
    this.activity.currentMode = 4;
  }
}
