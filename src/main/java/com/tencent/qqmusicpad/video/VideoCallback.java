/*
 * Single-method callback that VideoPlayer keeps; VideoController supplies it as a
 * VideoAdvanceListener.
 */
package com.tencent.qqmusicpad.video;

public interface VideoCallback {
   void onChanged();
}
