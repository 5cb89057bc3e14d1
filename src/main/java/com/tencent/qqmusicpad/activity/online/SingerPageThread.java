/*
 * Fetches one page of singers on a background thread. It uses the activity's categoryId and
 * categoryType at the time it runs. Start "0" replaces singerList, and any other start appends the
 * page to it. ResultHandler then redraws the whole grid from singerList.
 */
package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.List;

final class SingerPageThread extends Thread {
	
    private OnlineLoader loader;
    private final String singerId;
    
    SingerPageThread(OnlineLoader loader,String singerId){
        super();
        this.loader = loader;
        this.singerId = singerId;
    }
	
	@Override
	public final void run(){

        try {
            sleep(100);
        } catch (InterruptedException e) {}
        // sin carries the start index. loadBySinger passes "0" for a new list, and ScrollListener
        // passes the grid count.
        List params = new ArrayList();
        params.add(new KeyValue("auth",UserConfig.auth));
        params.add(new KeyValue("reqtype","4"));
        params.add(new KeyValue("qq",UserConfig.qq));
        params.add(new KeyValue("sin",singerId));
        params.add(new KeyValue("ein","0"));
		String xmlRequest = XmlRequests.buildRequestV50(loader.activity
				, loader.activity.categoryId, params);
        
		// Example: start "0" gives a fresh list, and start "30" from ScrollListener adds the next
		// page after the 30 singers already held.
		if (singerId.equalsIgnoreCase("0"))
			loader.activity.singerList = XmlResponseParser.parseSingerList(xmlRequest,
					loader.activity.categoryType);
		else {
			List songList = XmlResponseParser.parseSingerList(xmlRequest, loader.activity.categoryType);
			for (int i = 0; i < songList.size(); i++) {
				loader.activity.singerList.add(songList.get(i));
			}
		}
        // Message 0 clears the grid and redraws it, so an appended page shows as the full list.
        if(loader.activity.singerList.size()!=0){
            loader.handler.sendEmptyMessage(0);
        }
	}
	
}
