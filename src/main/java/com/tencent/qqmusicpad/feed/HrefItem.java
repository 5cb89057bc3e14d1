/*
 * Holds three public strings, with no logic or defaults.
 */
package com.tencent.qqmusicpad.feed;

public final class HrefItem
{
  public String gt;
  public String href2;
  public String href3;
}
