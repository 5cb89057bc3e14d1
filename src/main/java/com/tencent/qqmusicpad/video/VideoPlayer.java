/*
 * Turns a video id into a stream URL and plays it in an ExVideoView, reporting through the seek
 * bar and the time views. loadVideo either asks a JSON service for the URL (mode 0) or builds a
 * direct .mp4 URL (mode 1), then sets it on the view. onPrepared starts playback and sizes the
 * seek bar, while onError spends an error budget by calling loadVideo again. errorCount is the
 * state shared by those retries and refreshPlayback, and a Timer runs ProgressPollTask every
 * second from construction until release.
 */
package com.tencent.qqmusicpad.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.component.ComponentHelper;
import com.tencent.component.DialogHelper;
import com.tencent.component.ExVideoView;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.util.ImageLoader;
import com.tencent.util.NetworkUtil;
import com.tencent.util.TimeFormatter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
   private String streamUrl;
   /**
    * Kept so onError can reload the same video.
    */
   private String videoId;
   private Timer timer = new Timer();
   private Activity activity;
   ExVideoView videoView;
   VideoCallback callback;
   SeekBar seekBar;
   TextView currentTimeView;
   private TimerTask progressTask;
   Handler handler;
   private TextView durationView;
   /**
    * Playback length in milliseconds from onPrepared; it is also the seek bar's maximum.
    */
   int duration = 0;
   int position = 0;
   int errorCount = 0;

   public VideoPlayer(Activity activity, ExVideoView videoView, TextView currentTimeView, TextView durationView, SeekBar seekBar, VideoCallback callback) {
      this.progressTask = new ProgressPollTask(this);
      this.handler = new ProgressHandler(this);
      this.activity = activity;
      this.videoView = videoView;
      this.currentTimeView = currentTimeView;
      this.durationView = durationView;
      this.seekBar = seekBar;
      // Disabled until onPrepared knows the duration, so no seek can be made before the stream is
      // prepared.
      this.seekBar.setEnabled(false);
      this.callback = callback;
      // First run at once, then every 1000 ms on the Timer's own thread.
      this.timer.schedule(this.progressTask, 0L, 1000L);
      videoView.setOnPreparedListener(this);
      videoView.setOnErrorListener(this);
   }

   /**
    * Takes milliseconds, the same unit as the seek bar range set in onPrepared.
    */
   public final void seekTo(int timeMs) {
      this.videoView.seekTo(timeMs);
   }

   /**
    * Stores videoId first so retries reuse it, and the HTTP request runs on the calling thread. A
    * mode other than 0 or 1 sets no new URL, so the previous streamUrl is used.
    */
   public final void loadVideo(String videoId, int mode) {
      this.videoId = videoId;

      try {
         if (mode == 0) {
            String path = null;
            //视频媒体流的请求url
            String response = ImageLoader.httpGet(UrlConfig.host("http://media-api.example/geturl?otype=json&vid=") + videoId);
            //解析获取到的url
            if (response != null && response.indexOf("QZOutputJson=") != -1) {
               // The prefix is cut off by its length, so the JSON must begin right after it at the
               // start of the response.
               String jsonText = response.substring("QZOutputJson=".length());
               JSONObject jsonObj = new JSONObject(jsonText);
               // A missing vd or vi key throws JSONException, which ends in the catch.
               JSONObject vdObj = jsonObj.getJSONObject("vd");
               JSONArray videoArr = vdObj.getJSONArray("vi");

               // The first entry that yields a url wins; an empty vi array leaves path null.
               for(int i = 0; i < videoArr.length(); ++i) {
                  JSONObject vObj = videoArr.getJSONObject(i);
                  path = vObj.getString("url");
                  if(path != null) {
                     break;
                  }
               }
            }

            this.streamUrl = path;
         } else if (mode == 1) {
            // Mode 1 makes no request: the id is appended to a fixed base, followed by .mp4.
            this.streamUrl = UrlConfig.host("http://media-files.example/x/") + videoId + ".mp4";
         }

         // A null streamUrl, or any failure above, ends in the catch, and setVideoURI is not
         // reached. The catch hands it to onError on the UI thread, as a player error comes.
         Uri uri = Uri.parse(this.streamUrl);
         this.videoView.setVideoURI(uri);
      } catch (Exception e) {
         e.printStackTrace();
         this.activity.runOnUiThread(new Runnable() {
            public void run() {
               onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
         });
      }
   }

   /**
    * Ends the progress poll; its Timer thread would otherwise keep the screen after it closes.
    */
   public final void release() {
      this.timer.cancel();
   }

   public final boolean isPlaying() {
      return this.videoView.isPlaying();
   }

   public final void play() {
      this.videoView.start();
   }

   public final void pause() {
      this.videoView.pause();
   }

   /**
    * Playback is advancing, so the error budget starts over.
    */
   public final void refreshPlayback() {
      this.errorCount = 0;
   }

   /**
    * Error budget: errorCount 1 to 3 retries mode 0, 4 to 6 switches to mode 1, 7 reports failure,
    * and later errors do nothing. refreshPlayback resets the counter.
    */
   public final boolean onError(MediaPlayer player, int what, int extra) {
      // With the read-timeout or not-connected message no retry is made; the else branch closes
      // the screen instead.
      String networkMessage = NetworkUtil.getNetworkMessage(this.activity);
      if(!networkMessage.equals("读取数据超时") && !networkMessage.equals("网络未连接")) {
         // Shown only when absent, so repeated errors do not stack loading indicators.
         if(!ComponentHelper.isLoadingShown()) {
            ComponentHelper.showLoading(this.activity, PathUtil.getResourceText(R.string.loading_video), -1);
         }

         // Incremented before the checks, so the first error counts as 1 and takes the mode 0
         // branch.
         ++this.errorCount;
         String logMessage;
         //路径尝试3次
         if(this.errorCount < 4) {
            logMessage = "errorCount:" + this.errorCount;
            logMessage = "跳转发生异常，第" + this.errorCount + "次尝试跳转";
            this.loadVideo(this.videoId, 0);
         } else if(this.errorCount < 7) {
            // Toasts only at the switch to mode 1, not on errors 5 and 6.
            if(this.errorCount == 4) {
               ToastUtil.show(this.activity, "播放出现异常，切换至新服务器");
            }

            logMessage = "errorCount:" + this.errorCount;
            this.loadVideo(this.videoId, 1);
         } else if(this.errorCount == 7) {
            ToastUtil.show(this.activity, "视频播放失败");
         }
      } else {
         // The activity finishes first, so the message dialog goes on HomeActivityGroup.instance
         // rather than on this screen.
         this.activity.finish();
         DialogHelper.showMessage(HomeActivityGroup.instance, PathUtil.getResourceText(R.string.dialog_title), networkMessage);
      }

      // True marks the error as handled, so MediaPlayer does not go on to call its completion
      // listener.
      return true;
   }

   /**
    * The duration is only known once the stream is prepared. Setting the seek bar max in
    * milliseconds lets progress values go straight to seekTo.
    */
   public final void onPrepared(MediaPlayer player) {
      this.videoView.start();
      this.duration = this.videoView.getDuration();
      String durationText = TimeFormatter.formatTime(this.duration);
      this.durationView.setText(durationText);
      this.seekBar.setEnabled(true);
      this.seekBar.setMax(this.duration);
   }
}
