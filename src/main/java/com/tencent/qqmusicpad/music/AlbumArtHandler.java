/*
 * Shows a cover bitmap sent by AlbumArtLoader in albumImage and a reflection of it in refImage.
 */
package com.tencent.qqmusicpad.music;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.util.DisplayUtil;

final class AlbumArtHandler extends Handler {
	private PlayerViewHelper panel;
	
	AlbumArtHandler(PlayerViewHelper panel) {
		this.panel = panel;
	}
	
	public final void handleMessage(Message message) {
		Bitmap bitmap = (Bitmap) message.obj;
		this.panel.albumImage.setImageBitmap(bitmap);
		// Converts refImage's on-screen height into bitmap rows, multiplying before dividing:
		// refImage 50, bitmap 400 and albumImage 200 give 50*400/200 = 100 rows.
		int height = this.panel.refImage.getHeight() * bitmap.getHeight() / this.panel.albumImage.getHeight();
		this.panel.refImage.setImageBitmap(DisplayUtil.reflectBitmap(bitmap, height));
	}
}
