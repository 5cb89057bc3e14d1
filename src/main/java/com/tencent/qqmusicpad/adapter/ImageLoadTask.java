/*
 * Loads an image for an ImageView in the background through ImageLoader, with a cache file under
 * PathUtil.getImagePath(). The cache file is named from the last path segment of the URI plus
 * .bak. The bitmap is then set on the UI thread through publishProgress.
 */
package com.tencent.qqmusicpad.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.util.ImageLoader;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

final class ImageLoadTask extends AsyncTask {

	private MvListAdapter owner;
	
	ImageLoadTask(MvListAdapter owner)
	{		
		this.owner = owner;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object...objects)
	{ 
		// Expects execute to be called with the ImageView first and the URI string second.
		ImageView iv = (ImageView) objects[0];
		String imgUri = (String) objects[1];
				
		String cacheName;
        if (!TextUtils.isEmpty(imgUri)) {
            // For example, a/b/cover.jpg gives the image path followed by /cover.jpg.bak; a null
            // or empty URI gives a null cache name.
            final String splitArray[] = imgUri.split("/");
            final String imageName = splitArray[splitArray.length - 1];
            cacheName = new StringBuilder(String.valueOf(PathUtil.getImagePath())).append("/").append(imageName).append(".bak").toString();
        } else {
            cacheName = null;
        }
        Bitmap bitmap = ImageLoader.loadCachedBitmap(
        		imgUri,
        		cacheName,
                owner.context,
                R.drawable.img_mv_default_icon);
        // The view is only changed in onProgressUpdate, which runs on the UI thread;
        // doInBackground itself returns null.
        this.publishProgress(iv,bitmap);		
		return null;
	}
	
    @Override
    protected final void onProgressUpdate(final Object... objs)
    {    	
    	ImageView iv = (ImageView)objs[0];
    	Bitmap bitmap = (Bitmap)objs[1];
    	iv.setImageBitmap(bitmap);
    }

}
