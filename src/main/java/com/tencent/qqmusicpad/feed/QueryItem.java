package com.tencent.qqmusicpad.feed;

public final class QueryItem
{
  private int kind;
  public String name;
  public int count;
  
  public QueryItem(int kind, String name, int count)
  {
    this.kind = kind;
    this.name = name;
    this.count = count;
  }
}
