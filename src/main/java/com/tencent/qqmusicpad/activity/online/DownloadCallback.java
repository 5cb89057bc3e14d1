/*
 * Queues a download of a song row that is tapped in the online song list. It passes that row's
 * url, name and singer from activity.songs to DownloadService, together with the activity.
 */
package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.feed.ItemInfo;

final  class DownloadCallback implements ItemSelectListener {
    private OnlineActivity activity;
    DownloadCallback (OnlineActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(int position) {
       
        // position indexes activity.songs. ResultHandler replaces that list on the UI thread while
        // it refills the song adapter, so a row and its list entry stay aligned.
        DownloadService.addDownloadTask(
                activity,
                ((ItemInfo)activity.songs.get(position)).url,
                ((ItemInfo)activity.songs.get(position)).name,
                ((ItemInfo)activity.songs.get(position)).singer
                ); 
    }
}
