/*
 * Builds the music-video screen: a grid of video tiles paged by GridPaginator and MVPageLoader,
 * beside a catalog panel whose filters reload the grid. onCreate starts the catalog fetch on its
 * own thread and adds the still-empty panel to the navigation layout. It then loads the first
 * pages with all three filters at -1. Catalog clicks reach MVCatalogSelectionListener, which
 * reloads pages through the same loader.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.component.ComponentHelper;
import com.tencent.component.GridPaginator;
import com.tencent.qqmusicpad.adapter.MvListAdapter;
import com.tencent.qqmusicpad.feed.VideoUrls;
import com.tencent.qqmusicpadhd.ActivityTemplate;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.util.DisplayUtil;

public class MVActivity extends ActivityTemplate
{
  MvListAdapter adapter;
  private MVCatalogData catalogData;
  private MVCatalogView catalogView = null;
  private LinearLayout container = null;
  private String[] categoryKeys = { "genre", "area" };
  private String[] categoryTitles = { "流派", "地区" };
  private GridView gridView;
  GridPaginator scrollListener;
  MVPageLoader pageLoader;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.container = getNavigationLayout();
    this.catalogView = new MVCatalogView(this);
    HomeActivityGroup.subActivityIndex = 1;
    this.gridView = getGridView();
    this.adapter = new MvListAdapter(this);
    this.gridView.setAdapter(this.adapter);
    this.gridView.setColumnWidth(this.adapter.itemWidth);
    this.gridView.setHorizontalSpacing(0);
    // A screen more than 1200 pixels wide gets four columns; a narrower one gets three.
    if (DisplayUtil.getScreenWidth(this) > 1200)
      this.gridView.setNumColumns(4);
    else
      this.gridView.setNumColumns(3);
    this.gridView.setOnItemClickListener(new MVItemClickListener(this));
    this.scrollListener = new GridPaginator(this.gridView);
    this.gridView.setOnScrollListener(this.scrollListener);
    this.gridView.setOnItemSelectedListener(this.scrollListener);
    // Both views are GONE, so they are removed from layout and not just hidden.
    getTemplateView().setVisibility(View.GONE);
    getRadioNavigation().setVisibility(View.GONE);
    // Needs the adapter, grid and paginator created above; the selection listener reads this field
    // when a filter changes.
    this.pageLoader = new MVPageLoader(this, this.scrollListener, this.gridView, this.adapter);
    // Built here on the main thread, so the Handler it creates posts the catalog binding back to
    // this thread.
    this.catalogData = new MVCatalogData(this.categoryTitles, this.categoryKeys, this.catalogView, new MVCatalogSelectionListener(this));
    new CatalogLoadThread(this.catalogData).start();
    this.container.addView(this.catalogView.getScrollView());
    this.pageLoader.loadPages(VideoUrls.buildFilterUrl(-1, -1, -1));
  }

  @Override
  public void onDestroy()
  {
    // Hides any loading indicator that a page task left showing.
    ComponentHelper.hideLoading();
    super.onDestroy();
  }

  @Override
  public void onStop()
  {
    // Hides any loading indicator that a page task left showing.
    ComponentHelper.hideLoading();
    super.onStop();
  }
}
