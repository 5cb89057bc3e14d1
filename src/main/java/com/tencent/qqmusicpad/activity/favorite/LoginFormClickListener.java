/*
 * Checks the login form's input and starts a login, or closes the form when cancel is pressed.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.text.TextUtils;
import android.view.View;

import com.tencent.util.EncodeUtil;
import com.tencent.util.Md5Util;
import com.tencent.util.NetworkUtil;
import com.tencent.component.ToastUtil;

/**
 * 登录框的取消按钮、登录按钮响应事件回调
 */
final class LoginFormClickListener implements View.OnClickListener {
	private LoginForm loginForm;
	
	LoginFormClickListener(LoginForm act)
	{
		this.loginForm = act;
	}		
	
    @Override
    public final void onClick(View v) {
        if (v == loginForm.loginButton) {        	
        	// Both fields are required; if either is empty a toast is shown and nothing is sent.
        	if (TextUtils.isEmpty(loginForm.passwordField.getText().toString()) || TextUtils.isEmpty(loginForm.accountField.getText().toString())) {                
                ToastUtil.show(loginForm.context, "QQ帐号/密码不能为空");
                return;
            }
            final String netState = NetworkUtil.getNetworkMessage(loginForm.context);
            // The two strings compared here are the timeout and not-connected messages from
            // NetworkUtil.getNetworkMessage; either one is shown as a toast instead of logging in.
            if (!netState.equals("读取数据超时") && !netState.equals("网络未连接")) {
                // The password text is turned into bytes with the platform default charset, passed
                // through Md5Util.md5 and then EncodeUtil.encode, and only that result goes to
                // LoginManager.
                final String encodedPwd = EncodeUtil.encode(Md5Util.md5(loginForm.passwordField.getText().toString().getBytes()));
                // The verification code is read even while its row is hidden, so it is whatever
                // the field holds at that moment.
                loginForm.loginManager.login(loginForm.accountField.getText().toString(), encodedPwd, loginForm.verifyCodeField.getText().toString(), false);
            } else {
                ToastUtil.show(loginForm.context, netState);
            }
        } else if (v == loginForm.cancelButton) {
            loginForm.dismisser.dismiss();
        }
    }
}
