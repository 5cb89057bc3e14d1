/*
 * Handles a tap on one cell of a catalog grid: it highlights the cell and stores the tapped item's
 * value as the filter this grid controls. It then reports all three current filter values through
 * the view's callback, so a choice in one grid keeps the others.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusicpad.adapter.TextGridAdapter;
import com.tencent.qqmusicpad.feed.QueryItem;

import java.util.List;

final class CatalogItemClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Which catalog list this grid shows: 0 sets the genre filter, 1 the area filter and 2 the sub
   * filter.
   */
  private int index = 0;
  private MVCatalogView catalogView;

  public CatalogItemClickListener(MVCatalogView catalogView, int index)
  {
    this.catalogView = catalogView;
    this.index = index;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    TextGridAdapter adapter = (TextGridAdapter)parent.getAdapter();
    adapter.highlight(position);
    adapter.highlight(position);
    if (this.index == 0)
      this.catalogView.selectedGenre = ((QueryItem)((List)this.catalogView.catalogs.get(this.index)).get(position)).value;
    else if (this.index == 1)
      this.catalogView.selectedArea = ((QueryItem)((List)this.catalogView.catalogs.get(this.index)).get(position)).value;
    if (this.index == 2)
      this.catalogView.selectedSub = ((QueryItem)((List)this.catalogView.catalogs.get(this.index)).get(position)).value;
    this.catalogView.callback.onSelectionChanged(this.catalogView.selectedGenre, this.catalogView.selectedArea, this.catalogView.selectedSub);
  }
}
