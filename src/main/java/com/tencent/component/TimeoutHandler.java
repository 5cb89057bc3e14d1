/*
 * On any message, hides the ComponentHelper loading indicator and shows a data-read timeout toast.
 */
package com.tencent.component;

import android.os.Handler;
import android.os.Message;

/**
 * 超时信息处理
 */
final class TimeoutHandler extends Handler {
	@Override
	public void handleMessage(final Message msg) {
		ComponentHelper.hideLoading();
		ToastUtil.show(ComponentHelper.context, "读取数据超时");
	}
}
