/*
 * Loads the chart or album list on a background thread after a 100 ms pause. It uses the
 * activity's categoryId and categoryType at the time it runs. The rows it parses become
 * singerList, which ResultHandler shows in the grid when the list is not empty.
 */
package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.List;

final class TopListThread extends Thread{
    private OnlineLoader loader;
    TopListThread(OnlineLoader loader){
        super();
        this.loader = loader;
    }
	@Override
	public final void run(){

        try {
            sleep(100);
        } catch (InterruptedException e) {}
		List params = new ArrayList();
        params.add(new KeyValue("qq",UserConfig.qq));
        params.add(new KeyValue("gt","0"));
        params.add(new KeyValue("gl","0"));
		// categoryId was set by TabClickListener just before loadDefault, which differs between
		// the chart and album tabs.
		String xmlRequest = XmlRequests.buildRequest(loader.activity, loader.activity.categoryId, params);
		// The grid always reads singerList, so chart and album rows are stored there too.
		loader.activity.singerList = XmlResponseParser.parseSongList(xmlRequest, loader.activity.categoryType);
        if(loader.activity.singerList.size()!=0){
            loader.handler.sendEmptyMessage(0);
        }
	}
}
