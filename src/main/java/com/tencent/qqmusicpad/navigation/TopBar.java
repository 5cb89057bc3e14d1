/*
 * Builds the app's top bar: a grid of tabs, the mini TopPlayer in a container that starts hidden,
 * search and menu buttons, and a download count badge. Tabs map by position to activity ids, and
 * both tab clicks and openActivity request an activity by broadcasting
 * QQMusicPad.ACTION.OpenActivity with DefActivityId. The constructor registers a
 * DownloadInfoReceiver on the given context, and release must unregister it. Fields that are not
 * private are read by the listeners and the receiver in this package.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmusicpad.music.MusicPlayerActivity;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpad.adapter.ActivityGridAdapter;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is the top bar
 *
 */
public final class TopBar {

    public static int barHeight = 0;
    TextView downloadNumText = null;
    /**
     * Created with the bar; it writes to downloadNumText and divider, which the constructor looks
     * up after registering it.
     */
    private BroadcastReceiver receiver = new DownloadInfoReceiver(this);
    Context context;
    Button searchButton;
    /**
     * Activity ids in tab order: grid position i maps to activityIds[i].
     */
    List topItemIds;
    MenuPopup menuPopup;
    ImageView menuButton;
    ImageView divider;
    public TopPlayer topPlayer;
    private View view;
    private GridView gridView;
    private LinearLayout playerContainer;
    ActivityGridAdapter adapter;

    /**
     * Constructs the top bar
     *
     * @param context The activity
     * @param topTitleItems Title of tabs
     * @param activityIds Activity id of tabs
     */
    public TopBar(Context context, String[] topTitleItems, Integer[] activityIds) {
        this.context = context;
        // Arrays.asList keeps the Integer elements, so indexOf in openActivity matches a boxed int
        // by value.
        topItemIds = Arrays.asList(activityIds);
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        topPlayer = new TopPlayer(this.context);
        view = inflater.inflate(R.layout.model_toppart, null);
        final List items = Arrays.asList(topTitleItems);
        gridView = (GridView) view.findViewById(R.id.m_toppart_gridview);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView
                .getLayoutParams();
        // Each tab gets 110 pixels, so five tabs make the grid 550 wide, and one column per tab
        // keeps every tab on a single row.
        layoutParams.width = items.size() * 110;
        gridView.setLayoutParams(layoutParams);
        adapter = new ActivityGridAdapter(this.context, items);
        gridView.setAdapter(adapter);
        adapter.setSelected(0);
        gridView.setNumColumns(items.size());
        gridView.setVerticalSpacing(0);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new TopPartItemClickListener(this));
        playerContainer = (LinearLayout) view.findViewById(R.id.m_toppart_topplayer);
        playerContainer.addView(topPlayer.getView());
        // The player stays hidden until setPlayerVisibility shows it.
        playerContainer.setVisibility(View.GONE);
        searchButton = (Button) view.findViewById(R.id.m_toppart_searchbutton);
        // Each button gets its own TopBarClickListener, which tells the buttons apart by the
        // clicked view.
        searchButton.setOnClickListener(new TopBarClickListener(this));
        menuButton = (ImageView) view.findViewById(R.id.m_toppart_menu);
        menuButton.setOnClickListener(new TopBarClickListener(this));
        menuPopup = new MenuPopup(this.context, this.menuButton);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NULL_NUM");
        filter.addAction("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NUM");
        this.context.registerReceiver(this.receiver, filter);
        downloadNumText = (TextView) view.findViewById(R.id.txt_topbar_download_num);
        divider = (ImageView) view.findViewById(R.id.divider_gridview_bg);
    }

    /**
     * Releases the bar
     */
    public final void release() {
        // Call once per bar: unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }

    /**
     * Opens an activity
     *
     * @param activityId Activity to open
     */
    public final void openActivity(int activityId) {
        // indexOf returns -1 for an id with no tab, and setSelected receives that value unchanged;
        // TopBarClickListener also passes -1 when search opens.
        adapter.setSelected(topItemIds.indexOf(activityId));
        final Intent intent = new Intent("QQMusicPad.ACTION.OpenActivity");
        intent.putExtra("DefActivityId", activityId);
        context.sendBroadcast(intent);
    }

    /**
     * Sets the menu button image
     *
     * @param bitmap The menu image
     */
    public final void setMenuImage(Bitmap bitmap) {
        menuButton.setImageBitmap(bitmap);
    }

    /**
     * Plays a list of songs
     *
     * @param songs Songs to play
     * @param startIndex Start playing index
     * @param songSetId Song set id
     */
    public final void playSongs(ArrayList songs, int startIndex, int songSetId) {
        // The top player shows the song before MusicService.play starts it, and then the full
        // player activity opens.
        topPlayer.showSong(songs, startIndex);
        MusicService.play(context, songs, startIndex, songSetId);
        final Intent intent = new Intent(context, MusicPlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gets the view on the bar
     *
     * @return Top bar
     */
    public final View getView() {
        return view;
    }

    /**
     * Sets the top player visibility
     *
     * @param visibility Visible or not
     */
    public final void setPlayerVisibility(int visibility) {
        // Only GONE and VISIBLE are acted on; INVISIBLE or any other value leaves the container as
        // it is, and nothing changes when it already has the requested state.
        if (visibility == View.GONE && playerContainer.getVisibility() != View.GONE) {
            playerContainer.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE && playerContainer.getVisibility() != View.VISIBLE) {
            playerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Put the focus on grid
     */
    public final void focusGrid() {
        gridView.requestFocus();
    }

    /**
     * Shows the menu
     */
    public final void showMenu() {
        menuPopup.showMenu(menuButton);
    }
}
