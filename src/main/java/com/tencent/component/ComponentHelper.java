package com.tencent.component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

/**
 * 加载提示框: a busy view added to the WindowManager after a short delay (DelayedShowTask) and
 * removed by hideLoading or, after the given number of one-second ticks, by TimeoutHandler.
 * Callable from any thread; the work runs on the main thread.
 */
public final class ComponentHelper {
	/** Wait in ms before the view is added, so a quick load shows nothing. */
	private static final int SHOW_DELAY = 500;
	/** Length of one timeout tick in ms. */
	private static final long TICK = 1000L;

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());
	static Handler timeoutHandler;
	static boolean visible = false;
	static WindowManager.LayoutParams layoutParams;
	static WindowManager windowManager;
	static View popupView;
	static Context context;
	private static TextView messageView;
	private static Timer timer;

	private ComponentHelper() {
	}

	/**
	 * 显示加载提示
	 * 
	 * @param ctx Context
	 * @param message 提示文字, null for none
	 * @param timeout ticks until the timeout toast, -1 for none
	 */
	public static void showLoading(final Context ctx, final String message,
			final int timeout) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (timeoutHandler == null) {
					timeoutHandler = new TimeoutHandler();
				}
				// Shown again for the same context, only the text and the countdown are renewed.
				if (!visible || ctx != context) {
					hide();
					context = ctx;
					LinearLayout layout = new LinearLayout(ctx);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					layout.setPadding(20, 20, 20, 20);
					layout.setBackgroundColor(0xAA000000);
					layout.addView(new ProgressBar(ctx));
					messageView = new TextView(ctx);
					layout.addView(messageView);
					popupView = layout;
					windowManager = (WindowManager) ctx
							.getSystemService(Context.WINDOW_SERVICE);
					layoutParams = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_APPLICATION,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							PixelFormat.TRANSLUCENT);
					visible = true;
					new DelayedShowTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new Integer[] { SHOW_DELAY });
				} else {
					cancelTimer();
				}
				messageView.setText(message);
				messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
				if (timeout > 0) {
					timer = new Timer();
					timer.schedule(new CountdownTask(timeout), TICK, TICK);
				}
			}
		});
	}

	/**
	 * 隐藏加载提示
	 */
	public static void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});
	}

	/**
	 * 加载提示是否显示 (true from showLoading on, also while the view waits to be added)
	 */
	public static boolean isLoadingShown() {
		return visible;
	}

	private static void hide() {
		visible = false;
		cancelTimer();
		if (popupView != null && popupView.getParent() != null) {
			windowManager.removeViewImmediate(popupView);
		}
	}

	private static void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static void runOnUiThread(final Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			uiHandler.post(task);
		}
	}
}
