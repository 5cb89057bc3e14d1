package com.tencent.component;

/**
 * 页面改变监听接口
 */
public interface PageListener {
	/**
	 * 页码改变相应
	 * 
	 * @param page 页数
	 */
	void onPageChange(int page);
}
