/*
 * A bitmap listener whose onBitmapLoaded has an empty body.
 */
package com.tencent.qqmusicpadhd;

import android.graphics.Bitmap;

import com.tencent.qqmusicpad.feed.BitmapListener;

final class BitmapCallback implements BitmapListener {
	public final void onBitmapLoaded(Bitmap bitmap) {
	}
}
