/*
 * Mini player shown in the top bar: cover, song name and artist, and previous, pause and next
 * buttons, all wired to TopPlayerClickListener. showSong puts up the default cover at once and
 * starts an AlbumArtLoader thread, which passes a loaded bitmap to the handler so the cover is set
 * on the handler's thread. PlayStateReceiver keeps the view in step with the music service between
 * registerReceiver and unregisterReceiver, which the owner calls in pairs.
 */
package com.tencent.qqmusicpad.navigation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.List;

/**
 * Top player is part of top bar, it holds next button, album cover, pause
 * button etc.
 * 
 */
public final class TopPlayer {
    private View view;
    ImageView coverImage;
    ImageView previousButton;
    ImageView pauseButton;
    ImageView nextButton;
    private TextView nameText;
    private TextView artistText;
    private Bitmap defaultCover = null;
    private IntentFilter filter = new IntentFilter();
    /**
     * -1 matches no list index, so the first play broadcast for any valid index shows its song.
     */
    public int currentIndex = -1;
    private BroadcastReceiver receiver = new PlayStateReceiver(this);
    /**
     * The handler binds to the looper of the thread building this object, so a TopPlayer must be
     * built on a thread with a looper, normally the main thread, where the cover is then set.
     */
    Handler handler = new AlbumArtHandler(this);
    /**
     * Shared with TopPlayerClickListener: previous and next are refused within minClickInterval ms
     * of the last click.
     */
    long lastClickTime = 0L;
    long minClickInterval = 1100L;
    Context context;

    /**
     * Constructs the top player
     * 
     * @param context Owner activity
     */
    public TopPlayer(Context context) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.model_topplayer, null);
        coverImage = (ImageView) view.findViewById(R.id.m_topplayer_image);
        coverImage.setOnClickListener(new TopPlayerClickListener(this));
        nameText = (TextView) view.findViewById(R.id.m_topplayer_name);
        artistText = (TextView) view.findViewById(R.id.m_topplayer_artist);
        // Screens narrower than 1280 pixels hide the name and artist text; context must be an
        // Activity for this cast.
        if (DisplayUtil.getScreenWidth((Activity) this.context) < 1280) {
            final LinearLayout txtContainer = (LinearLayout)
                    view.findViewById(R.id.m_topplayer_txtcontainer);
            txtContainer.setVisibility(View.GONE);
        }
        previousButton = (ImageView) view.findViewById(R.id.m_topplayer_previous);
        previousButton.setOnClickListener(new TopPlayerClickListener(this));
        pauseButton = (ImageView) view.findViewById(R.id.m_topplayer_pause);
        pauseButton.setOnClickListener(new TopPlayerClickListener(this));
        nextButton = (ImageView) view.findViewById(R.id.m_topplayer_next);
        nextButton.setOnClickListener(new TopPlayerClickListener(this));
        filter.addAction("QQMusicPad.ACTION.MUSIC.ON_PLAY");
        filter.addAction("QQMusicPad.ACTION.MUSIC.PLAY_STATE");
        final Drawable drawable = this.context.getResources().getDrawable(R.drawable.drawable_album_default);
        defaultCover = ((BitmapDrawable) drawable).getBitmap();
    }

    public final void registerReceiver() {
        context.registerReceiver(receiver, filter);
    }

    /**
     * Displays a song in the player
     * 
     * @param songs The list of songs
     * @param index Current playing index in the list
     */
    public final void showSong(List songs, int index) {
        // index must be valid for songs; the default cover shows until the loader's bitmap
        // arrives, and it stays if loading returns null.
        currentIndex = index;
        coverImage.setImageBitmap(defaultCover);
        nameText.setText(((SongInfo) songs.get(index)).name);
        artistText.setText(((SongInfo) songs.get(index)).singer);
        new AlbumArtLoader(this, songs, index).start();
    }

    public final void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    /**
     * Gets the view for top player
     * 
     * @return Top player view
     */
    public final View getView() {
        return view;
    }
}
