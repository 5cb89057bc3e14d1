/*
 * Gives bound clients index-based access to the service's download tasks. getTasks copies each
 * task into a DownloadItem, and the other methods act on one task by its position. A position
 * indexes all five parallel lists in the service at once, so it is valid only until the list
 * changes.
 */
package com.tencent.qqmusicpad.download;

import android.content.Intent;
import android.os.Binder;

import java.util.ArrayList;

/**
 * Service和显示类之间的桥梁，使得显示类可以访问Service
 */
final class DownloadBinder extends Binder implements DownloadBridge {

    private DownloadService service;

    DownloadBinder(DownloadService service) {
        this.service = service;
    }

    @Override
    public final ArrayList getTasks() {
        ArrayList list = new ArrayList();

        int size = this.service.threadList.size();

        for (int i = 0; i < size; i++) {
            DownloadItem item = new DownloadItem(this.service);
            // Progress is read from the live thread at call time, so each snapshot shows the
            // percent reached so far.
            item.progress = ((DownloadThread) this.service.threadList.get(i))
                    .getProgress();
            item.name = ((String) this.service.nameList.get(i));
            item.artist = ((String) this.service.artistList.get(i));
            item.path = ((String) this.service.pathList.get(i));
            list.add(item);
        }
        return list;
    }

    @Override
    public final void removeTask(int position) {
        this.service.nameList.remove(position);
        this.service.artistList.remove(position);
        this.service.pathList.remove(position);
        ((DownloadThread) this.service.threadList.remove(position)).running = false;
        this.service.urlList.remove(position);
        if (this.service.threadList.size() <= 0) {
            Intent intent = new Intent().setAction("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NULL_NUM");
            this.service.sendBroadcast(intent);
        }
    }

    @Override
    public final boolean isRunning(int position) {
        return !((DownloadThread) this.service.threadList.get(position))
                .paused;
    }

    @Override
    public final void togglePaused(int position) {
        // Flips the flag that DownloadThread.run checks. While the flag is set, the thread sleeps
        // in 500 ms steps instead of reading.
        if (!((DownloadThread) this.service.threadList.get(position))
                .paused) {
            ((DownloadThread) this.service.threadList.get(position))
                    .paused = true;
        } else
            ((DownloadThread) this.service.threadList.get(position))
                    .paused = false;
    }
}
