/*
 * Turns LoginThread's result messages into UI effects on the thread whose looper it was created
 * on. When what is 0, it passes the fields of a successful reply, with the manager's stored
 * account and password, to the login callback. When what is 1, it refreshes the captcha, and when
 * what is 2, it shows a connection-failure dialog.
 */
package com.tencent.qqmusicpad.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tencent.component.DialogHelper;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.Statistics;
import com.tencent.util.StringEncoder;
import com.tencent.util.TimeFormatter;

final class LoginHandler
  extends Handler
{
  private LoginManager manager;
  
  LoginHandler(LoginManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    String response = (String)message.obj;
    if (message.what == 0)
    {
      Statistics.reportLoginTime();
      
      String auth = TimeFormatter.extractBetween("<auth>", "</auth>", response);
      String name = TimeFormatter.extractBetween("<name>", "</name>", response);
      String face = TimeFormatter.extractBetween("<face>", "</face>", response);
      String vip = TimeFormatter.extractBetween("<vip>", "</vip>", response);
      String level = TimeFormatter.extractBetween("<level>", "</level>", response);
      
      this.manager.loginListener.onLoginResult(auth, this.manager.account, this.manager.password, name, face, vip, level);
    }
    else if (message.what == 1)
    {
      // skey is cleared first, so a reply without a captcha makes the next login call omit the
      // skey and scode parameters; a reply with one keeps its skey for that call.
      this.manager.skey = null;
      Bitmap bitmap = null;
      if (response.contains("<skey>"))
      {
        this.manager.skey = TimeFormatter.extractBetween("<skey>", "</skey>", response);
        
        String imageData = TimeFormatter.extractBetween("<img>", "</img>", response);
        byte[] imageBytes = StringEncoder.decodeToBytes(imageData);
        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
      }
      // bitmap stays null when no captcha came back, and the listener is called either way.
      this.manager.captchaView.onBitmapLoaded(bitmap);
    }
    else if (message.what == 2)
    {
      DialogHelper.showMessage(this.manager.context, PathUtil.getResourceText(R.string.dialog_title), "登录连接失败，请检测网络配置");
    }
  }
}
