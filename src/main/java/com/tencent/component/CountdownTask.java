/*
 * Counts its own runs and sends empty message 0 to ComponentHelper.timeoutHandler on the run whose
 * count equals total; later runs, and totals of zero or less, send nothing.
 */
package com.tencent.component;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class CountdownTask extends TimerTask {
	private int progress;
	private final int total;

	/**
	 * 构造器
	 * 
	 * @param totalTime 时间
	 */
	CountdownTask(final int totalTime) {
		super();
		progress = 0;
		total = totalTime;
	}

	@Override
	public void run() {
		progress++;
		if (progress == total) {
			ComponentHelper.timeoutHandler.sendEmptyMessage(0);
		}
	}
}
