/*
 * Online music screen. A two-level navigation picks a mode and a filter. A grid shows groups,
 * singers, charts or albums, and a sliding panel lists the songs of the picked item. Loads run on
 * threads that OnlineLoader starts. These threads read the public request fields and currentMode,
 * and ResultHandler writes singerList and songs back on the UI thread. Listener classes in this
 * package read and change the public fields directly.
 */
package com.tencent.qqmusicpad.activity.online;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.component.SlidingPanel;
import com.tencent.qqmusicpad.adapter.MusicGridAdapter;
import com.tencent.qqmusicpad.adapter.MusicListAdapter;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpadhd.ActivityTemplate;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineActivity extends ActivityTemplate {
	
    /**
     * Mode values compared against currentMode. Each one picks a request form in loadSongs and a
     * branch in ResultHandler.
     */
    public static final int RADIO_MODE = 85;
    public static final int SINGER_RADIO_MODE = 86;
    public static final int TOP_RADIO_MODE = 87;
    public static final int ALBUM_RADIO_MODE = 88;
	
	/**
	 * Request parameters read by loader threads. TabClickListener, FilterNavigation and
	 * ScrollListener reset them for each mode.
	 */
	public String categoryId = "223";
	public String subCategoryId = "223";
	public String categoryType = UrlConfig.imusicAltUrl;

	private FilterNavigation filterNavigation;// 二级菜单
	private GridView gridView;
	private NavigationBar navigationBar;// 一级菜单
	public LinearLayout filterContainer;// 二级菜单容器
	private LinearLayout playAllButton = null;// 播放全部

	private int languageMode = RADIO_MODE;// 语言
	private int singerMode = SINGER_RADIO_MODE;// 歌手
	private int topMode = TOP_RADIO_MODE;// 排行
	private int albumMode = ALBUM_RADIO_MODE;// 唱片
	public int currentMode = RADIO_MODE;// 当前模式

	private String languageLabel = "语种";
	private String emotionLabel = "情感";
	private String styleLabel = "曲风";
	private String yearLabel = "年代";
	private String singerLabel = "歌手";
	
	/**
	 * TabClickListener switches to singer mode when this equals "歌手", and otherwise passes it as
	 * the group for the radio list.
	 */
	public String filterLabel = "语种";
	/**
	 * The grid count at the last page request. ScrollListener uses it to skip repeated requests,
	 * and loadBySinger resets it to 0.
	 */
	int lastLoadedCount = 0;

	private final String logTag = "OnlineActivity";// 调试日志标签

	/**
	 * Songs of the picked grid item. ResultHandler replaces this list on the UI thread. Rows index
	 * it directly.
	 */
	public List songs = new ArrayList(); // 在线歌曲
	/**
	 * Grid source rows. The loader threads assign it, and ResultHandler reads it to fill the grid.
	 */
	public List singerList; // 歌手列表
	public MusicGridAdapter gridAdapter; // 歌手列表适配器
    public MusicListAdapter songAdapter; // 在线歌曲列表适配器
	
	public ListView listView;
	/**
	 * Grid index of the last pick. ResultHandler uses it for the chart and album titles.
	 */
	public int selectedIndex = 0;
	
	public SlidingPanel subNavigation; // sliding panel
	public OnlineLoader loader;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    HomeActivityGroup.subActivityIndex = 0;
	    getNavigationLayout().getLayoutParams();
	    navigationBar = new NavigationBar(this);
	    getNavigationLayout().addView(navigationBar.getView());
	    // 歌手列表层
	    filterContainer = getRadioNavigation();
	    filterContainer.getLayoutParams();
	    filterNavigation = new FilterNavigation(this);
	    getRadioNavigation().addView(filterNavigation.getView());
	    gridView = getGridView();
	    gridView.setOnItemClickListener(new GridItemClickListener(this));
	    gridAdapter = new MusicGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setColumnWidth(gridAdapter.containerWidth);
	    gridView.setOnTouchListener(touchListener);
		gridView.setOnScrollListener(scrollListener);
		// The song panel width is derived from the grid adapter's container width. The list view
		// is 42 narrower than the panel.
		final int songListWidth = computeItemWidth(gridAdapter.containerWidth);
		listView = getPanelList();
        listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setLayoutParams(new LinearLayout.LayoutParams(songListWidth - 42,LinearLayout.LayoutParams.FILL_PARENT));		
        // downloadCallback is a field initializer, so it is set when the activity is constructed,
        // before onCreate passes it here.
        songAdapter = new MusicListAdapter(this, R.drawable.i_music_listview_selected_big,downloadCallback,101);
		listView.setAdapter(songAdapter);
		subNavigation = getTemplateView();
		subNavigation.setPanelWidth(songListWidth);
		// Hidden until a chart or album grid item is picked (see GridItemClickListener).
		subNavigation.setVisibility(View.GONE);
		// The player callback moves the song highlight as playback changes track.
		setListener(new PlayerStateListener(this));
		// The loader must exist before any grid or tab click, because those listeners call it.
		loader = new OnlineLoader(this);
		// The first screen is radio mode with the default language group.
		loader.loadByQuery(UrlConfig.radioListUrl, languageLabel);
		playAllButton = getPlayAllLayout();
		playAllButton.setOnClickListener(new PlayAllListener(this));
	}
		
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	/**
	 * 排行和唱片模式下的滑动控制
	 * */
	private View.OnTouchListener touchListener = new TouchListener(this);

	/**
	 * 下载回调
	 * */
	private com.tencent.qqmusicpad.adapter.ItemSelectListener downloadCallback = new DownloadCallback(this);
}
