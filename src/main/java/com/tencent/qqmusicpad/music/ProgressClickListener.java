/*
 * On a click, makes the panel seek to progressBar's secondary progress value.
 */
package com.tencent.qqmusicpad.music;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
	private PlayerViewHelper panel;
	
	ProgressClickListener(PlayerViewHelper panel) {
		this.panel = panel;
		
	}
	
	public final void onClick(View v) {
		panel.seekTo(panel.progressBar.getSecondaryProgress());
	}
}
