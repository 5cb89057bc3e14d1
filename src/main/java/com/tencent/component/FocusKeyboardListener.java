package com.tencent.component;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 焦点控制键盘控制显示隐藏
 */
final class FocusKeyboardListener implements View.OnFocusChangeListener {
	private TVEditText editText;

	/**
	 * 构造器
	 * 
	 * @param view TVEditText
	 */
	FocusKeyboardListener(final TVEditText view) {
		super();
		editText = view;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Only gaining focus acts: it shows the keyboard, and leaves it shown if it already is.
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) editText.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);
		}
	}
}
