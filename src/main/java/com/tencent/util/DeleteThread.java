/*
 * Thread that calls delete() on each given file in order and ignores every result, so files that
 * cannot be removed stay.
 */
package com.tencent.util;

import java.io.File;

final class DeleteThread extends Thread
{
	private ClearCacheListener listener;
	private final File[] files;

	DeleteThread(ClearCacheListener listener, File[] files)
	{
		this.listener = listener;
		this.files = files;
	}

	@Override
	public final void run()
	{
		for (int i = 0; i < files.length; i++)
		{
			files[i].delete();
		}
	}
}
