/*
 * Callback interface that receives a Bitmap once it has been loaded.
 */
package com.tencent.qqmusicpad.feed;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
