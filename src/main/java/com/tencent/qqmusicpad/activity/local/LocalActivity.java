/*
 * Drives the local music screen: a sidebar grid of categories beside a song list, the play-all
 * button, row menus and the link to the download service. onCreate wires listeners and adapters,
 * shows a loading indicator and starts RefreshLocalThread; onStart binds DownloadService and
 * registers a MediaScanMonitor, and onStop undoes both, so the two must stay paired. musicList
 * holds the songs on screen and is shared by loadCategory, onScanFinished, playAll and playTrack,
 * while currentMode, set by LocalNavigation, picks menu positions and play mode.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.ComponentHelper;
import com.tencent.component.SlidingPanel;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.adapter.MusicGridAdapter;
import com.tencent.qqmusicpad.adapter.MusicListAdapter;
import com.tencent.qqmusicpad.download.DownloadBridge;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.music.MusicPlayerActivity;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.ActivityTemplate;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.util.MediaUtil;

import java.util.List;

public class LocalActivity extends ActivityTemplate
{
  /**
   * Set in onCreate to the most recently created instance.
   */
  public static Context instance = null;
  public static DownloadDialog downloadDialog;
  LocalNavigation navigation;
  public GridView gridView;
  public ListView listView;
  private final String tag = "LocalActivity";
  public SlidingPanel layoutHelper;
  List musicList;
  public boolean showingCache = false;
  public MusicGridAdapter gridAdapter;
  public MusicListAdapter listAdapter;
  private final int modeAll = 0;
  private final int modeSinger = 1;
  private final int modeAlbum = 2;
  private final int modeDir = 3;
  private final int modeTemp = 4;
  private LocalMusicHelper listHelper;
  private ItemSelectListener selectionModel;
  /**
   * Holds the LocalNavigation tab number, 0 to 4; modes 0 and 4 are the full-width list views.
   */
  public int currentMode = 0;
  private TextView scanHintView;
  private TextView emptyHintView;
  private LinearLayout rightPanel;
  private MediaScanMonitor mediaScanner;
  public DownloadBridge downloadManager = null;
  PopupWindow popupWindow = null;
  private Handler uiHandler;
  public boolean isResumed = true;
  private AdapterView.OnItemClickListener listItemClickListener;
  private ServiceConnection downloadServiceConnection;
  private AbsListView.OnScrollListener listScrollListener;
  public AdapterView.OnItemClickListener gridItemClickListener;
  private View.OnTouchListener gridTouchListener;
  private LinearLayout playAllButton = null;
  int menuPosition = 0;
  /**
   * Subtracted from row positions in getMenuTop.
   */
  int scrollOffset = 0;
  /**
   * Static, so the last opened category is shared across instances.
   */
  static String currentCategoryName = null;
  private static int selectedIndex = 0;
  public Handler actionHandler;
  Handler eventHandler;

  public LocalActivity()
  {
    this.uiHandler = new ScanResultHandler(this);
    this.gridTouchListener = new LocalTouchListener(this);
    this.gridItemClickListener = new GridItemClickListener(this);
    this.listItemClickListener = new LocalItemClickListener(this);
    this.actionHandler = new DownloadActionHandler(this);
    this.eventHandler = new RefreshHandler(this);
    this.selectionModel = new ItemMenuController(this);
    this.downloadServiceConnection = new DownloadServiceConnection(this);
    this.listScrollListener = new LocalScrollListener(this);
  }

  static void deleteSong(LocalActivity activity, SongInfo song)
  {
    // On success the whole local list is rebuilt by InitLocalThread; a failed delete changes
    // nothing on screen.
    if (MediaUtil.deleteFile(activity, song))
    {
      Log.e("LocalActivity", "DELETE FILE success");
      new InitLocalThread(activity).start();
    }
  }

  // Vertical position of the menu for a list row; rows are smaller in the singer/album/dir views
  static int getMenuTop(LocalActivity activity, int position)
  {
    int top;
    // Modes 1 to 3 use 60 px rows from 155 and wrap every 10 rows; modes 0 and 4 use 56 px rows
    // from 180 and wrap every 11. Mode 1, position 13, offset 0 gives 3 * 60 + 155 = 335; mode 0,
    // position 5, offset 2 gives 3 * 56 + 180 = 348, then 309 after the 39 px shift for a scrolled
    // list.
    if ((activity.currentMode != 0) && (activity.currentMode != 4))
      top = (position - activity.scrollOffset) % 10 * 60 + 155;
    else
      top = (position - activity.scrollOffset) % 11 * 56 + 180;
    return activity.scrollOffset > 0 ? top - 39 : top;
  }

  static int getMenuLeft(LocalActivity activity)
  {
    // Modes 1 to 3 put the menu at left offset 45, modes 0 and 4 at 89.
    return (activity.currentMode != 0) && (activity.currentMode != 4) ? 45 : 89;
  }

  public final void applyCacheStyle()
  {
    this.scanHintView.setVisibility(View.GONE);
    // The empty hint is made INVISIBLE here rather than GONE, so it keeps its space in the layout.
    this.emptyHintView.setVisibility(View.INVISIBLE);
    getPanelTitleLayout().setBackgroundResource(0);
    this.rightPanel.setBackgroundResource(0);
    ColorDrawable divider = new ColorDrawable(Color.WHITE);
    divider.setAlpha(20);
    this.listView.setDivider(divider);
    this.listView.setDividerHeight(1);
    // Mode 104 goes with the transparent backgrounds and faint white divider; applyDefaultStyle
    // switches back to 102, the mode the adapter is built with.
    this.listAdapter.setMode(104);
    getPlayAllLayout().setBackgroundResource(0);
    getPlayAllIcon().setBackgroundResource(R.drawable.img_playall_repeat);
  }

  public final void applyDefaultStyle()
  {
    this.scanHintView.setVisibility(View.GONE);
    this.emptyHintView.setVisibility(View.GONE);
    getPanelTitleLayout().setBackgroundResource(R.drawable.drawable_panel_bg);
    this.rightPanel.setBackgroundColor(Color.WHITE);
    this.listAdapter.setMode(102);
    getPlayAllLayout().setBackgroundResource(R.drawable.drawable_button_background);
    getPlayAllIcon().setBackgroundResource(R.drawable.drawable_music_play_all);
    ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.solid_panel));
    divider.setAlpha(112);
    this.listView.setDivider(divider);
    this.listView.setDividerHeight(1);
  }

  public final void loadCategory(String category, boolean clear)
  {
    setTitle(MediaUtil.getDisplayName(category));
    // Clears the highlight so PlayStateListener, which resyncs when no row is selected, can mark
    // the playing song in the new list.
    this.listAdapter.setSelectedPosition(-1);
    currentCategoryName = category;
    // Tab 0 matches no branch, so musicList keeps its previous songs; tabs 3 and 4 both treat the
    // category as a folder name.
    if (this.navigation.getCurrentTab() == 1)
      this.musicList = MediaUtil.getSongsBySinger(this, category);
    else if (this.navigation.getCurrentTab() == 2)
      this.musicList = MediaUtil.getSongsByAlbum(this, category);
    else if (this.navigation.getCurrentTab() == 3)
      this.musicList = LocalMusicHelper.loadSongs(category);
    else if (this.navigation.getCurrentTab() == 4)
      this.musicList = LocalMusicHelper.loadSongs(category);
    // With clear false the new songs are appended after the rows already in the adapter.
    if (clear)
      this.listAdapter.clear();
    for (int i = 0; i < this.musicList.size(); i++)
    {
      SongInfo song = (SongInfo)this.musicList.get(i);
      this.listAdapter.addSong(song.name, song.singer, song.url);
    }
    this.listView.setAdapter(this.listAdapter);
    this.listAdapter.notifyDataSetChanged();
  }

  public final void onScanFinished()
  {
    Log.e("LocalActivity", "GET SCANNER MESSAGE");
    // Refreshes both halves after a scan: the grid gets every folder with its song count, and the
    // list is replaced with the "缓存列表" category from loadSongs.
    List items = LocalMusicHelper.loadCacheList();
    LocalMusicHelper.fillGrid(this.gridView, this.gridAdapter, items);
    setTitle(MediaUtil.getDisplayName("缓存列表"));
    this.musicList = LocalMusicHelper.loadSongs("缓存列表");
    this.listAdapter.clear();
    for (int i = 0; i < this.musicList.size(); i++)
    {
      SongInfo song = (SongInfo)this.musicList.get(i);
      this.listAdapter.addSong(song.name, song.singer, song.url);
    }
    this.listView.setAdapter(this.listAdapter);
    this.listAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    // Records this screen as sub-activity 3 of the home group.
    HomeActivityGroup.subActivityIndex = 3;
    this.listHelper = new LocalMusicHelper(this);
    getNavigationLayout().getLayoutParams();
    this.navigation = new LocalNavigation(this, this.listHelper);
    getNavigationLayout().addView(this.navigation.getView());
    getRadioNavigation().setVisibility(View.GONE);
    getGridLayout().setVisibility(View.GONE);
    this.gridView = getGridView();
    this.gridView.setOnItemClickListener(this.gridItemClickListener);
    this.gridAdapter = new MusicGridAdapter(this);
    this.gridView.setAdapter(this.gridAdapter);
    this.gridView.setColumnWidth(this.gridAdapter.containerWidth);
    this.gridView.setVisibility(View.GONE);
    this.gridView.setOnTouchListener(this.gridTouchListener);
    this.scanHintView = getTitleView();
    this.emptyHintView = getTitleInfoView();
    this.rightPanel = getPanel();
    int width = getContentWidth();
    this.listView = getPanelList();
    this.listView.setOnItemClickListener(this.listItemClickListener);
    // The list starts at full content width; LocalNavigation narrows it when the sidebar grid is
    // shown.
    this.listView.setLayoutParams(new LinearLayout.LayoutParams(width, getAvailableHeight()));
    this.listAdapter = new MusicListAdapter(this, R.drawable.i_music_listview_selected_big, this.selectionModel, 102);
    this.listView.setAdapter(this.listAdapter);
    this.listView.setOnScrollListener(this.listScrollListener);
    this.layoutHelper = getTemplateView();
    this.layoutHelper.setPanelWidth(width);
    getTemplateView().setHandleVisibility(View.GONE);
    setListener(new PlayStateListener(this));
    ComponentHelper.showLoading(this, null, 15);
    new RefreshLocalThread(this).start();
    this.playAllButton = getPlayAllLayout();
    this.playAllButton.setOnClickListener(new PlayAllListener(this));
    // The cache style matches tab 0, which LocalNavigation starts pressed.
    applyCacheStyle();
  }

  @Override
  public void onPause()
  {
    // isResumed is false between onPause and onResume.
    this.isResumed = false;
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.isResumed = true;
  }

  @Override
  public void onStart()
  {
    // Bound here and unbound in onStop, both through the application context.
    getApplication().bindService(new Intent(this, DownloadService.class), this.downloadServiceConnection, Context.BIND_AUTO_CREATE);
    // A new monitor is made on each start, registered here and unregistered in onStop.
    this.mediaScanner = new MediaScanMonitor(this, this.uiHandler);
    this.mediaScanner.register();
    super.onStart();
  }

  @Override
  public void onStop()
  {
    getApplication().unbindService(this.downloadServiceConnection);
    this.mediaScanner.unregister();
    super.onStop();
  }

  public final void playAll()
  {
    Log.e("LocalActivity", "PlayerAll_musiclist");
    // An empty list only shows a toast; otherwise playback starts at the first song and row 0 is
    // highlighted.
    if (this.musicList.size() > 0)
    {
      this.listAdapter.setSelectedPosition(0);
      HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
      LocalMusicHelper.buildPlayList(this.musicList, 0);
      // Play mode 2 for the all and temp views, 0 for a singer, album or folder list.
      if ((this.currentMode == 0) || (this.currentMode == 4))
        MusicService.playMode = 2;
      else
        MusicService.playMode = 0;
    }
    else
    {
      ToastUtil.show(this, "该列表未找到歌曲！");
    }
  }

  public final void playTrack(int position)
  {
    // In the cache view the first rows are download tasks: with 3 tasks, taps on rows 0 to 2 only
    // show a toast, and row 5 plays musicList entry 5 - 3 = 2.
    if ((this.showingCache) && (this.downloadManager.getTasks().size() > 0) && ((this.downloadManager.getTasks().size() >= 1 + position)))
    {
      ToastUtil.show(this, "正在下载");
      return;
    }
    if (this.showingCache)
      position -= this.downloadManager.getTasks().size();
    if (position >= 0)
    {
      // Tapping the song already playing while a row is highlighted opens the player screen
      // instead of restarting playback.
      if ((position == this.playingPosition) && (this.listAdapter.getSelectedPosition() != -1))
      {
        startActivity(new Intent(this, MusicPlayerActivity.class));
        return;
      }
      HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
      LocalMusicHelper.buildPlayList(this.musicList, position);
      return;
    }
    ToastUtil.show(this, "正在下载");
  }

  public final void updateTitle()
  {
    // Sent as a Message so the scan and eject refresh threads can call this from the background;
    // the handler receives the title text as obj.
    Message message = new Message();
    if (this.showingCache)
      message.obj = "缓存列表";
    else
      message.obj = "全部";
    this.uiHandler.sendMessage(message);
  }
}
