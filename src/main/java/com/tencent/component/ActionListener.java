package com.tencent.component;

/**
 * 动作监听接口
 */
public interface ActionListener {
	/**
	 * 结果集合监听完毕回调
	 */
	void onFinish();
}
