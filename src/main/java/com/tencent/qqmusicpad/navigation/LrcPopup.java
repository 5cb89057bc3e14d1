/*
 * Shows lyrics in a floating window added straight to the WindowManager. loadSongLyrics fills the
 * LrcParser from a saved file or a fetched text, and refreshLyrics hands the parsed lines to the
 * LRCView and starts it. setCurrentLine, setPlaybackTime and scrollLyrics then move the view with
 * playback. show and hide attach and detach the view, and the shown flag records which is current;
 * reset stops the view and empties the parser before the next song.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.util.DisplayUtil;
import com.tencent.util.ImageLoader;
import com.tencent.component.lrc.LRCView;
import com.tencent.component.lrc.LrcParser;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.ArrayList;

/**
 * LRC lyrics
 */
public final class LrcPopup {
    /**
     * These three are static, so every instance shares them and each constructor replaces them
     * with objects from its own context.
     */
    private static WindowManager windowManager = null;
    private static Context context;
    private static WindowManager.LayoutParams layoutParams = null;
    private LrcParser lrcParser;
    private View view = null;
    private LRCView lrcView = null;
    private boolean shown = false;
    private int width;
    private int height;

    /**
     * Constructs the lyric panel
     *
     * @param ctx The context
     * @param textSize Lyric text size
     */
    public LrcPopup(Context ctx, int textSize) {
        context = ctx;
        windowManager = (WindowManager) context
                .getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PRIORITY_PHONE places the panel above normal application windows, and
        // FLAG_NOT_FOCUSABLE sends key input to the windows behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.model_lrc, null);
        lrcView = (LRCView) view.findViewById(R.id.m_lrc_lrc);
        lrcView.applyTextSize(textSize);
        // The window is as wide as the screen and 10 pixels taller than the view's content height
        // at the applied text size, so a content height of 50 gives 60.
        this.height = lrcView.getContentHeight() + 10;
        this.width = DisplayUtil.getScreenWidth(context);
        final LinearLayout.LayoutParams lrcLayoutParams =
                new LinearLayout.LayoutParams(this.width, this.height);
        lrcView.setLayoutParams(lrcLayoutParams);
        lrcParser = new LrcParser();
    }

    /**
     * Refresh lyrics
     */
    public final void refreshLyrics() {
        // Uses whatever lines the parser holds, so call it after loadSongLyrics.
        ArrayList lines = lrcParser.getLines();
        lrcView.setLines(lines);
        lrcView.start();
    }

    /**
     * Stops the lyrics at the playing position; scrollLyrics goes on from there
     *
     * @param position Playback position in ms
     */
    public final void setCurrentLine(int position) {
        lrcView.seekDeferred(position);
    }

    /**
     * Sets current playing position
     *
     * @param playbackTime Playback position
     */
    public final void setPlaybackTime(long playbackTime) {
        lrcView.seekTo(playbackTime);
    }

    /**
     * Loads the lyrics for a song
     *
     * @param song Song info
     */
    public final void loadSongLyrics(SongInfo song) {
        final String dir = PathUtil.getLrcPath() + "/";
        final String lrcPath = LrcParser.findLrcPath(dir, song.singer, song.name);
        if (TextUtils.isEmpty(lrcPath)) {
            String type = song.type;
            String id;
            if (!type.equals("2")) {
                id = song.id;
            } else {
                id = "0";
            }
            // The request carries the song id, or "0" for songs of type "2", along with name,
            // singer and album; its text and UrlConfig.playerUrl go to parseFirstText, and a
            // non-empty result is used as lyrics text.
            String lyrics = XmlRequests.buildLyricsRequest(id, song.name, song.singer, song.album);
            lyrics = XmlResponseParser.parseFirstText(lyrics, UrlConfig.playerUrl);
            if (!TextUtils.isEmpty(lyrics)) {
                lrcParser.parseString(lyrics);
                // The text is saved to a file only when the lyrics directory exists, so the next
                // load for the same singer and name takes the file branch.
                if (ImageLoader.fileExists(PathUtil.getLrcPath())) {
                    String path = LrcParser.buildLrcPath(PathUtil.getLrcPath(), song.singer, song.name);
                    LrcParser.saveToFile(lyrics, path);
                }
            }
        } else {
            lrcParser.loadFile(lrcPath);
        }
        lrcParser.logLines();
    }

    /**
     * Resets the panel
     */
    public final void reset() {
        lrcView.stop();
        lrcView.erase();
        lrcParser.clear();
    }

    /**
     * Shows the lyrics on screen
     *
     * @param gap Distance from screen top
     */
    public final void show(int gap) {
        // Hiding first removes the view if it is attached, because adding a view the WindowManager
        // already holds throws.
        this.hide();
        shown = true;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        // With top-left gravity, y counts from the screen top. The panel is centred in the
        // space below gap: screen 800, gap 100, height 60 gives (800 - 100 - 60) / 2 + 100 = 420.
        layoutParams.y = (DisplayUtil.getScreenHeight(context) - gap - height) / 2 + gap;
        windowManager.addView(view, layoutParams);
    }

    /**
     * Start scrolling
     */
    public final void scrollLyrics() {
        lrcView.resume();
    }

    /**
     * Hides the panel
     */
    public final void hide() {
        // removeView runs only while the view is attached, since removing an unattached view
        // throws; repeated calls to hide do nothing more.
        if (shown) {
            windowManager.removeView(view);
        }
        shown = false;
    }

}
