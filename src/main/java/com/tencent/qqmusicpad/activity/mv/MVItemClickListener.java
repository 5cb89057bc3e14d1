package com.tencent.qqmusicpad.activity.mv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.player.PlaybackState;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpad.video.ControllerAnimator;

/**
 * Plays the tapped video. It pauses running music first, marks the item selected, then hands the
 * position and full item list to the video player.
 */
final class MVItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MVActivity activity;

  MVItemClickListener(MVActivity paramMVActivity)
  {
    this.activity = paramMVActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Music is paused by broadcast, and only when the player is actually playing.
    if (MusicService.playerManager.getState() == PlaybackState.STARTED)
      this.activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
    this.activity.adapter.setSelectedPosition(paramInt);
    ControllerAnimator.loadVideos(this.activity, paramInt, this.activity.adapter.items);
  }
}
