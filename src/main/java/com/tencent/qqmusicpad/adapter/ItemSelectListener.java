package com.tencent.qqmusicpad.adapter;

/** 监听ListView项对象被选中 */
public interface ItemSelectListener {

	/**
	 * 当点击适配器图标或下载按钮时调用
	 * 
	 * @param position 位置
	 */
	void onItemSelected(int position);

}
