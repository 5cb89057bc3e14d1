/*
 * Receives the verification image for a login attempt. A null bitmap shows the login-failure text.
 * Otherwise the verification hint is shown, and the image is displayed in the form's verification
 * row, which is made visible.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.feed.BitmapListener;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

final class VerifyCallback implements BitmapListener {
	private LoginForm loginForm;
	
	VerifyCallback(LoginForm act) 
	{
		this.loginForm = act;
	}
	
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {        	
            ToastUtil.show(loginForm.context, PathUtil.getResourceText(R.string.login_fail));
        } else {        	
            ToastUtil.show(loginForm.context, PathUtil.getResourceText(R.string.login_verify));        
        }
        if (bitmap != null) {
        	loginForm.verifyLayout.setVisibility(View.VISIBLE);
        	loginForm.verifyImage.setImageBitmap(bitmap);
        }
    }
}
