/*
 * Root screen that hosts the tab bar and the tab activities. onCreate publishes itself, its topBar
 * and its router in static fields, and makes the cache folders. It then builds a four-tab TopBar
 * and an ActivityTabManager over the main frame, registers receivers, and starts a startup thread
 * and the music and download services. onDestroy saves subActivityIndex to preferences and undoes
 * those registrations and services. dispatchKeyEvent turns Back into an exit dialog and recovers
 * focus that a D-pad Up fails to move.
 */
package com.tencent.qqmusicpadhd;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.component.ComponentHelper;
import com.tencent.component.WelcomePopup;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.feed.LoginManager;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpad.navigation.TopBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Root activity group. instance, topBar and router are set in onCreate and read statically
 * elsewhere.
 */
public class HomeActivityGroup extends ActivityGroup {
   /**
    * Copied into currentTag on each onStart.
    */
   private static String tag = "HomeActivityGroup";
   /**
    * Saved under "subactivity" in the pre_info preferences in onDestroy.
    */
   public static int subActivityIndex = 0;
   public static String currentTag = "";
   /**
    * Starts at 0; ActivityTemplate derives its widths from it.
    */
   public static int screenWidth = 0;
   public static int screenHeight = 0;
   public static int statusBarHeight = 0;
   public static TopBar topBar = null;
   /**
    * The selected item seen at the previous non-Back key-up, compared with the current one to
    * detect stuck focus.
    */
   private View lastFocusedView = null;
   public static Activity instance = null;
   public static ActivityTabManager router = null;
   FrameLayout mainFrame;
   LinearLayout topLayout;
   WelcomePopup welcomePopup;
   LinearLayout wholeLayout;
   LoginManager loginManager;
   private Map tabsMap = new HashMap();
   /**
    * Parallel to tabIndexes: the title at position i belongs to tab i.
    */
   private String[] tabTitles = new String[]{"在线音乐", "     MV     ", "我的音乐", "本地音乐"};
   private Integer[] tabIndexes = new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)};
   /**
    * Built with the activity, so it posts to the main thread's looper.
    */
   Handler handler = new StartupHandler(this);
   private Intent musicServiceIntent;
   private Intent downloadServiceIntent;

   public boolean dispatchKeyEvent(KeyEvent event) {
      // Acts only on key-up. Back shows the exit dialog and returns false without passing
      // the event on.
      if(event.getAction() == KeyEvent.ACTION_UP) {
         if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            QQMusicHD.showExitDialog(instance);
            return false;
         } else {
            View currentFocus = this.getWindow().getCurrentFocus();
            if(currentFocus != null) {
               currentFocus.toString();
               // Container views are swapped for their selected child, so the stuck-focus test
               // compares items rather than the list that holds them.
               if(currentFocus instanceof GridView) {
                  currentFocus = ((GridView)currentFocus).getSelectedView();
               }

               if(currentFocus instanceof ExpandableListView) {
                  currentFocus = ((ExpandableListView)currentFocus).getSelectedView();
               }

               if(currentFocus instanceof ListView) {
                  currentFocus = ((ListView)currentFocus).getSelectedView();
               }

               // Up with the selection unchanged since the last key-up means focus is stuck.
               // Focus goes to the decor view, and to the tab grid when inside a GridView.
               if(this.lastFocusedView != null && this.lastFocusedView == currentFocus && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                  // currentFocus equals a non-null lastFocusedView here, so the getParent call
                  // below cannot hit null.
                  this.getWindow().getDecorView().requestFocus();
                  if(currentFocus.getParent() instanceof GridView) {
                     topBar.focusGrid();
                  }
               }
            }

            // Updated on each non-Back key-up. It becomes null when nothing is focused or a list
            // has no selection, and a null never matches the stuck-focus test.
            this.lastFocusedView = currentFocus;
         }
      }

      // Key-downs and all non-Back key-ups go on to the normal dispatch.
      return super.dispatchKeyEvent(event);
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.form_home);
      // The video screens show their dialogs and toasts on this static instance.
      instance = this;
      this.welcomePopup = new WelcomePopup(this);
      this.loginManager = new LoginManager(this, new BitmapCallback(), new LoginResultHandler());
      (new File(PathUtil.getImagePath())).mkdirs();
      (new File(PathUtil.getCachePath())).mkdirs();
      (new File(PathUtil.getMusicCachePath())).mkdirs();
      (new File(PathUtil.getLrcPath())).mkdirs();
      this.wholeLayout = (LinearLayout)this.findViewById(R.id.f_home_whole);
      // The layout keeps its space while hidden.
      this.wholeLayout.setVisibility(View.INVISIBLE);
      // The tab bar gets the four titles and their indexes; its view fills the top layout.
      topBar = new TopBar(this, this.tabTitles, this.tabIndexes);
      this.topLayout = (LinearLayout)this.findViewById(R.id.f_home_top);
      this.topLayout.addView(topBar.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.mainFrame = (FrameLayout)this.findViewById(R.id.f_home_main);
      // router must exist before its openReceiver is registered just below.
      router = new ActivityTabManager(this, this.mainFrame);
      IntentFilter filter = new IntentFilter();
      filter.addAction("QQMusicPad.ACTION.OpenActivity");
      // This receiver and the top player's receiver are both released in onDestroy.
      this.registerReceiver(router.openReceiver, filter);
      topBar.topPlayer.registerReceiver();
      (new StartupThread(this)).start();
      this.musicServiceIntent = new Intent(this, MusicService.class);
      // Both services are stopped in onDestroy with these same intents.
      this.startService(this.musicServiceIntent);
      this.downloadServiceIntent = new Intent(this, DownloadService.class);
      this.startService(this.downloadServiceIntent);
      Statistics.reportDeviceInfo(this);
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      topBar.showMenu();
      // Returning false keeps the system options menu from showing; topBar shows its own.
      return false;
   }

   public void onDestroy() {
      // commit writes synchronously, so the tab index is stored before the services and receivers
      // are torn down.
      SharedPreferences.Editor edit = this.getSharedPreferences("pre_info", MODE_PRIVATE).edit();
      edit.putInt("subactivity", subActivityIndex);
      edit.commit();
      this.stopService(this.musicServiceIntent);
      this.stopService(this.downloadServiceIntent);
      this.unregisterReceiver(router.openReceiver);
      topBar.topPlayer.unregisterReceiver();
      // Released last, after its player's receiver has been unregistered.
      topBar.release();
      super.onDestroy();
   }

   public void onStart() {
      currentTag = tag;
      super.onStart();
   }

   public void onStop() {
      // Hides any loading indicator so it does not stay on screen once the group stops.
      ComponentHelper.hideLoading();
      super.onStop();
   }
}
