/*
 * Plain holder of a public name and integer value, plus a private kind fixed at construction.
 */
package com.tencent.qqmusicpad.feed;

public final class QueryItem
{
  private int kind;
  public String name;
  public int value;
  
  public QueryItem(int kind, String name, int value)
  {
    this.kind = kind;
    this.name = name;
    this.value = value;
  }
}
