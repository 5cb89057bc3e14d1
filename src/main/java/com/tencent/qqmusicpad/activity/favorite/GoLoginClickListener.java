/*
 * Builds a new LoginForm on each click and stores it in the static LoginPrompt.loginWindow. The
 * form's view is shown in a focusable 546 by 350 popup near the top of the activity's window. The
 * popup is kept in prompt.popup so DismissCallback can close it.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.qqmusicpadhd.R;

/**
 * 登录提示框中“去登录”按钮的响应，弹出登录框
 */
final class GoLoginClickListener implements View.OnClickListener {

	private LoginPrompt prompt;
	
	GoLoginClickListener(LoginPrompt act)
	{
		this.prompt = act;
	}
	
    @Override
    public final void onClick(View v) {
    	// Because a fresh form is made on each click, earlier input is not kept; only the account
    	// field is filled again, from UserConfig.qq.
    	LoginPrompt.loginWindow = new LoginForm(prompt.context, prompt.listener,  prompt.dismisser);
        View popupView = LoginPrompt.loginWindow.getView();
        prompt.popup = new PopupWindow(popupView, 546, 350, true);
        prompt.popup.setAnimationStyle(R.style.PopupAnimation);
        prompt.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prompt.popup.setFocusable(true);
        // prompt.context must be an Activity for this cast. The popup sits
        // 65 below the window's top edge.
        prompt.popup.showAtLocation(((Activity) prompt.context).getWindow().getDecorView(), Gravity.TOP, 0, 65);               
    }
}
