/*
 * A single-method callback with no arguments or result; ActionReceiver calls it on the on-play
 * broadcast.
 */
package com.tencent.qqmusicpadhd;

public interface Callback {
	/** 回调方法,不带返回结果 */
	public void onComplete();
}
