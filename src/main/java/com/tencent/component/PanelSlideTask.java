/*
 * Animates a SlidingPanel in fixed steps. The background side counts how many steps of the given
 * size cover collapsedOffset and publishes that many updates. Each update then moves the panel's
 * rightMargin by the signed step, clamped between minus collapsedOffset and 0.
 */
package com.tencent.component;

import android.os.AsyncTask;
import android.widget.LinearLayout;

/**
 * 侧边栏显示收缩任务执行
 */
final class PanelSlideTask extends AsyncTask {
	private SlidingPanel panel;

	/**
	 * 构造器
	 * 
	 * @param slidingPanel SlidingPanel
	 */
	PanelSlideTask(final SlidingPanel slidingPanel) {
		super();
		panel = slidingPanel;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		Integer[] paramsInt = (Integer[]) params;
		int times = 0;
		// Rounds up: an offset of 370 with a step of 15 gives 24 remainder 10, so 25 steps.
		if (panel.collapsedOffset % Math.abs(paramsInt[0]) == 0) {
			times = panel.collapsedOffset / Math.abs(paramsInt[0]);
		} else {
			times = panel.collapsedOffset / Math.abs(paramsInt[0]) + 1;
		}
		for (int i = 0; i < times; i++) {
			publishProgress(paramsInt);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(final Object[] values) {
		Integer[] valuesInt = (Integer[]) values;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel
				.getLayoutParams();
		if (valuesInt[0] < 0) {
			params.rightMargin = Math.max(params.rightMargin + valuesInt[0],
					-panel.collapsedOffset);
		} else {
			params.rightMargin = Math.min(params.rightMargin + valuesInt[0], 0);
		}
		panel.setLayoutParams(params);
		// The handle image changes only once the margin reaches an end of the range.
		if (params.rightMargin == 0) {
			if (panel.expandedRes != -1) {
				panel.handle.setBackgroundResource(panel.expandedRes);
			}
		} else {
			if (params.rightMargin == -panel.collapsedOffset) {
				if (panel.collapsedRes != -1) {
					panel.handle.setBackgroundResource(panel.collapsedRes);
				}
			}
		}
	}
}
