/*
 * Starts a login and holds the state shared with LoginThread and LoginHandler: the credentials,
 * the captcha key from the last failed reply and the listeners. login stores the credentials and
 * spawns the thread, and the reply comes back through handler.
 */
package com.tencent.qqmusicpad.feed;

import android.content.Context;
import android.os.Handler;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpadhd.Statistics;
import com.tencent.util.StringEncoder;

import java.util.ArrayList;
import java.util.List;

public final class LoginManager
{
  Context context;
  BitmapListener captchaView;
  LoginCallback loginListener;
  String account;
  String password;
  String skey = null;
  /**
   * Created during construction, so the Handler binds to the looper of the thread that builds this
   * manager.
   */
  Handler handler = new LoginHandler(this);
  String loginReason;
  
  public LoginManager(Context context, BitmapListener captchaView, LoginCallback loginListener)
  {
    this.context = context;
    this.captchaView = captchaView;
    this.loginListener = loginListener;
  }
  
  public final void login(String account, String password, String captcha, boolean firstLogin)
  {
    if (firstLogin)
    {
      Statistics.startTiming(0);
    }
    else
    {
      Statistics.startTiming(1);
    }
    ComponentHelper.showLoading(this.context, null, 9);
    
    this.account = account;
    this.password = password;
    
    List params = new ArrayList();
    params.add(new KeyValue("qq", this.account));
    params.add(new KeyValue("pwd", this.password));
    // Set only after a reply carried a captcha; then the user's captcha text is sent encoded
    // alongside its key.
    if (this.skey != null)
    {
      params.add(new KeyValue("skey", this.skey));
      params.add(new KeyValue("scode", StringEncoder.encode(captcha)));
    }
    LoginThread thread = new LoginThread(this, params);
    thread.start();
  }
}
