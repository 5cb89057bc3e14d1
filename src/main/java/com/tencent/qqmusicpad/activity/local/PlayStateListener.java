/*
 * Playback callback that keeps the highlighted row of the local list in step with MusicService's
 * current index. When no row is selected it resyncs; when the index has moved and startPosition is
 * 1 it records the new playingPosition first, so playTrack can recognise a tap on the playing
 * song.
 */
package com.tencent.qqmusicpad.activity.local;

import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.Callback;

final class PlayStateListener
  implements Callback
{
  private LocalActivity activity;

  PlayStateListener(LocalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete()
  {
    int position = MusicService.currentIndex;
    if (this.activity.listAdapter.getSelectedPosition() == -1)
      LocalMusicHelper.syncSelection(this.activity.musicList, this.activity.listAdapter, MusicService.playlist, position);
    if ((position != this.activity.playingPosition) && (MusicService.startPosition == 1))
    {
      this.activity.playingPosition = position;
      LocalMusicHelper.syncSelection(this.activity.musicList, this.activity.listAdapter, MusicService.playlist, position);
    }
  }
}
