/*
 * Inflates the login form with account and password fields and a verification-code row that starts
 * hidden. Both buttons are wired to LoginFormClickListener, which tells them apart by which view
 * was clicked. Logins go through the LoginManager created here, which is given VerifyCallback for
 * verification images and the caller's LoginCallback for the result. Closing is left to the
 * Dismissable passed in, so the form never refers to its container.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqmusicpad.feed.LoginCallback;
import com.tencent.qqmusicpad.feed.LoginManager;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;

/**
 * 登录框，输入QQ帐号、密码及验证码
 */
public final class LoginForm {
    
	/**
     * 用于获取资源文件及弹出提示框 
     */
	Context context;
	
	/**
     * 控制登录框的取消和消失
     */
	Dismissable dismisser;
	
	/**
	 * 用于向服务器发送登录及验证请求
	 */
	LoginManager loginManager;
    
    public LoginForm(Context ctx, LoginCallback listener, Dismissable dismissable) {
        this.context = ctx;
        this.dismisser = dismissable;        
        // The manager is created before the views are looked up, so VerifyCallback holds a form
        // whose verifyLayout and verifyImage are still unset until the lines below assign them.
        this.loginManager = new LoginManager(this.context, new VerifyCallback(this), listener);        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        this.view = inflater.inflate(R.layout.model_login, null);
                
        this.accountField = (EditText) this.view.findViewById(R.id.m_login_account);
        if (!TextUtils.isEmpty(UserConfig.qq)) {
            this.accountField.setText(UserConfig.qq);
        }
        this.passwordField = (EditText) this.view.findViewById(R.id.m_login_password);
        
        this.verifyLayout = (LinearLayout) this.view.findViewById(R.id.m_login_verify);
        // The row stays hidden until VerifyCallback receives a verification image.
        this.verifyLayout.setVisibility(View.GONE);
        this.verifyCodeField = (EditText) this.view.findViewById(R.id.m_login_verify_code);
        this.verifyImage = (ImageView) this.view.findViewById(R.id.m_login_verify_image);
        
        this.loginButton = (Button) this.view.findViewById(R.id.m_login_loginbutton);        
        // Login and cancel each get their own listener instance of the same class; onClick
        // compares the clicked view with loginButton or cancelButton.
        this.loginButton.setOnClickListener(new LoginFormClickListener(this));
        
        this.cancelButton = (Button) this.view.findViewById(R.id.m_login_cancel);
        this.cancelButton.setOnClickListener(new LoginFormClickListener(this));        
    }

    /**
     * 输入QQ帐号的文本框
     */
    EditText accountField;
    
    /**
     * 输入密码的文本框
     */
    EditText passwordField;
    
    /**
     * 验证码的布局容器，仅当要求输入验证码时才显示
     */
    LinearLayout verifyLayout;
    
    /**
     * 输入验证码的文本框
     */
    EditText verifyCodeField;
    
    /**
     * 验证码图片的视图
     */
    ImageView verifyImage;
    
    /**
     * 登录按钮
     */
    Button loginButton;
    
    /**
     * 取消按钮
     */
    Button cancelButton;
    
    /**
     * 该登录框的视图
     */
    private View view;

    /**
     * Returns the view inflated in the constructor, which GoLoginClickListener places in a popup.
     */
    public final View getView() {
        return view;
    }
        
}
