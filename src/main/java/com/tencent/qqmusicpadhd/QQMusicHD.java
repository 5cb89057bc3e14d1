/*
 * Application class with a process-wide Timer that runs PostStatTask each minute. It also has a
 * static helper that shows the exit confirmation dialog, whose confirm action is a
 * FinishOnClickListener for the given context.
 */
package com.tencent.qqmusicpadhd;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.component.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class QQMusicHD extends Application {
   public static String appTag;
   /**
    * Static, so one Timer thread serves the whole process.
    */
   static Timer timer = new Timer();
   private TimerTask statTask = new PostStatTask(this);

   public static void showExitDialog(Context context) {
      FinishOnClickListener exit = new FinishOnClickListener(context);
      // The dialog text asks the user to confirm leaving the app.
      DialogHelper.showChoiceDialog(context, PathUtil.getResourceText(R.string.dialog_title), "确定要退出吗?", 1, exit);
   }

   public void onConfigurationChanged(Configuration config) {
      super.onConfigurationChanged(config);
   }

   public void onCreate() {
      appTag = "";
      // The static timer first runs statTask after one minute, then every 60000 ms for the
      // process lifetime.
      timer.schedule(this.statTask, 60000L, 60000L);
      super.onCreate();
   }

   public void onLowMemory() {
      super.onLowMemory();
   }

   public void onTerminate() {
      super.onTerminate();
   }
}
