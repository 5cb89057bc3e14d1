/*
 * Switches FavoriteActivity between the login prompt and the favourites when logout and login
 * broadcasts arrive.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class LoginReceiver extends BroadcastReceiver {
    private FavoriteActivity activity;

    LoginReceiver(FavoriteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The two actions are checked in separate ifs; an intent carries one action, so at most
        // one branch runs.
        if (action.equals("QQMusicPad.ACTION.Logout")) {
            activity.resetView();
        }
        if (action.equals("QQMusicPad.ACTION.Login")) {
            // loginView is created in onCreate, so it is not null here; removeView on a view that
            // is not in the container does nothing.
            if (activity.loginView != null) {
            	activity.container.removeView(activity.loginView);
            }
            activity.mainLayout.setVisibility(View.VISIBLE);
            activity.loadFavorites();
        }
    }
}
