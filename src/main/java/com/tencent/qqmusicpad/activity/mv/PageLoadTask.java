/*
 * Loads pages of videos into the shared adapter. onPreExecute estimates how many tiles fill the
 * screen. The background loop then fetches consecutive pages from the start page until that many
 * videos arrive or the page count runs out, publishing each page. onProgressUpdate runs on the UI
 * thread: it appends the items, works out the page count from the first result and updates the
 * paginator.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.os.AsyncTask;

import com.tencent.component.ComponentHelper;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpad.feed.VideoJsonParser;
import com.tencent.qqmusicpad.feed.VideoResult;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

import org.json.JSONException;

final class PageLoadTask extends AsyncTask
{
  private MVPageLoader loader;
  /**
   * Number of tiles that fill the screen, set in onPreExecute.
   */
  private int totalItems;
  /**
   * Page count; it is -1 until the first onProgressUpdate computes it, and while it is -1 the loop
   * is not bounded by pages.
   */
  private int pageTotal;

  PageLoadTask(MVPageLoader loader)
  {
    this.loader = loader;
  }

  private Void fetchPages(Integer[] pages)
  {
    try
    {
      int page = pages[0].intValue();
      // keep loading pages until enough items exist to fill the screen or the last page is reached
      for (int loaded = 0; (this.totalItems > loaded) && ((page <= this.pageTotal) || (this.pageTotal == -1)); page++)
      {
        ComponentHelper.showLoading(this.loader.context, null, 9);
        VideoResult result = VideoJsonParser.parseVideoResponse(String.valueOf(this.loader.scrollListener.getKey()) + page);
        // Counted here: the adapter grows only later, when the UI thread runs onProgressUpdate.
        if (result.total > 0)
          loaded += result.videos.length;
        // Page 0 carries the flag that clears the adapter, so a new filter replaces the old tiles.
        if (page == 0)
          publishProgress(new Object[] { result, "true", Integer.valueOf(page) });
        else
          publishProgress(new Object[] { result, "false", Integer.valueOf(page) });
        ComponentHelper.hideLoading();
      }
      return null;
    }
    catch (JSONException e)
    {
      e.getMessage();
      e.printStackTrace();
      ComponentHelper.hideLoading();
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchPages((Integer[])params);
  }

  @Override
  protected final void onPreExecute()
  {
    this.pageTotal = -1;
    // Columns times visible rows plus one: a 1280x800 screen with 320x200 tiles gives
    // 1280*(1+4)/320 = 20.
    this.totalItems = (HomeActivityGroup.screenWidth * (1 + HomeActivityGroup.screenHeight / this.loader.adapter.itemHeight) / this.loader.adapter.itemWidth);
  }

  @Override
  protected final void onProgressUpdate(Object[] values)
  {
    VideoResult result = (VideoResult)values[0];
    boolean clear = new Boolean((String)values[1]).booleanValue();
    int page = ((Integer)values[2]).intValue();
    // Taken before the new items are added, so later pages keep the view near where the user was;
    // a first visible position of 8 and a last of 19 give 13.
    int middle = (this.loader.gridView.getFirstVisiblePosition() + this.loader.gridView.getLastVisiblePosition()) / 2;
    if (clear)
      this.loader.adapter.clear();
    if (this.pageTotal == -1)
    {
      // Ceiling of total over 24 items per page: 48 gives 2, 50 gives 3 and 0 gives 0.
      if (result.total % 24 == 0)
        this.pageTotal = (result.total / 24);
      else
        this.pageTotal = (1 + result.total / 24);
    }
    String str2 = "【pageTotal】:" + this.pageTotal;
    String str1 = "【pageIndex】:" + page;
    this.loader.scrollListener.setPaging(page, this.pageTotal, new PageLoadListener(this.loader));
    if (result.total > 0)
    {
      int videoCount = result.videos.length;
      for (int m = 0; m < videoCount; m++)
      {
        this.loader.adapter.items.add(new MvListItem(result.videos[m].title, result.videos[m].singer, result.videos[m].pic, result.videos[m].vid));
      }
      if ((!clear) && (page > 1))
        this.loader.gridView.setSelection(middle);
    }
    else if ((result.total == 0) && (page == 0))
      ToastUtil.show(this.loader.context, PathUtil.getResourceText(R.string.no_matching_videos));
    if ((clear) && (result.total > 0))
      this.loader.gridView.setAdapter(this.loader.adapter);
    this.loader.adapter.notifyDataSetChanged();
  }
}
