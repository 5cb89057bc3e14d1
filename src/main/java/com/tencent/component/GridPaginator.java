/*
 * Drives paging of a GridView from selection and scrolling. It advances currentPage and reports
 * the new page to the PageListener in two cases: when the selection first enters the last full
 * row, or when scrolling stops with the last item visible. This continues until currentPage
 * reaches pageCount. Selecting an item in row 2 also queues two delayed measure passes through
 * GridMeasureHandler. setPaging must run before either callback can advance a page.
 */
package com.tencent.component;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 一页多行滚动控件
 */
public final class GridPaginator implements AbsListView.OnScrollListener,
		AdapterView.OnItemSelectedListener {
	private String key;
	private int currentPage;
	private int pageCount;
	private PageListener listener;
	private Handler measureHandler;
	private boolean loading;
	private int selectedRow;
	GridView gridView;

	/**
	 * 构造器
	 * 
	 * @param gridView GridView
	 */
	public GridPaginator(final GridView gridView) {
		super();
		key = null;
		currentPage = 1;
		pageCount = 0;
		loading = false;
		measureHandler = new GridMeasureHandler(this);
		this.gridView = gridView;
	}

	/**
	 * 获取关键字
	 * 
	 * @return key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 设置分页参数
	 * 
	 * @param pageNumber 当前页码
	 * @param pageCount 总页数
	 * @param listener PageListener
	 */
	public void setPaging(final int pageNumber, final int pageCount,
			final PageListener listener) {
		currentPage = pageNumber;
		this.pageCount = pageCount;
		this.listener = listener;
	}

	/**
	 * 设置关键字
	 * 
	 * @param key 关键字
	 */
	public void setKey(final String key) {
		this.key = key;
	}

	@Override
	public void onItemSelected(final AdapterView parent, final View view,
			final int position, final long id) {
		if (view == null || currentPage >= pageCount) {
			return;
		}
		// Derives the grid shape from widths: a parent 800 wide with items 200 wide gives 4
		// columns, 18 items give 4 full rows, and position 13 falls in row 4.
		int columnCount = parent.getWidth() / view.getWidth();
		int rowCount = parent.getAdapter().getCount() / columnCount;
		int currentRow = position / columnCount + 1;
		if (currentRow == 2) {
			// loading is never cleared here, so these measure passes are queued only once per
			// paginator.
			if (!loading) {
				loading = true;
				// The message's what carries the size: first four times the parent height after 50
				// ms, then the plain height after 150 ms.
				measureHandler.sendEmptyMessageDelayed(parent.getHeight() * 4, 50);
				measureHandler.sendEmptyMessageDelayed(parent.getHeight(), 150);
			}
		}
		// Reaching the last full row advances the page; moving within that row does not. The
		// listener must already be set by setPaging.
		if (currentRow == rowCount && selectedRow != rowCount) {
            currentPage += 1;
			listener.onPageChange(currentPage);
		}
		selectedRow = currentRow;
	}

	@Override
	public void onNothingSelected(final AdapterView parent) {
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (currentPage >= pageCount) {
			return;
		}
		// This path does not consult selectedRow, so a page can also advance by scrolling alone.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
            currentPage += 1;
			listener.onPageChange(currentPage);
		}
	}
}
