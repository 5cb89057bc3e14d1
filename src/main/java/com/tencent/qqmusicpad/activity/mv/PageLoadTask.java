package com.tencent.qqmusicpad.activity.mv;

import android.os.AsyncTask;

import com.tencent.component.ComponentHelper;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpad.adapter.MvListAdapter;
import com.tencent.qqmusicpad.feed.VideoJsonParser;
import com.tencent.qqmusicpad.feed.VideoResult;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

import org.json.JSONException;

/**
 * Fetches pages in the background and appends their videos to the adapter on the UI thread. Page 0
 * replaces the list instead of adding to it.
 */
final class PageLoadTask extends AsyncTask
{
  private MVPageLoader loader;
  private int totalItems;
  private int pageTotal;

  PageLoadTask(MVPageLoader paramMVPageLoader)
  {
    this.loader = paramMVPageLoader;
  }

  private Void fetchPages(Integer[] paramArrayOfInteger)
  {
    try
    {
      int i = paramArrayOfInteger[0].intValue();
      // keep loading pages until enough items exist to fill the screen or the last page is reached
      for (int j = 0; (this.totalItems > j) && ((i <= this.pageTotal) || (this.pageTotal == -1)); i++)
      {
        ComponentHelper.showLoading(this.loader.context, null, 9);
        // The request is the paginator key followed directly by the page index.
        VideoResult localVideoResult = VideoJsonParser.parseVideoResponse(String.valueOf(this.loader.scrollListener.getKey()) + i);
        // Counted here: the adapter grows only later, when the UI thread runs onProgressUpdate.
        if (localVideoResult.total > 0)
          j += localVideoResult.videos.length;
        // Page 0 is flagged "true" so onProgressUpdate clears the list before adding to it.
        if (i == 0)
          publishProgress(new Object[] { localVideoResult, "true", Integer.valueOf(i) });
        else
          publishProgress(new Object[] { localVideoResult, "false", Integer.valueOf(i) });
        ComponentHelper.hideLoading();
      }
      return null;
    }
    catch (JSONException localJSONException)
    {
      // A JSON failure ends the loop, and pages already published stay in the adapter.
      localJSONException.getMessage();
      localJSONException.printStackTrace();
      ComponentHelper.hideLoading();
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchPages((Integer[])paramArrayOfObject);
  }

  @Override
  protected final void onPreExecute()
  {
    // -1 means the page count is unknown until the first result arrives. The loop keeps fetching
    // while it stays -1.
    this.pageTotal = -1;
    // This is the number of items that fill the screen plus one extra row. For example, 1280x800
    // with 200x250 items gives 1280*(1+3)/200 = 25. Multiplying before dividing rounds only once.
    this.totalItems = (HomeActivityGroup.screenWidth * (1 + HomeActivityGroup.screenHeight / this.loader.adapter.itemHeight) / this.loader.adapter.itemWidth);
  }

  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject)
  {
    VideoResult localVideoResult = (VideoResult)paramArrayOfObject[0];
    boolean bool = new Boolean((String)paramArrayOfObject[1]).booleanValue();
    int i = ((Integer)paramArrayOfObject[2]).intValue();
    // The middle visible position is captured before the list changes and is used to keep the view
    // in place after appending.
    int j = (this.loader.gridView.getFirstVisiblePosition() + this.loader.gridView.getLastVisiblePosition()) / 2;
    if (bool)
      this.loader.adapter.clear();
    // The page count is computed once, at 24 items per page rounded up: total 50 gives 3 pages,
    // and total 48 gives 2.
    if (this.pageTotal == -1)
    {
      if (localVideoResult.total % 24 == 0)
        this.pageTotal = (localVideoResult.total / 24);
      else
        this.pageTotal = (1 + localVideoResult.total / 24);
    }
    String str2 = "【pageTotal】:" + this.pageTotal;
    String str1 = "【pageIndex】:" + i;
    this.loader.scrollListener.setPaging(i, this.pageTotal, new PageLoadListener(this.loader));
    if (localVideoResult.total > 0)
    {
      int k = localVideoResult.videos.length;
      for (int m = 0; m < k; m++)
      {
        MvListAdapter localMvListAdapter = this.loader.adapter;
        String str3 = localVideoResult.videos[m].title;
        String str4 = localVideoResult.videos[m].singer;
        String str5 = localVideoResult.videos[m].pic;
        String str6 = localVideoResult.videos[m].vid;
        localMvListAdapter.items.add(new MvListItem(str3, str4, str5, str6));
      }
      // Appending beyond page 1 restores the earlier middle position so the new rows don't move
      // what the user sees.
      if ((!bool) && (i > 1))
        this.loader.gridView.setSelection(j);
    }
    else if ((localVideoResult.total == 0) && (i == 0))
      ToastUtil.show(this.loader.context, PathUtil.getResourceText(R.string.no_matching_videos));
    if ((bool) && (localVideoResult.total > 0))
      this.loader.gridView.setAdapter(this.loader.adapter);
    this.loader.adapter.notifyDataSetChanged();
  }
}
