/*
 * Timer task that, while the service holds any task, broadcasts a refresh request every second and
 * then runs checkCompletedTasks.
 */
package com.tencent.qqmusicpad.download;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 计时器类，每隔一秒触发一个广播，用来刷新下载界面
 */
final class RefreshTask extends TimerTask {
    private DownloadService service;

    RefreshTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // 广播到DownloadAllActivity更新下载信息
        if (this.service.threadList.size() > 0) {
            // With no tasks nothing is sent here, so the empty state comes from the broadcasts in
            // checkCompletedTasks and removeTask.
            Intent intent = new Intent()
                    .setAction("QQMusicPad.ACTION.MUSIC.REFRESH_DOWNLOAD_INFO");
            this.service.sendBroadcast(intent);
            // 检查已经完成了的缓存，并移走
            this.service.checkCompletedTasks();
        }
    }
}
