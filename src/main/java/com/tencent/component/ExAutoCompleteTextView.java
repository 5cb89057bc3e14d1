package com.tencent.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 带搜索建议下拉框的输入框
 */
public class ExAutoCompleteTextView extends EditText {
	/**
	 * After a pick, text changes within this many ms start no new suggestion request.
	 */
	private static final long SELECT_PAUSE = 1000L;

	Context context;
	PopupWindow popup;
	DropDownListView listView;
	long lastSelectTime = 0;
	ActionListener actionListener;
	private List<String> suggestions;
	private SuggestionPopupHandler popupHandler;
	private ClearTextHandler clearTextHandler;

	/**
	 * 构造器 (XML)
	 * 
	 * @param ctx Context
	 * @param attrs AttributeSet
	 */
	public ExAutoCompleteTextView(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		popupHandler = new SuggestionPopupHandler(this);
		clearTextHandler = new ClearTextHandler(this);
	}

	/**
	 * 启用搜索建议下拉框
	 */
	public void enableDropDown() {
		listView = new DropDownListView(this, context);
		listView.setOnItemClickListener(new SuggestionClickListener(this));
		listView.setOnTouchListener(new AutoCompleteTouchListener(this));
		popup = new PopupWindow(listView, getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(0xEE000000));
		// When the list closes over an empty field, the field gives up focus and the keyboard.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				clearTextHandler.sendEmptyMessage(0);
			}
		});
		setOnFocusChangeListener(new AutoCompleteFocusListener(this));
	}

	/**
	 * Enter键切换软键盘
	 */
	public void enableSearchKey() {
		setOnKeyListener(new AutoCompleteEnterKeyListener(this));
	}

	/**
	 * 设置选中建议后的回调
	 * 
	 * @param listener ActionListener
	 */
	public void setActionListener(final ActionListener listener) {
		actionListener = listener;
	}

	/**
	 * 设置搜索建议, callable from any thread
	 * 
	 * @param list 建议列表
	 */
	public void setSuggestions(final List<String> list) {
		suggestions = list;
		popupHandler.obtainMessage(0, list).sendToTarget();
	}

	/**
	 * 是否请求搜索建议: the drop-down is on, the field has focus (the user types) and the text was
	 * not just set by a pick.
	 */
	public boolean isSuggestEnabled() {
		return popup != null && hasFocus()
				&& System.currentTimeMillis() - lastSelectTime > SELECT_PAUSE;
	}

	/**
	 * Shows the last suggestions again while the field holds text.
	 */
	void refreshSuggestions() {
		if (popup != null && suggestions != null && getText().length() > 0) {
			popupHandler.obtainMessage(0, suggestions).sendToTarget();
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The drop-down is as wide as the field.
		if (popup != null) {
			popup.setWidth(w);
		}
	}
}
