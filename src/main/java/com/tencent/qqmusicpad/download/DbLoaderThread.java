/*
 * Runs DownloadService.loadTasks on a separate thread so saved downloads are restored without
 * holding up service creation.
 */
package com.tencent.qqmusicpad.download;

final class DbLoaderThread extends Thread {

    private DownloadService service;

    DbLoaderThread(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // 读取数据库中的现存的文件列表
        this.service.loadTasks();
    }
}
