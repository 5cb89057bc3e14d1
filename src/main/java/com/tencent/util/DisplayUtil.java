package com.tencent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qqmusicpad.feed.HrefItem;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.List;

public final class DisplayUtil
{
	/**
	 * 获取图片的宽度
	 * @param context
	 * @param resId
	 * @return
	 */
	public static int getDrawableWidth(Context context, int resId)
	{
		// Throws ClassCastException if the resource is not a BitmapDrawable; the width is that of
		// the decoded bitmap, after any density scaling.
		return ((BitmapDrawable) context.getResources().getDrawable(resId))
				.getBitmap().getWidth();
	}

	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context)
	{
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metric); // 获取屏幕宽度
		return metric.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context)
	{
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metric); // 获取屏幕高度
		return metric.heightPixels;
	}

	/**
	 * 获取view的高度
	 * @param context
	 * @param layoutId
	 * @param viewId
	 * @return
	 */
	public static int getViewHeight(Context context, int layoutId, int viewId)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so nothing is measured; the result is the
		// height declared in the layout params, which can be MATCH_PARENT (-1) or WRAP_CONTENT
		// (-2) rather than pixels.
		View mainView = inflater.inflate(layoutId, null);
		View view = mainView.findViewById(viewId);

		int height = view.getLayoutParams().height;
		return height;
	}

	/**
	 * 获取view的宽度
	 * @param context
	 * @param layoutId
	 * @param viewId
	 * @return
	 */
	public static int getViewWidth(Context context, int layoutId, int viewId)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainView = inflater.inflate(layoutId, null);
		View view = mainView.findViewById(viewId);

		int width = view.getLayoutParams().width;
		return width;
	}

	/**
	 * 获取歌曲的cover image
	 * @param context
	 * @param item
	 * @param defaultResId
	 * @return
	 */
	public static Bitmap loadCover(Context context, SongInfo item, int defaultResId)
	{
		Bitmap bitmap = null;
		// The cache name comes from singer and album, e.g. singer A/B and album C give <image
		// dir>/A_B_C.bak; a null field becomes the text null.
		String path = new StringBuilder(
				String.valueOf(PathUtil.getImagePath())).append("/")
				.append(fileNamePart(item.singer)).append("_")
				.append(fileNamePart(item.album)).append(".bak")
				.toString();
		if (item.url.contains("http://"))
		{
			// For a remote item with no cover URL, a lookup by singer and album is made, sending
			// the song id unless type is 2 (then 0); the cover URL is taken only when exactly one
			// result comes back.
			if (TextUtils.isEmpty(item.coverUrl))
			{
				String request = XmlRequests.buildItemRequest(
						context,
						!item.type.equals("2") ? item.id : "0",
						item.singer, item.album, item.extraInfo);
				List<HrefItem> list = XmlResponseParser.parseHrefList(request, UrlConfig.imusicUrl);
				if (list.size() == 1)
				{
					HrefItem href = list.get(0);
					item.coverUrl = href.href2;
				}
			}
			// If coverUrl is still empty, loadCachedBitmap returns the default resource image
			// instead of downloading.
			bitmap = ImageLoader.loadCachedBitmap(item.coverUrl, path, context, defaultResId);
		}
		else
		{
			// For a local item, MediaUtil is tried first, then the cached .bak file, then a lookup
			// with id 0 whose single result is downloaded and cached.
			bitmap = MediaUtil.getLocalBitmap(context, item.id, item.coverUrl);
			if (bitmap == null)
			{
				if (ImageLoader.fileExists(path))
				{
					bitmap = ImageLoader.decodeFile(path);
				}
				else
				{
					String request = XmlRequests.buildItemRequest(context,
							"0", item.singer, item.album, "");
					List<HrefItem> list = XmlResponseParser
							.parseHrefList(request, UrlConfig.imusicUrl);
					if (list.size() == 1)
					{
						HrefItem href = list.get(0);
						bitmap = ImageLoader.loadCachedBitmap(href.href2,
								path, context, defaultResId);
					}
				}
			}
		}
		return bitmap;
	}

	private static String fileNamePart(String value)
	{
		// Replaces both forward slashes and the platform separator, so the value cannot add
		// directory levels to the cache path.
		return String.valueOf(value).replace('/', '_')
				.replace(java.io.File.separatorChar, '_');
	}

	/**
	 * 获取图片的倒影特效
	 * @param bmp
	 * @param reflectHeight
	 * @return
	 */
	public static Bitmap reflectBitmap(Bitmap bmp, int reflectHeight)
	{
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		int width = bmp.getWidth(), height = bmp.getHeight();
		// Takes the bottom reflectHeight rows, flipped vertically; e.g. a 100x200 bitmap with
		// reflectHeight 50 gives a 100x50 strip of rows 150 to 199, upside down. reflectHeight
		// must lie between 1 and the height.
		Bitmap reflectionBmp = Bitmap.createBitmap(bmp, 0, height-reflectHeight,
				width, reflectHeight, matrix, false);
		Bitmap bitmapWithReflectionBmp = Bitmap.createBitmap(width, reflectHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapWithReflectionBmp);
		canvas.drawBitmap(bmp, 0, 0, null);
		canvas.drawRect(0, height-reflectHeight, width, height, new Paint());
		// The flipped strip covers the whole canvas, since both have the same width and are
		// reflectHeight tall.
		canvas.drawBitmap(reflectionBmp, 0, 0, null);
		Paint paintReflect = new Paint();

		paintReflect.setShader(new LinearGradient(0,0, 0,
				bitmapWithReflectionBmp.getHeight(),
				0x25ffffff, 0x00ffffff, Shader.TileMode.MIRROR));
		// DST_IN keeps the drawn pixels but scales their alpha by the gradient, which runs from
		// partly opaque at the top to transparent at the bottom, so the reflection fades out.
		paintReflect.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width,
				bitmapWithReflectionBmp.getHeight(), paintReflect);

		return bitmapWithReflectionBmp;
	}
}
