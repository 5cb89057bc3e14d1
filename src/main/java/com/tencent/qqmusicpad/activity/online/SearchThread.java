/*
 * Loads a group list on a background thread after a 100 ms pause. It replaces activity.singerList,
 * and when the list is not empty it asks ResultHandler to redraw the grid.
 */
package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.feed.XmlResponseParser;

final class SearchThread extends Thread {
	
    private OnlineLoader loader;
    private final String url;
    private final String groupId;

    SearchThread(OnlineLoader loader,String url,String groupId){
        super();
        this.loader = loader;
        this.url = url;
        this.groupId = groupId;
    }
	
	@Override
	public final void run(){

        try {
            sleep(100);
        } catch (InterruptedException e){
        
        }
        // The list is assigned on this thread. The grid reads it only later, in ResultHandler,
        // once message 0 arrives.
        loader.activity.singerList = XmlResponseParser.parseGroupList(url, groupId);
        if(loader.activity.singerList.size()!=0)
            loader.handler.sendEmptyMessage(0);
    }
}
