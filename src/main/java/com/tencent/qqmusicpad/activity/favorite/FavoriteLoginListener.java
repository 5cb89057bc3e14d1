/*
 * Handles a successful login from the favorites screen: it removes the login UI, copies the
 * returned account fields into the static UserConfig, saves the account number and password hash
 * to preferences, shows the avatar in the shared top bar and then reloads the favorites.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.feed.LoginCallback;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;
import com.tencent.util.ImageLoader;
import com.tencent.util.PrefsUtil;
import com.tencent.util.StringEncoder;

final class FavoriteLoginListener implements LoginCallback
{
  private FavoriteActivity activity;

  FavoriteLoginListener(FavoriteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoginResult(String loginKey, String qq, String passwordMd5, String encodedNickName, String avatarUrl, String extraInfo, String extraData)
  {
    // The login view may already be gone, so it is removed only while the activity still holds
    // one.
    if (this.activity.loginView != null)
      this.activity.container.removeView(this.activity.loginView);
    LoginPrompt prompt = this.activity.loginPrompt;
    if (prompt.popup.isShowing())
      prompt.popup.dismiss();
    this.activity.mainLayout.setVisibility(View.VISIBLE);
    ToastUtil.show(this.activity, PathUtil.getResourceText(R.string.login_success));
    UserConfig.auth = loginKey;
    UserConfig.qq = qq;
    // The nickname arrives encoded and is decoded before it is stored; the other fields are stored
    // as given.
    UserConfig.name = StringEncoder.decode(encodedNickName);
    UserConfig.face = avatarUrl;
    UserConfig.vip = extraInfo;
    UserConfig.level = extraData;
    // Written to preferences under fixed keys so they persist; UserConfig itself is only static
    // memory.
    PrefsUtil.putPref(this.activity, "DefQQ", UserConfig.qq);
    PrefsUtil.putPref(this.activity, "DefPwdMD5", passwordMd5);
    HomeActivityGroup.topBar.setMenuImage(ImageLoader.loadBitmap(avatarUrl));
    // Runs after UserConfig is filled, so anything the reload reads from it is already current.
    this.activity.loadFavorites();
  }
}
