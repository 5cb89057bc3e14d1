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

/**
 * Side panel with one two-column text grid per catalog. It holds the current genre, area and sub
 * filter values, where -1 means none chosen.
 */
public final class MVCatalogView
{
  int selectedSub;
  MVCatalogCallback callback;
  int selectedGenre;
  List catalogs;
  private int[] catalogIcons = { R.drawable.img_mv_catolog_stales, R.drawable.img_mv_catolog_area };
  private Context context;
  private ScrollView scrollView;
  private LinearLayout listLayout;
  int selectedArea;
  private LayoutInflater inflater;

  public MVCatalogView(Context paramContext)
  {
    this.selectedGenre = -1;
    this.selectedArea = -1;
    this.selectedSub = -1;
    this.context = paramContext;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.scrollView = new ScrollView(this.context);
    this.listLayout = new LinearLayout(this.context);
    // Fixed 200 pixels wide, full height, stacked vertically.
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
   * Rebuilds the panel from scratch and resets every filter to -1. paramList needs at least one
   * list per title, and catalogIcons has entries for only two titles.
   */
  public final void bindCatalogs(String[] paramArrayOfString, List paramList, MVCatalogCallback paramMVCatalogCallback)
  {
    this.listLayout.removeAllViews();
    this.selectedArea = -1;
    this.selectedGenre = -1;
    this.selectedSub = -1;
    this.callback = paramMVCatalogCallback;
    this.catalogs = paramList;
    ArrayList localArrayList1 = new ArrayList();
    int i = 0;
    for (int j = 0; j < paramArrayOfString.length; j++)
    {
      ArrayList localArrayList2 = new ArrayList();
      for (int k = 0; k < ((List)paramList.get(j)).size(); k++)
      {
        String str = ((QueryItem)((List)paramList.get(j)).get(k)).name;
        localArrayList2.add(str);
        // Labels are measured at text size 20 to find the widest one.
        Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        localPaint.setTextSize(20.0F);
        i = Math.max(i, (int)localPaint.measureText(str, 0, str.length()));
      }
      localArrayList1.add(localArrayList2);
    }
    // Cell width is the widest label, but never under 60 pixels.
    int m = Math.max(60, i) + 0;
    for (int n = 0; n < paramArrayOfString.length; n++)
    {
      View localView = this.inflater.inflate(R.layout.item_mvcatalog, null);
      ((TextView)localView.findViewById(R.id.i_mvcatalog_title)).setBackgroundResource(this.catalogIcons[n]);
      List localList = (List)localArrayList1.get(n);
      TextGridAdapter localTextGridAdapter = new TextGridAdapter(this.context, localList, m);
      int i1 = localTextGridAdapter.getCount();
      // Height is 20 plus 40 per row of two. For example, 5 items make 3 rows, giving 20 + 120 =
      // 140.
      int i2 = 20;
      // two columns, so the grid height follows the number of rows
      if (i1 % 2 == 0)
        i2 = 20 + (int)(20.0F * (localTextGridAdapter.getCount() / 2) * 2.0F);
      else if (localTextGridAdapter.getCount() % 2 != 0)
        i2 = 20 + (int)(20.0F * (1 + localTextGridAdapter.getCount() / 2) * 2.0F);
      // The first entry starts highlighted while the filters are reset to -1.
      localTextGridAdapter.highlight(0);
      GridView localGridView = (GridView)localView.findViewById(R.id.i_mvcatalog_gridview);
      localGridView.setNumColumns(2);
      localGridView.setAdapter(localTextGridAdapter);
      // A transparent selector leaves only the adapter's highlight visible.
      localGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
      localGridView.setOnItemClickListener(new CatalogItemClickListener(this, n));
      localGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i2));
      this.listLayout.addView(localView);
    }
  }
}
