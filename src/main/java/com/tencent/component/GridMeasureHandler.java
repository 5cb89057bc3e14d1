/*
 * Re-measures its GridPaginator's grid on every message, passing the grid's current width and the
 * message's what value as the two measure arguments.
 */
package com.tencent.component;

import android.os.Handler;
import android.os.Message;

/**
 * 一页多行滚动自动测量
 */
final class GridMeasureHandler extends Handler {
	private GridPaginator owner;

	/**
	 * 构造器
	 * 
	 * @param gridPaginator GridPaginator
	 */
	GridMeasureHandler(final GridPaginator gridPaginator) {
		super();
		owner = gridPaginator;
	}

	@Override
	public void handleMessage(final Message msg) {
		owner.gridView.measure(owner.gridView.getWidth(), msg.what);
	}
}
