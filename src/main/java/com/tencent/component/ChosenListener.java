package com.tencent.component;

/**
 * 选择歌曲完毕后回调接口
 */
public interface ChosenListener {
	/**
	 * 选择完毕时响应
	 */
	void onChosen();
}
