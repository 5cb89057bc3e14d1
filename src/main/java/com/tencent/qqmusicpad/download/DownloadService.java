/*
 * Background service that owns the download queue as five parallel lists, where index i in
 * threadList, nameList, artistList, pathList and urlList describes the same task. onCreate
 * registers DownloadReceiver to append tasks, starts a one-second RefreshTask and restores saved
 * tasks on a DbLoaderThread. Finished downloads are renamed from .tmp to .mp3 and dropped from all
 * lists. Unfinished ones are written to the database on destroy or shutdown and resumed from their
 * partial file size on the next start.
 */
package com.tencent.qqmusicpad.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import com.tencent.util.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadService extends Service {

    private final String tag = "DownloadService";

    /**
     * Created in onCreate. The five lists must grow and shrink together, so every add or remove
     * elsewhere touches all five at the same index.
     */
    List threadList = null;
    ArrayList nameList = null;
    ArrayList artistList = null;
    ArrayList pathList = null;
    ArrayList urlList = null;

    private Timer timer = new Timer();
    private TimerTask refreshTask = new RefreshTask(this);
    /**
     * 下载广播监听器
     */
    private BroadcastReceiver receiver = new DownloadReceiver(this);
    /**
     * 下载列表数据库帮助类的实例
     */
    private DownloadDbHelper dbHelper = null;
    private Cursor cursor = null;
    private String dbName = "downloadlist";

    private final int STATE_WAITING = 1;
    private final int STATE_RUNNING = 2;
    private final int STATE_PAUSED = 3;
    private final int STATE_FINISHED = 4;

    /**
     * 从数据库中加载下载任务列表，并传给下载任务线程
     */
    public final void loadTasks() {

        // Runs on DbLoaderThread, so dbHelper must already exist; onCreate creates it before
        // starting that thread.
        cursor = dbHelper.getReadableDatabase()
                .query("notes",
                        new String[]{"_id", "title", "body",
                                "name", "artist"}, null, null, null,
                        null, null);
        while (cursor.moveToNext()) {
            Log.v("testdb", "Test DB:" + cursor.getString(0));
            Log.v("testdb", "Test DB:" + cursor.getString(1));
            Log.v("testdb", "Test DB:" + cursor.getString(2));
            Log.v("testdb", "Test DB:" + cursor.getString(3));
            Log.v("testdb", "Test DB:" + cursor.getString(4));
            // Rows whose partial file is gone are skipped, and they vanish from the table at the
            // next clear-and-save.
            if (new File(cursor.getString(2)).exists()) {
                nameList.add(cursor.getString(3));
                artistList.add(cursor.getString(4));
                pathList.add(cursor.getString(2));
                urlList.add(cursor.getString(1));
                File file = new File(cursor.getString(2));

                int size = 0;
                try {
                    FileInputStream in = new FileInputStream(file);
                    // The bytes available from the partial file serve as the resume offset. If
                    // opening the file fails, the offset stays 0 and no Range header is sent.
                    size = in.available();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.v("testdb", "filepath size:" + size);
                // The four-argument constructor starts the task paused, so restored downloads wait
                // until togglePaused resumes them.
                DownloadThread dt = new DownloadThread(this, cursor
                        .getString(1), cursor.getString(2), size);
                threadList.add(dt);
                dt.start();
            }
        }
    }

    /**
     * 将正在下载的和缓存数据库中没完成的任务保存到数据库
     */
    public final void saveTasks() {

        Log.v(tag, "threadList.size():" + threadList.size());
        if (urlList.size() > 0) {
            Log.v(tag, "downloadUrl.get:" + urlList.get(0));
        }

        // Appends one row per task without deleting anything, so callers clear the table first.
        for (int i = 0; i < threadList.size(); i++) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String title = (String) urlList.get(i);
            String body = (String) pathList.get(i);
            String name = (String) nameList.get(i);
            String artist = (String) artistList.get(i);

            ContentValues cv = new ContentValues();
            cv.put("title", title);
            cv.put("body", body);
            cv.put("name", name);
            cv.put("artist", artist);
            db.insert("notes", null, cv);
        }
    }

    /**
     * 清除数据库
     */
    public final void clearDatabase() {
        Log.v(tag, "deleteItem");
        DownloadDbHelper dbHelper = this.dbHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Calls onUpgrade directly only to drop and recreate the notes table; the version numbers
        // just appear in its log message.
        dbHelper.onUpgrade(db, 2, 2);
    }

    /**
     * 移走已经缓冲完成的任务，将缓存后的文件改为".mp3"后缀
     */
    public final void checkCompletedTasks() {
        for (int i = 0; i < threadList.size(); i++) {
            DownloadThread dt = (DownloadThread) threadList.get(i);
            // A task counts as complete once its percent reaches 100, which DownloadThread.run
            // sets after its loop ends.
            if (dt.getProgress() >= 100) {
                pathList.get(i);
                // Example: /cache/A_B.tmp becomes /cache/A_B.mp3. Every .tmp occurrence in the
                // path is replaced.
                String newpath = ((String) pathList.get(i)).replace(".tmp",
                        ".mp3");

                File file = new File((String) pathList.get(i));
                // 下载完成后将文件改名成.mp3格式
                file.renameTo(new File(newpath));
                // 通告系统多媒体资源更新
                MediaUtil.scanFile(this, newpath);

                // After these removals the next task shifts into slot i and i++ passes over it, so
                // it is checked on the next timer tick.
                nameList.remove(i);
                artistList.remove(i);
                pathList.remove(i);
                threadList.remove(i);
                urlList.remove(i);
                try {
                    // This sleep runs on the timer thread, so each completed task delays the
                    // following refresh ticks by two seconds.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent().setAction("QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH");
                sendBroadcast(intent);
            }
            // 广播到DownloadAllActivity更新下载信息
            if (threadList.size() <= 0) {
                // 广播下载实际道数目
                Intent intent = new Intent()
                        .setAction("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NULL_NUM");
                sendBroadcast(intent);
            } else {
                // This count broadcast sits inside the loop, so one is sent for each task examined
                // on every tick.
                Intent intent = new Intent()
                        .setAction("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NUM");
                intent.putExtra("downloadnum", threadList.size());
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        return new DownloadBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("Service onCreate()");

        // The lists must exist before the receiver, timer and loader thread below can touch them.
        threadList = new ArrayList();
        nameList = new ArrayList();
        artistList = new ArrayList();
        pathList = new ArrayList();
        urlList = new ArrayList();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_DOWNLOAD_TASK");
        filter.addAction(Intent.ACTION_SHUTDOWN);
        registerReceiver(receiver, filter);

        dbHelper = new DownloadDbHelper(this, dbName);

        // The first refresh runs immediately, then once a second until onDestroy cancels the
        // timer.
        timer.schedule(refreshTask, 0, 1000);

        new DbLoaderThread(this).start();
    }

    /**
     * Static helper for callers without a service reference. The action and extra keys must match
     * what DownloadReceiver reads.
     */
    public static void addDownloadTask(Context context, String url,
                                       String songName, String songArtist) {
        Intent intent = new Intent("ADD_DOWNLOAD_TASK");
        intent.putExtra("SRC_URL", url);
        intent.putExtra("MUSIC_NAME", songName);
        intent.putExtra("MUSIC_ARTIST", songArtist);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(receiver);
        timer.cancel();
        // The receiver is unregistered and the timer cancelled before this clear-and-save, so
        // neither can change the lists during it.
        clearDatabase();
        saveTasks();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.v(tag, "Service onStart()");
    }
}
