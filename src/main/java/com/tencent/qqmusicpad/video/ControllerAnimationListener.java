/*
 * Makes both flippers invisible once the exit animation set by ControllerAnimator.hideControls
 * finishes, so the bars stay on screen while they animate out.
 */
package com.tencent.qqmusicpad.video;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

final class ControllerAnimationListener implements Animation.AnimationListener {

	private final ViewFlipper controllerBar;

	private final ViewFlipper topBarFlipper;

	private ControllerAnimator animator;


	ControllerAnimationListener(ControllerAnimator animator, ViewFlipper controllerBar, ViewFlipper topBar) {
		this.animator = animator;
		this.controllerBar = controllerBar;
		this.topBarFlipper = topBar;
	}

	/**
	 * Uses INVISIBLE rather than GONE, because that is the state showControls and
	 * showControlsTemporarily check before showing the bars again.
	 */
	public final void onAnimationEnd(Animation animation){
		controllerBar.setVisibility(View.INVISIBLE);
		topBarFlipper.setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation){
	}

	public final void onAnimationStart(Animation animation){

	}
}
