/*
 * Forwards every click on the handle to SlidingPanel.toggle, whichever view was clicked.
 */
package com.tencent.component;

import android.view.View;

/**
 * 侧边栏把手点击事件响应
 */
final class PanelClickListener implements View.OnClickListener {
	private SlidingPanel panel;

	/**
	 * 构造器
	 * 
	 * @param slidingPanel SlidingPanel
	 */
	PanelClickListener(final SlidingPanel slidingPanel) {
		super();
		panel = slidingPanel;
	}

	@Override
	public void onClick(final View v) {
		panel.toggle();
	}
}
