/*
 * Groups the grid, adapter, paginator and context that a page task needs.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.content.Context;
import android.widget.GridView;

import com.tencent.component.GridPaginator;
import com.tencent.qqmusicpad.adapter.MvListAdapter;

public final class MVPageLoader
{
  MvListAdapter adapter;
  Context context;
  GridPaginator scrollListener;
  GridView gridView;

  public MVPageLoader(Context context, GridPaginator scrollListener, GridView gridView, MvListAdapter adapter)
  {
    this.context = context;
    this.scrollListener = scrollListener;
    this.adapter = adapter;
    this.gridView = gridView;
  }

  public final void loadPages(String url)
  {
    // Clears the selection, stores url as the paginator key that each page number is appended to,
    // and starts at page 0, which empties the adapter first.
    this.adapter.setSelectedPosition(-1);
    this.scrollListener.setKey(url);
    new PageLoadTask(this).execute(new Integer[] { Integer.valueOf(0) });
  }
}
