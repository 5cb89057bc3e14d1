package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.feed.XmlResponseParser;

/**
 * Fetches the group list for a query and replaces singerList.
 */
final class SearchThread extends Thread {
	
    private OnlineLoader loader;
    private final String query1;
    private final String query2;

    SearchThread(OnlineLoader loader,String query1,String query2){
        super();
        this.loader = loader;
        this.query1 = query1;
        this.query2 = query2;
    }
	
	@Override
	public final void run(){

        try {
            // Short delay before the request; an interruption only shortens it.
            sleep(100);
        } catch (InterruptedException e){
        
        }
        loader.activity.singerList = XmlResponseParser.parseGroupList(query1, query2);
        // On an empty result no message is sent, so the grid keeps its previous items.
        if(loader.activity.singerList.size()!=0)
            loader.handler.sendEmptyMessage(0);
    }
}
