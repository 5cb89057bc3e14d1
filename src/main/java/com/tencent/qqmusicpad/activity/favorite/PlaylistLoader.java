/*
 * Turns one favourite list into its songs and hands songs to the player. loadSongs sends a signed
 * favor request with reqtype 3 and a d element holding the list's id and dv, then parses the
 * reply. It waits for the response, so callers run it on background threads. playSongs copies the
 * ItemInfo records into SongInfo objects and starts playback through the top bar.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.content.Context;

import org.jdom.Element;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpad.feed.SongDetail;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定收藏的歌曲列表，创建相应的播放列表
 */
public final class PlaylistLoader {

	private Context context;
	
	public PlaylistLoader(Context ctx)
	{
		this.context = ctx;
	}
	
    /**
     * position must be a valid index into listInfo, whose items are SongDetail;
     * FetchFavoriteThread calls this with index 0 and PositionLoadThread with the tapped cell.
     */
    public final List loadSongs(List listInfo, int position) {
    	Context ctx = this.context;
        String songId = ((SongDetail) listInfo.get(position)).id;
        String dv = ((SongDetail) listInfo.get(position)).dv;

        //创建“创建播放列表”的请求xml
        final Element xml = new Element("favor");
        // The header matches FetchFavoriteThread.requestFavorites except that reqtype is 3 instead
        // of 4.
        xml.addContent(XmlRequests.createTextElement("seq", "1"));
        xml.addContent(XmlRequests.createTextElement("auth", UserConfig.auth));
        xml.addContent(XmlRequests.createTextElement("reqtype", "3"));
        xml.addContent(XmlRequests.createTextElement("qq", UserConfig.qq));
        xml.addContent(XmlRequests.createTextElement("dc", "0"));
        // The list is identified by a nested d element that carries its id and dv.
        final Element xmlforplaylist = new Element("d");
        xmlforplaylist.addContent(XmlRequests.createTextElement("id", songId));
        xmlforplaylist.addContent(XmlRequests.createTextElement("dv", dv));
        xml.addContent(xmlforplaylist);
        
        //请求创建播放列表，并解析返回结果
        String result = XmlRequests.buildSignedRequest(ctx, "114", xml);
        List songs = XmlResponseParser.parseMetaList(result, UrlConfig.favUrl);
        return songs;
    }
    
    /**
     * 播放指定列表的内容，并定位在某一首歌
     * @param list 播放列表
     * @param index 开始播放的歌曲索引
     */
    public final static void playSongs(List list, int index) {
        // Every item is copied, so the player gets the whole list and index only picks the first
        // song; for example, index 2 in a five-item list starts at the third song.
        ArrayList songList = new ArrayList();
        int limit = list.size();        
        for(int i = 0; i < limit; i++)
        {
        	SongInfo si = new SongInfo(
            		((ItemInfo) list.get(i)).id,
            		((ItemInfo) list.get(i)).type,
            		((ItemInfo) list.get(i)).name,
            		((ItemInfo) list.get(i)).singer,
            		((ItemInfo) list.get(i)).album,
            		null,
            		((ItemInfo) list.get(i)).url);
        	songList.add(si);
        }        
        HomeActivityGroup.topBar.playSongs(songList, index, 3);
    }
}
