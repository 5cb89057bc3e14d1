package com.tencent.qqmusicpad.activity.online;

import android.os.Handler;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.adapter.MusicListAdapter;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.ListItem;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts background loads and posts their results through handler. The handler is bound to the
 * thread that constructs this loader.
 */
public final  class OnlineLoader {
    Handler handler = new ResultHandler(this);
    OnlineActivity activity;
    public OnlineLoader(OnlineActivity activity){
        this.activity = activity;
    }
    
    /**
     * 播放当前列表的某一项
     * @param songList 当前播放列表
     * @param position 要播放的项目位置
     * */
    public final static void playSongList(List songList,int position){
        ArrayList list = new ArrayList();
		for (int i = 0; i < songList.size(); i++) {
			list.add(new SongInfo(
					((ItemInfo)songList.get(i)).id, 
					((ItemInfo)songList.get(i)).type, 
					((ItemInfo)songList.get(i)).name, 
					((ItemInfo)songList.get(i)).singer,	
					((ItemInfo)songList.get(i)).album,
					null, 
					((ItemInfo)songList.get(i)).url));
		}
        HomeActivityGroup.topBar.playSongs(list, position, 2);
        
    }
    /**
     * Highlights a row only when both lists have the same size and the row at position has the
     * same url. position must be a valid index into playlist, because it is read on every pass.
     */
    public final static void selectMatchingItem(List songlist,MusicListAdapter adapter,ArrayList playlist,int position){
        if(songlist!=null &&playlist!=null &&songlist.size() == playlist.size()) {
            for(int i = 0 ;i<songlist.size();i++){           
                if(((ItemInfo)songlist.get(i)).url.equals(((SongInfo)playlist.get(position)).url) && position==i)
                   adapter.setSelectedPosition(i);
            }
        }
    }
    /**
     * 加载排行榜数据
     * */
    public final void loadDefault(){
        
        // Chart and album modes; the request fields must be set before this call.
        ComponentHelper.showLoading(activity,null,9);
        new TopListThread(this).start();
    }
    /**
     * 加载歌手列表
     * @param singer 起始位置
     * */
    public final void loadBySinger(String singer) {
        // ScrollListener's state of an earlier singer list (its total, the count it last paged
        // at) would page the grid that still shows, or stop the new list at its first page. The
        // answer sets the total anew; ScrollListener sets the count after it asks for a page.
        PathUtil.flag = "0";
        activity.lastLoadedCount = 0;

        ComponentHelper.showLoading(activity,null,9);
        // Also sends message 9, which ResultHandler passes over.
        handler.sendEmptyMessage(9);
        new SingerPageThread(this,singer).start();
    }
    /**
     * 加载分组列表
     * @param url 查询参数
     * @param groupId 查询参数
     * */
    public final void loadByQuery(String url,String groupId) {

        ComponentHelper.showLoading(activity,null,9);
        handler.sendEmptyMessage(9);
        new SearchThread(this,url,groupId).start();
    }
    
    
    /**
     * Runs on an ItemClickTask thread, not the UI thread. Every mode builds its request from
     * subCategoryId and parses with categoryType. Singer and radio modes read activity.singerList;
     * the other modes read singers, which is the same list. clickTime is the task's click time.
     */
    public final void loadSongs(List singers,int position,int mode,long clickTime){
        List songs;
        if(mode ==activity.SINGER_RADIO_MODE){
            List params = new ArrayList();
            params.add(new KeyValue("auth",UserConfig.auth));
            params.add(new KeyValue("reqtype","3"));
            params.add(new KeyValue("qq",UserConfig.qq));
            params.add(new KeyValue("singerid",((ListItem)activity.singerList.get(position)).groupId));
            String request = XmlRequests.buildRequestV50(activity, activity.subCategoryId, params);
            songs = XmlResponseParser
                    .parseMetaList(request, activity.categoryType);
        }
        else if(mode==activity.RADIO_MODE){
            List params = new ArrayList();
            params.add(new KeyValue("qq",UserConfig.qq));
            params.add(new KeyValue("auth",UserConfig.auth));
            params.add(new KeyValue("gt","2"));
            params.add(new KeyValue("gl",((ListItem)activity.singerList.get(position)).groupId));
            String request =  XmlRequests.buildSessionRequest(activity, activity.subCategoryId, params);
            songs = XmlResponseParser
                    .parseMetaList(request, activity.categoryType);
        
        }
        else {
            List params = new ArrayList();
            params.add(new KeyValue("gt","2"));
            params.add(new KeyValue("gl",((ListItem)singers.get(position)).groupId));
            String request = XmlRequests.buildRequest(activity, activity.subCategoryId, params);
            songs = XmlResponseParser
                    .parseMetaList(request, activity.categoryType);
        }
        // On an empty result, or once a later click has stored its time, no message is sent, so the
        // previous song list stays on screen and in activity.songs; an empty result of the latest
        // click hides the busy view that the click showed. The list goes with the message:
        // ResultHandler sets activity.songs on the UI thread as it lists the rows, so a tapped row
        // indexes the list shown.
        if (songs.size() > 0 && clickTime == activity.lastItemClickTime) {
            handler.obtainMessage(1, songs).sendToTarget();
        } else if (clickTime == activity.lastItemClickTime) {
            ComponentHelper.hideLoading();
        }
    }
}
