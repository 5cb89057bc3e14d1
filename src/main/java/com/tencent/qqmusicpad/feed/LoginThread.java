/*
 * Runs one login request off the calling thread: it builds a request with cid "113", posts it, and
 * reports back to the manager's handler.
 */
package com.tencent.qqmusicpad.feed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.component.ComponentHelper;
import com.tencent.util.StringEncoder;
import com.tencent.util.TimeFormatter;

import java.util.List;

final class LoginThread
  extends Thread
{
  private LoginManager manager;
  private final List params;
  
  LoginThread(LoginManager manager, List params)
  {
    this.manager = manager;
    this.params = params;
  }
  
  @Override
  public final void run()
  {
    String request = XmlRequests.buildRequest(this.manager.context, "113", this.params);
    String response = HttpUtils.postInflated(request, UrlConfig.loginUrl);
    // Also reached when buildRequest returned null, since postInflated returns null for an empty
    // body.
    if (TextUtils.isEmpty(response)) {
      this.manager.handler.sendEmptyMessage(2);
    } else {
      this.manager.loginReason = TimeFormatter.extractBetween("<ret reason=\"", "\">", response);
      this.manager.loginReason = StringEncoder.decode(this.manager.loginReason);
      
      String sid = TimeFormatter.extractBetween("<sid>", "</sid>", response);
      
      StringEncoder.decode(sid);
      
      // The return code is the text after the ret tag's attribute, e.g. "0" from <ret
      // reason="...">0</ret>.
      String retCode = TimeFormatter.extractBetween("\">", "</ret>", response);
      
      Message message = new Message();
      message.obj = response;
      // ret code 0 means the login succeeded
      if (retCode.equals("0")) {
        message.what = 0;
      } else {
        // Any other code goes to what 1, where LoginHandler looks for a skey and captcha image.
        message.what = 1;
      }
      this.manager.handler.sendMessage(message);
      ComponentHelper.hideLoading();
    }
  }
}
