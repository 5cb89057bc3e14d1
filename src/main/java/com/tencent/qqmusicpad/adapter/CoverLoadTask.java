/*
 * Loads a cover bitmap off the UI thread for one MusicGridAdapter cell and puts it into that
 * cell's ImageView. Callers pass the ImageView and then the image URL to execute. The bitmap is
 * handed through publishProgress, so onProgressUpdate sets it on the UI thread.
 */
package com.tencent.qqmusicpad.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.util.ImageLoader;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

/** 读取封面图片 */
final class CoverLoadTask extends AsyncTask {

	private MusicGridAdapter owner;

	CoverLoadTask(MusicGridAdapter ad) {
		this.owner = ad;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object... objects) {
		ImageView iv = (ImageView) objects[0];
		String image = (String) objects[1];
		Bitmap cover = null;
		String cacheName = null;
		if (!TextUtils.isEmpty(image)) {
			String[] fields = image.split("/");
			// The cache file is the URL's last path segment plus ".bak" under the image directory.
			// For example, "a/b/abc.jpg" becomes PathUtil.getImagePath() + "/abc.jpg.bak". A null
			// or empty URL leaves cacheName null.
			cacheName = PathUtil.getImagePath() + "/" + fields[fields.length - 1] + ".bak";
		}
		cover = ImageLoader.loadCachedBitmap(image, cacheName, this.owner.context, R.drawable.drawable_album_default);
		this.publishProgress(iv, cover);
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		ImageView iv = (ImageView) values[0];
		iv.setImageBitmap((Bitmap) values[1]);
	}

}
