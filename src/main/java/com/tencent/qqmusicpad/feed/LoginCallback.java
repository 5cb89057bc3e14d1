/*
 * Receives the fields parsed from a successful login reply.
 */
package com.tencent.qqmusicpad.feed;

public interface LoginCallback
{
  public abstract void onLoginResult(String auth, String account, String password, String name, String face, String vip, String level);
}
