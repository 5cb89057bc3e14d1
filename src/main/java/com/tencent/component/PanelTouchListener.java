package com.tencent.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * 侧边栏把手触摸事件响应
 */
final class PanelTouchListener implements View.OnTouchListener {
	private SlidingPanel panel;

	/**
	 * 构造器
	 * 
	 * @param slidingPanel SlidingPanel
	 */
	PanelTouchListener(final SlidingPanel slidingPanel) {
		super();
		panel = slidingPanel;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Marks the gesture as one on the handle, so onSingleTapUp may slide the panel.
		panel.pendingTap = true;
		return panel.gestureDetector.onTouchEvent(event);
	}
}
