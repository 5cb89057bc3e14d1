/*
 * Inflates the prompt shown to users who are not logged in, and opens the login form in a popup
 * when its button is pressed. It holds the state it shares with GoLoginClickListener and
 * DismissCallback: the context, the LoginCallback passed on to LoginForm, the popup (null until
 * the first click) and the dismisser.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpad.feed.LoginCallback;
import com.tencent.qqmusicpadhd.R;

/**
 * 登录提示框，点击“去登录”后以弹出窗口显示登录框
 */
public final class LoginPrompt { 
	/**
	 * 用于获取资源文件及弹出提示框 
	 */
    Context context;
    
    /**
     * 回调，用于异步登录请求得到服务器回应后调用
     */
    LoginCallback listener;
    
    /**
     * 提示框中的登录按钮，点击后弹出登录框
     */
    private Button goLoginButton = null;
    
    /**
     * 登录框，点击“去登录”时创建
     */
    static LoginForm loginWindow;    
    
    /**
     * 用于显示登录框的弹出窗口，点击“去登录”时创建
     */
    PopupWindow popup = null;
    
    /**
     * 登录框取消按钮点击时的回调，关闭弹出窗口
     */
    Dismissable dismisser = new DismissCallback(this);

    /**
     * 登录提示框
     */
    public LoginPrompt(Context context, LoginCallback listener) {
        // The context must be an Activity, because GoLoginClickListener casts it to one to show
        // the popup.
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.model_read_login, null);
        this.goLoginButton = (Button) this.view.findViewById(R.id.button_go_login);
        int screenHeight = DisplayUtil.getScreenHeight(this.context);        
        // Screens shorter than 650, in DisplayUtil's height units, give the button a top margin of
        // 10, the same rule FavoriteActivity applies to its refresh button.
        if (screenHeight < 650) {        			            
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goLoginButton.getLayoutParams();
            lp.topMargin = 10;
            goLoginButton.setLayoutParams(lp);
        }
        goLoginButton.setOnClickListener(new GoLoginClickListener(this));
    }

    private View view;
    
    public final View getView() {
        return view;
    }
}
