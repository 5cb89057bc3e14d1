package com.tencent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 遥控器输入框: Enter toggles the soft keyboard, and focus shows it.
 */
public class TVEditText extends EditText {
	Context context;

	/**
	 * 构造器 (XML)
	 * 
	 * @param ctx Context
	 * @param attrs AttributeSet
	 */
	public TVEditText(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		setOnKeyListener(new EnterKeyListener(this));
		setOnFocusChangeListener(new FocusKeyboardListener(this));
	}
}
