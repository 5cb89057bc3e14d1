/*
 * Handles the add-task broadcast sent by DownloadService.addDownloadTask and the system shutdown
 * broadcast. An add request must pass a queue limit, a URL shape test, a path test and a duplicate
 * search. Only then is it appended to the service's five parallel lists and its thread started.
 * Shutdown writes the current list to the database.
 */
package com.tencent.qqmusicpad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.ToastUtil;

import java.io.File;
import java.io.IOException;
import com.tencent.qqmusicpadhd.PathUtil;

final class DownloadReceiver extends BroadcastReceiver {

    private DownloadService service;

    DownloadReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ADD_DOWNLOAD_TASK")) {
            // At most eight tasks are queued; a further request only shows the queue-full toast
            // and is dropped.
            if (this.service.threadList.size() < 8) {
                String downloadUrl = intent.getStringExtra("SRC_URL");
                String downloadName = intent.getStringExtra("MUSIC_NAME");
                String downloadArtist = intent.getStringExtra("MUSIC_ARTIST");

                String cacheDir = PathUtil.getMusicCachePath() + "/";
                // Example: artist A and name B give <cache path>/A_B.tmp. The .tmp suffix becomes
                // .mp3 once the download completes.
                String filePath = cacheDir + downloadArtist + "_" + downloadName + ".tmp";

                // 防止同名文件重复下载，标记位
                boolean adding = false;
                if (downloadUrl.lastIndexOf('/') > 7 && isInsideDir(cacheDir, filePath)) {
                    // 先检查下载列表里面是否已经存在该任务了
                    for (int i = 0; i < this.service.nameList.size(); i++) {
                        if ((downloadName
                                .equalsIgnoreCase((String) this.service.nameList
                                        .get(i)))
                                && (downloadArtist
                                .equalsIgnoreCase((String) this.service.artistList
                                        .get(i)))) {
                            // Name and artist are both compared ignoring case, so a request that
                            // differs only in letter case counts as already queued.
                            adding = true;
                        }
                    }

                    if (adding) {
                        ToastUtil.show(context, "已在下载列表中 [" + downloadName + "]");
                    } else {
                        // 新增文件下载任务
                        this.service.nameList.add(downloadName);
                        this.service.artistList.add(downloadArtist);
                        this.service.pathList.add(filePath);
                        this.service.urlList.add(downloadUrl);
                        DownloadThread dt = new DownloadThread(this.service, downloadUrl, filePath);
                        this.service.threadList.add(dt);
                        ToastUtil.show(context, "开始缓存 [" + downloadName + "]");
                        // 下载目录加入后则启动下载任务
                        dt.start();
                    }
                } else {
                    ToastUtil.show(context, "未知链接 [" + downloadName + "]");
                }
            } else {
                ToastUtil.show(context, "下载队列已满！请稍候...");
            }
        } else if (action
                .equals(Intent.ACTION_SHUTDOWN)) {
            // Clearing first and then saving leaves exactly one row per current task.
            this.service.clearDatabase();
            this.service.saveTasks();
        }
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved before the prefix test. The
     * appended separator stops a sibling such as cache2 from matching cache, and an IOException
     * counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String basePath = new File(dir).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
