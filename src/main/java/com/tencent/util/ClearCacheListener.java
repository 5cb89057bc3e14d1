/*
 * Dialog click listener that ignores which button was pressed and starts a DeleteThread, so the
 * given files are removed off the UI thread.
 */
package com.tencent.util;

import android.content.DialogInterface;

import java.io.File;

final class ClearCacheListener implements DialogInterface.OnClickListener
{
	private final File[] files;

	ClearCacheListener(File[] files)
	{
		this.files = files;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		new DeleteThread(this, files).start();
	}
}
