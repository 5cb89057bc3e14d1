/*
 * Carries out the entry picked from a row's popup menu, using the row index that
 * ItemMenuController stored in LocalActivity.menuPosition. Message 0 either toggles pause on a
 * download task or plays the song. Message 1 either removes the task or deletes the song file.
 * Each delete then broadcasts the refresh action that LocalBroadcastReceiver handles.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.qqmusicpad.download.DownloadItem;
import com.tencent.qqmusicpadhd.SongInfo;

final class DownloadActionHandler extends Handler {
	private LocalActivity activity;

	DownloadActionHandler(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The popup is closed before any branch runs, so it closes for every message, including
		// unknown what values and negative positions.
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}

		// A negative menuPosition skips every action.
		if (activity.menuPosition >= 0) {
			switch (msg.what) {
			case 0:
				// Treated as a download task only while showing cache and menuPosition indexes an
				// existing task; otherwise it is a song row.
				if (activity.showingCache && activity.downloadManager.getTasks().size() > 0
						&& activity.downloadManager.getTasks().size() > activity.menuPosition) {
					// Example: with 3 tasks in cache view, menuPosition 2 toggles task 2, while
					// menuPosition 3 fails the size check and falls through to playTrack(3).
					activity.downloadManager.togglePaused(activity.menuPosition);
				} else {
					activity.playTrack(activity.menuPosition);
				}

				Log.e("LocalActivity", "DOWNLOAD_PAUSE_CONTINU:" + activity.menuPosition);
				break;
			case 1:
				if (activity.showingCache && activity.downloadManager.getTasks().size() > 0
						&& activity.downloadManager.getTasks().size() > activity.menuPosition) {
					// Progress -1 is pushed for the task's path before removeTask runs, while the
					// task and its path can still be read from the list.
					activity.listAdapter.updateProgress(((DownloadItem) activity.downloadManager.getTasks().get(activity.menuPosition)).path,
							-1);
					activity.downloadManager.removeTask(activity.menuPosition);

					Log.e("LocalActivity", "DOWNLOAD_delete:" + activity.menuPosition);

					Intent intent = new Intent().setAction("QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH");
					activity.sendBroadcast(intent);
				} else {
					// Outside the task branch the index is read from musicList, so it must match
					// the row order the list adapter was filled in.
					SongInfo song = (SongInfo) activity.musicList.get(activity.menuPosition);
					LocalActivity.deleteSong(activity, song);

					Log.e("LocalActivity", "DOWNLOAD_DELETE:" + song.url);

					Intent intent = new Intent().setAction("QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH");
					activity.sendBroadcast(intent);
				}
				break;
			default:
				break;
			}
		}
	}
}
