/*
 * Side panel of catalog grids, one per category, inside a vertical ScrollView. It starts empty;
 * bindCatalogs fills it once the lists arrive, giving every cell the width of the widest label and
 * each grid a height set by its row count. The three selected fields hold the current filter
 * values; CatalogItemClickListener sets them and reads them back when it calls the callback.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqmusicpad.adapter.TextGridAdapter;
import com.tencent.qqmusicpad.feed.QueryItem;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

public final class MVCatalogView
{
  int selectedSub;
  MVCatalogCallback callback;
  int selectedGenre;
  /**
   * Lists of QueryItem, one per category, in the same order as the grids; the click listener
   * indexes into it by grid and position.
   */
  List catalogs;
  /**
   * One title icon per category; entry n styles the title of grid n.
   */
  private int[] catalogIcons = { R.drawable.img_mv_catolog_stales, R.drawable.img_mv_catolog_area };
  private Context context;
  private ScrollView scrollView;
  private LinearLayout listLayout;
  int selectedArea;
  private LayoutInflater inflater;

  public MVCatalogView(Context context)
  {
    this.selectedGenre = -1;
    this.selectedArea = -1;
    this.selectedSub = -1;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.scrollView = new ScrollView(this.context);
    this.listLayout = new LinearLayout(this.context);
    // A fixed 200-pixel-wide column that fills the parent's height.
    this.listLayout.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT));
    this.listLayout.setOrientation(LinearLayout.VERTICAL);
    this.listLayout.setPadding(0, 8, 0, 8);
    this.scrollView.addView(this.listLayout);
  }

  public final View getScrollView()
  {
    return this.scrollView;
  }

  /**
   * Rebuilds the panel from scratch and resets every filter to -1. catalogs needs at least one
   * list per title, and catalogIcons has entries for only two titles.
   */
  public final void bindCatalogs(String[] titles, List catalogs, MVCatalogCallback callback)
  {
    this.listLayout.removeAllViews();
    this.selectedArea = -1;
    this.selectedGenre = -1;
    this.selectedSub = -1;
    this.callback = callback;
    this.catalogs = catalogs;
    ArrayList labelLists = new ArrayList();
    // Measures every label at text size 20, so one cell width fits all grids.
    int maxWidth = 0;
    for (int j = 0; j < titles.length; j++)
    {
      ArrayList labels = new ArrayList();
      for (int k = 0; k < ((List)catalogs.get(j)).size(); k++)
      {
        String label = ((QueryItem)((List)catalogs.get(j)).get(k)).name;
        labels.add(label);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(20.0F);
        maxWidth = Math.max(maxWidth, (int)paint.measureText(label, 0, label.length()));
      }
      labelLists.add(labels);
    }
    // At least 60; for example, labels measuring 48 and 72 give 72.
    int cellWidth = Math.max(60, maxWidth);
    for (int n = 0; n < titles.length; n++)
    {
      View itemView = this.inflater.inflate(R.layout.item_mvcatalog, null);
      ((TextView)itemView.findViewById(R.id.i_mvcatalog_title)).setBackgroundResource(this.catalogIcons[n]);
      List labels = (List)labelLists.get(n);
      TextGridAdapter adapter = new TextGridAdapter(this.context, labels, cellWidth);
      int count = adapter.getCount();
      // Each row adds 40 to a base of 20; 7 labels make 4 rows, so 20 + 4*40 = 180.
      int height = 20;
      // two columns, so the grid height follows the number of rows
      if (count % 2 == 0)
        height = 20 + (int)(20.0F * (adapter.getCount() / 2) * 2.0F);
      else if (adapter.getCount() % 2 != 0)
        height = 20 + (int)(20.0F * (1 + adapter.getCount() / 2) * 2.0F);
      // Highlights the first cell of each grid on every rebind.
      adapter.highlight(0);
      GridView gridView = (GridView)itemView.findViewById(R.id.i_mvcatalog_gridview);
      gridView.setNumColumns(2);
      gridView.setAdapter(adapter);
      gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
      // n tells the listener which filter this grid sets.
      gridView.setOnItemClickListener(new CatalogItemClickListener(this, n));
      gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
      this.listLayout.addView(itemView);
    }
  }
}
