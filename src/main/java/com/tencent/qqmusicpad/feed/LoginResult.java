package com.tencent.qqmusicpad.feed;

public final class LoginResult
{
  public String first;
  public String second;
  public String third;
}
