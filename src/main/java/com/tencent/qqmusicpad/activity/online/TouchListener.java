/*
 * In chart and album modes, grid touches go to the sliding panel's gesture detector. Its result
 * decides whether the event is consumed. Other modes return false, so the grid handles touches
 * itself.
 */
package com.tencent.qqmusicpad.activity.online;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    private OnlineActivity activity;
    TouchListener(OnlineActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {         
        if (activity.currentMode ==OnlineActivity.ALBUM_RADIO_MODE||activity.currentMode ==OnlineActivity.TOP_RADIO_MODE){
            return activity.subNavigation.gestureDetector.onTouchEvent(event);
        }
        return false;
    }    
}
