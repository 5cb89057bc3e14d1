/*
 * Plain snapshot of one task's name, artist, file path and percent progress, filled by
 * DownloadBinder.getTasks.
 */
package com.tencent.qqmusicpad.download;

/**
 * 下载对象列表
 */
public final class DownloadItem {

    private DownloadService service;
    public String artist;
    public String name;
    public String path;
    public int progress;

    public DownloadItem(DownloadService service) {
        this.service = service;
    }
}
