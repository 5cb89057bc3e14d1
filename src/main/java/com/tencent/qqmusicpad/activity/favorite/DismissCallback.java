/*
 * Closes the popup held by a LoginPrompt, but only while it is showing, when the login form's
 * cancel button calls dismiss.
 */
package com.tencent.qqmusicpad.activity.favorite;

/**
 * 登录框弹出后，点取消时的回调
 */
final class DismissCallback implements Dismissable {
	private LoginPrompt prompt;

    DismissCallback(LoginPrompt prompt){
    	this.prompt = prompt;
    }
    
    @Override
    public final void dismiss() {
        if (prompt.popup.isShowing()) {
        	prompt.popup.dismiss();
        }
    }
}
