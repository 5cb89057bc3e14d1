/*
 * Plays the tapped video: it pauses music that is playing by sending a broadcast, marks the tile
 * selected, and then passes the position and the adapter's whole item list to
 * ControllerAnimator.loadVideos.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.player.PlaybackState;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpad.video.ControllerAnimator;

final class MVItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MVActivity activity;

  MVItemClickListener(MVActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The pause is sent before the video starts loading.
    if (MusicService.playerManager.getState() == PlaybackState.STARTED)
      this.activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
    this.activity.adapter.setSelectedPosition(position);
    ControllerAnimator.loadVideos(this.activity, position, this.activity.adapter.items);
  }
}
