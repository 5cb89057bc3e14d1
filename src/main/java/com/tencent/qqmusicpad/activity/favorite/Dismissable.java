/*
 * A single-method contract that lets a form close whatever window contains it.
 */
package com.tencent.qqmusicpad.activity.favorite;

/**
 * 用来控制弹出窗口、对话框的关闭
 */
public interface Dismissable {
	void dismiss();
}
