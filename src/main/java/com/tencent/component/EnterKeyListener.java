/*
 * Consumes Enter key-down events on a TVEditText by toggling the soft keyboard through the input
 * method service; other keys and Enter key-up are left unhandled.
 */
package com.tencent.component;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Enter按键事件响应
 */
final class EnterKeyListener implements View.OnKeyListener {
	private TVEditText editText;

	/**
	 * 构造器
	 * 
	 * @param view TVEditText
	 */
	EnterKeyListener(final TVEditText view) {
		super();
		editText = view;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) editText.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles, so a shown keyboard is hidden and a hidden one is shown.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			handled = true;
		}
		return handled;
	}
}
