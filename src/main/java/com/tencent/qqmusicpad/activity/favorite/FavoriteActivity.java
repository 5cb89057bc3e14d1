/*
 * Hosts the favourites screen: a grid of favourite lists and a song list for the selected list,
 * with a login prompt laid over them when no auth token is set. Loading runs on
 * FetchFavoriteThread and PositionLoadThread. These threads write favoriteSongs and playlistItems
 * into this activity's package-visible fields and post messages to FavoriteHandler, which copies
 * the lists into the two adapters on the UI thread. Login and logout broadcasts, registered in
 * onCreate and unregistered in onDestroy, make LoginReceiver switch between the prompt and the
 * main layout. The small listener classes all reach back into these fields, so renaming or
 * retyping a field affects them.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.util.DisplayUtil;
import com.tencent.component.ComponentHelper;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.adapter.MusicGridAdapter;
import com.tencent.qqmusicpad.adapter.PlaylistAdapter;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.List;

/**
 * 收藏模块 包括收藏页面和登录提示页面
 */
public class FavoriteActivity extends Activity {
    /**
     * 收藏列表网格视图
     */
    GridView favoriteGrid;

    /**
     * 网格视图内容适配器
     */
    MusicGridAdapter gridAdapter;

    /**
     * 收藏的播放列表
     */
    ListView playlistView;    
    
    /**
     * 播放列表内容适配器
     */
    PlaylistAdapter playlistAdapter;

    /**
     * 创建歌曲播放列表的加载器
     */
    PlaylistLoader playlistLoader;

    /**
     * 登录提示框的视图
     */
    View loginView;

    /**
     * 布局容器
     */
    FrameLayout container;

    /**
     * 主界面
     */
    LinearLayout mainLayout;

    /**
     * 登录提示框对象
     */
    LoginPrompt loginPrompt = null;

    /**
     * 收藏的歌曲信息列表
     */
    List favoriteSongs = null;

    /**
     * 收藏的播放列表信息列表
     */
    List playlistItems = null;

    /**
     * 刷新按钮
     */
    Button refreshButton = null;

    /**
     * 全部播放按钮
     */
    private LinearLayout playAllButton = null;

    /**
     * 网格视图底部的分隔线
     */
    ImageView gridLine = null;

    /**
     * UI Handler，接收异步处理的消息以更新界面
     */
    Handler handler = new FavoriteHandler(this);

    /**
     * 最后一次加载列表的时间，如果本次加载时间小于最后一次的加载时间，则放弃本次加载，使用最后一次加载
     */
    public long lastLoadTime = -1;

    /**
     * 滚动监听，滚到底显示刷新按钮，否则隐藏
     */
    private AbsListView.OnScrollListener scrollListener = new FavoriteScrollListener(this);

    /**
     * 接收登录和退出的消息，以更改界面视图
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    /**
     * 下载回调，当用户点下下载时，该引用会知道是哪首被点击，然后加入下载队列
     */
    private ItemSelectListener downloadCallback = new DownloadCallbackImpl(this);

    /**
     * Shows the loading indicator, then fetches on a background thread. The indicator is hidden
     * when FavoriteHandler handles message 1, or at once when there are no favourites.
     */
    public final void loadFavorites() {
        // The indicator must be shown before the thread starts, because the thread may hide it at
        // once when the favourites come back empty.
        ComponentHelper.showLoading(this, null, -1);
        // Each call starts its own FetchFavoriteThread, which assigns favoriteSongs and
        // playlistItems on that background thread.
        new FetchFavoriteThread(this).start();
    }

    /**
     * 重置当前界面，所有列表都被清空，并显示登录提示框
     */
    public final void resetView() {
        // 清空和重置 收藏歌曲列表
        gridAdapter.clear();
        // Clearing the grid's data alone does not redraw it; notifyDataSetChanged makes the grid
        // query the now empty adapter again.
        gridAdapter.notifyDataSetChanged();

        // 清空和重置 播放列表
        playlistAdapter.clear();
        // PlaylistAdapter.clear only empties its row list, so this notify is what makes the
        // ListView drop the old rows.
        playlistAdapter.notifyDataSetChanged();

        // 添加登录提示框，隐藏主界面
        container.addView(loginView);
        // INVISIBLE keeps the main layout's space, so the prompt just added to the FrameLayout
        // container sits over the same area. addView needs loginView to have no parent at this
        // point; LoginReceiver removes it from the container on login.
        mainLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * 全部播放，需在加载收藏后才能使用
     */
    public final void playAll() {
        // playlistItems stays null until a fetch has run loadSongs, so before the first load a
        // click does nothing and shows no message.
        if (playlistItems != null) {
            if (playlistItems.size() > 0) {
                HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
                // Playback always starts from the first song, index 0, and MusicService.playMode
                // is then set to 0.
                PlaylistLoader.playSongs(playlistItems, 0);
                MusicService.playMode = 0;
            } else {
                // An empty but non-null list means the selected favourite list has no songs, for
                // example after ItemClickListener has cleared it for a list whose count is "0".
                ToastUtil.show(this, "该列表未找到歌曲！");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen's index, 2, in the static HomeActivityGroup.subActivityIndex before
        // any view is built.
        HomeActivityGroup.subActivityIndex = 2;
        setContentView(R.layout.form_favorite);
        gridLine = (ImageView) findViewById(R.id.favorate_line_gridview);
        favoriteGrid = (GridView) findViewById(R.id.gridView_favorite);
        // A tap on a grid cell selects that favourite list and loads its songs through
        // ItemClickListener.
        favoriteGrid.setOnItemClickListener(new ItemClickListener(this));
        gridAdapter = new MusicGridAdapter(this);
        favoriteGrid.setAdapter(gridAdapter);
        favoriteGrid.setColumnWidth(gridAdapter.containerWidth);
        // The selector is transparent; the selected cell is tracked through
        // gridAdapter.setSelectedPosition instead.
        favoriteGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        playlistView = (ListView) findViewById(R.id.listView_favorite);        
        playlistView.setOnItemClickListener(new PlaylistItemClickListener(this));
        // The adapter receives downloadCallback so that each row's download button can report its
        // position back to this activity.
        playlistAdapter = new PlaylistAdapter(this, downloadCallback);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setSelector(R.drawable.drawable_selector_list);

        // The loader keeps this activity as the Context for the signed requests it makes from
        // background threads.
        playlistLoader = new PlaylistLoader(this);

        // The prompt and its view are built even when the user is logged in, so loginView is ready
        // for resetView after a logout broadcast.
        loginPrompt = new LoginPrompt(this, new FavoriteLoginListener(this));
        loginView = loginPrompt.getView();

        container = (FrameLayout) findViewById(R.id.framelayout_favorite_container);
        mainLayout = (LinearLayout) findViewById(R.id.linearlayout_main);
        // An empty auth token means not logged in: the main layout is made INVISIBLE
        // and the login prompt is placed over it. Otherwise favourites load at once.
        if (TextUtils.isEmpty(UserConfig.auth)) {
            // 未登录
            mainLayout.setVisibility(View.INVISIBLE);
            container.addView(loginView);
        } else {
            // 已经登录
            loadFavorites();
        }

        playAllButton = (LinearLayout) findViewById(R.id.button_playall_musiclist);
        playAllButton.setOnClickListener(new PlayAllListener(this));
        refreshButton = (Button) findViewById(R.id.button_favorite_refresh);
        int screenHeight = DisplayUtil.getScreenHeight(this);        
        // Screens shorter than 650, in the units DisplayUtil.getScreenHeight returns, give the
        // refresh button a top margin of 10; taller screens keep the margin from the layout.
        if (screenHeight < 650) {        			            
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
            lp.topMargin = 10;
            refreshButton.setLayoutParams(lp);
        }
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // These are the only two actions LoginReceiver checks.
        intentFilter.addAction("QQMusicPad.ACTION.Logout");
        intentFilter.addAction("QQMusicPad.ACTION.Login");
        // The receiver stays registered for the activity's whole lifetime; onDestroy unregisters
        // this same receiver object.
        registerReceiver(loginReceiver, intentFilter);        

        // Attached last: onScroll reads refreshButton and gridLine, so both must be assigned
        // before any scroll callback arrives.
        favoriteGrid.setOnScrollListener(scrollListener);           
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so no broadcast reaches the activity
        // after it is destroyed.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

}
