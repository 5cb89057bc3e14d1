/*
 * Horizontal LinearLayout with a handle button on the left and a content area beside it; its
 * rightMargin pushes it partly off the right edge. A margin of 0 is expanded and a margin of minus
 * collapsedOffset is collapsed, and PanelSlideTask steps between the two. The slide starts from
 * toggle, from a horizontal fling of more than 50 pixels, or from a single tap while pendingTap is
 * set. setPanelWidth fixes both the width and the slide distance.
 */
package com.tencent.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;

/**
 * 侧边栏
 */
public final class SlidingPanel extends LinearLayout implements
		GestureDetector.OnGestureListener {
	private Context context;
	private int matchParent;
	Button handle;
	int collapsedRes;
	int expandedRes;
	/**
	 * Holds the slide distance in pixels; it stays 8 until setPanelWidth replaces it.
	 */
	int collapsedOffset = 8;
	private int handleWidth;
	private LinearLayout contentArea;
	boolean scrolled = false;
	public GestureDetector gestureDetector;
	private float lastX;
	private Marker panelListener = null;
	private PanelListener stateListener = null;
	boolean pendingTap = false;
	private static final int SPEED_SCROLL = 15;
	private static final float HORIZONTAL_MOVING_LIMIT = 50.0F;

	/**
	 * 构造器
	 * 
	 * @param ctx Context
	 * @param defaultContent 默认内容
	 * @param panelContent 面板内容
	 */
	public SlidingPanel(final Context ctx, final View defaultContent,
			final View panelContent) {
		super(ctx);
		context = ctx;
		matchParent = LayoutParams.MATCH_PARENT;
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setIsLongpressEnabled(true);
		LayoutParams panelParams = (LayoutParams) panelContent
				.getLayoutParams();
		LayoutParams defaultParams = (LayoutParams) defaultContent
				.getLayoutParams();
		panelParams.weight = 1.0f;
		panelContent.setLayoutParams(panelParams);
		defaultContent.setLayoutParams(defaultParams);
		collapsedRes = R.drawable.drawable_panel_collapsed;
		expandedRes = R.drawable.drawable_panel_expanded;
		handle = new Button(ctx);
		handleWidth = 30;
		if (collapsedRes != -1) {
			handle.setBackgroundResource(collapsedRes);
			// Sizes the handle to the collapsed image's width, falling back to 30 pixels when the
			// image id is -1.
			handleWidth = DisplayUtil.getDrawableWidth(context, collapsedRes);
		}
		LinearLayout.LayoutParams handleParams = new LayoutParams(handleWidth,
				matchParent);
		handleParams.leftMargin = 0;
		handle.setLayoutParams(handleParams);
		// Field initializers run before the constructor body, so touchListener is already set
		// here.
		handle.setOnTouchListener(touchListener);
		handle.setFocusable(false);
		this.addView(handle);
		this.setOrientation(HORIZONTAL);
		contentArea = new LinearLayout(ctx);
		LayoutParams areaParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The negative margin pulls the content area 10 pixels over the handle.
		areaParams.leftMargin = -10;
		contentArea.setLayoutParams(areaParams);
		this.addView(contentArea);
	}

	/**
	 * 以动画展开面板
	 */
	public void toggle() {
		// 启动动画并执行
		PanelSlideTask slideTask = new PanelSlideTask(this);
		// Always passes a positive step, so this only expands; on an expanded panel the margin
		// stays at 0.
		slideTask.execute(new Integer[] { SPEED_SCROLL });
	}

	/**
	 * 设置面板可见性
	 * 
	 * @param visibility 可见属性(可见，隐藏，不占位置隐藏)
	 */
	public void setHandleVisibility(final int visibility) {
		handle.setVisibility(visibility);
	}

	/**
	 * 添加内容
	 * 
	 * @param contentView 添加的内容View
	 */
	public void addContent(final View contentView) {
		contentArea.addView(contentView);
	}

	/**
	 * 设置面板宽度
	 * 
	 * @param width 指定宽度(单位为像素)
	 */
	public void setPanelWidth(final int width) {
		LayoutParams params = new LayoutParams(width, matchParent);
		// For example, width 400 and handle 30 give rightMargin -370 and a slide distance of 370.
		// 向右滑动的最大距离
		params.rightMargin = -params.width + handleWidth;
		// 再次修改该面板滑动的最大距离
		collapsedOffset = Math.abs(params.rightMargin);
		// The panel starts collapsed, since its margin equals minus the slide distance.
		this.setLayoutParams(params);
	}

	private View.OnTouchListener touchListener = new PanelTouchListener(this);

	private View.OnClickListener clickListener = new PanelClickListener(this);

	@Override
	public boolean onDown(final MotionEvent e) {
		// Each new touch clears lastX and scrolled.
		lastX = 0;
		scrolled = false;
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		// A rightward swipe of more than 50 pixels collapses an expanded panel, and a leftward one
		// expands a panel with any negative margin; shorter horizontal moves do nothing.
		if (e2.getX() - e1.getX() > HORIZONTAL_MOVING_LIMIT) {
			if (layoutParams.rightMargin >= 0) {
				// 启动动画并执行
				new PanelSlideTask(this).execute(new Integer[] { -SPEED_SCROLL });
			}
		} else {
			if (e1.getX() - e2.getX() > HORIZONTAL_MOVING_LIMIT) {
				if (layoutParams.rightMargin < 0) {
					// 启动动画并执行
					new PanelSlideTask(this).execute(new Integer[] { SPEED_SCROLL });
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		// Taps act only while pendingTap is true, and the flag is cleared after every tap either
		// way.
		if (pendingTap) {
			LayoutParams layoutParams = (LayoutParams) getLayoutParams();
			// A partly open panel also has a negative margin, so a tap expands it.
			if (layoutParams.rightMargin < 0) {
				// 启动动画并执行
				new PanelSlideTask(this).execute(new Integer[] { SPEED_SCROLL });
			} else {
				if (layoutParams.rightMargin >= 0) {
					// 启动动画并执行
					new PanelSlideTask(this).execute(new Integer[] { -SPEED_SCROLL });
				}
			}
		}
		pendingTap = false;
		return false;
	}
}
