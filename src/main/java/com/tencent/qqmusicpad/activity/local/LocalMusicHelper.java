/*
 * Static helpers that turn MediaUtil query results into grid items, song lists and playlists for
 * the local screen. Folder queries feed loadCacheList and loadSongs, buildItems and fillGrid put
 * categories into the grid, and buildPlayList and syncSelection link the shown songs with
 * playback.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.Context;
import android.widget.GridView;

import com.tencent.qqmusicpad.adapter.GridItem;
import com.tencent.qqmusicpad.adapter.MusicGridAdapter;
import com.tencent.qqmusicpad.adapter.MusicListAdapter;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public final class LocalMusicHelper
{
  private Context context;
  private final String indexSuffix = "首";

  public LocalMusicHelper(Context context)
  {
    this.context = context;
  }

  /**
   * Copies each song into a new SongInfo with its id as text, a fixed "2" and an empty sixth
   * field, hands the copy to the top bar to play from startIndex and returns it; an empty list
   * still reaches playSongs.
   */
  public static ArrayList buildPlayList(List songs, int startIndex)
  {
    ArrayList playList = new ArrayList();
    for (int i = 0; ; i++)
    {
      if (i >= songs.size())
      {
        HomeActivityGroup.topBar.playSongs(playList, startIndex, 1);
        return playList;
      }
      SongInfo song = (SongInfo)songs.get(i);
      playList.add(new SongInfo(String.valueOf(song.id), "2", song.name, song.singer, song.album, "", song.url));
    }
  }

  public static List buildItems(ArrayList keys, ArrayList counts)
  {
    ArrayList items = new ArrayList();
    int size = keys.size();
    for (int i = 0; i < size; i++)
    {
      String key = (String)keys.get(i);
      String name = MediaUtil.getDisplayName(key);
      String countText = "";
      // Without counts the label is empty; with counts, counts.get(i) pairs with keys.get(i), so
      // 12 gives "12首", and counts must be at least as long as keys.
      if (counts != null)
        countText = counts.get(i) + "首";
      items.add(new GridItem("", name, countText, key));
    }
    return items;
  }

  public static void fillGrid(GridView gridView, MusicGridAdapter adapter, List items)
  {
    int size = items.size();
    adapter.clear();
    for (int i = 0; ; i++)
    {
      if (i >= size)
      {
        adapter.notifyDataSetChanged();
        // Item 0 is marked selected and the adapter reattached after filling, even when the grid
        // is empty.
        adapter.setSelectedPosition(0);
        gridView.setAdapter(adapter);
        return;
      }
      adapter.addItem((GridItem)items.get(i));
    }
  }

  public static List loadCacheList()
  {
    ArrayList folders = MediaUtil.getFolders();
    ArrayList counts = new ArrayList();
    for (int i = 0; ; i++)
    {
      if (i >= folders.size())
        return buildItems(folders, counts);
      counts.add(Integer.valueOf(MediaUtil.getSongCount((String)folders.get(i))));
    }
  }

  public static List loadSongs(String category)
  {
    ArrayList songs = new ArrayList();
    // The literal "全部" gathers every folder's songs in getFolders order; any other name is read as
    // a single folder.
    if (category.equals("全部"))
    {
      ArrayList folders = MediaUtil.getFolders();
      int size = folders.size();
      for (int i = 0; ; i++)
      {
        if (i >= size)
          return songs;
        songs.addAll(MediaUtil.getFolderSongs((String)folders.get(i)));
      }
    }
    songs.addAll(MediaUtil.getFolderSongs(category));
    return songs;
  }

  public static void syncSelection(List songs, MusicListAdapter adapter, ArrayList playlist, int index)
  {
    if ((songs != null) && (playlist != null) && (songs.size() == playlist.size()))
      for (int i = 0; ; i++)
      {
        if (i >= songs.size())
          return;
        // The index == i test means only row index can be selected, and only if its URL equals the
        // playlist entry's; equal list sizes are required before any row is set.
        if ((((SongInfo)songs.get(i)).url.equals(((SongInfo)playlist.get(index)).url)) && (index == i))
          adapter.setSelectedPosition(i);
      }
  }
}
