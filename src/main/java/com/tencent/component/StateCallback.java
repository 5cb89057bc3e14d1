/*
 * Single-method callback that receives one boolean flag when notified.
 */
package com.tencent.component;

public abstract interface StateCallback
{
  public abstract void onStateChanged(boolean nearEnd);
}
