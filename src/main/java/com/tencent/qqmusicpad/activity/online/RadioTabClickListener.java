/*
 * Handles clicks on the radio filter tabs of a FilterNavigation panel. Each click first resets the
 * tab backgrounds through the panel. It then gives the clicked tab its pressed drawable, sets the
 * activity's mode and filter label, and asks the panel to load the matching list. The language,
 * emotion, style and year tabs all call setFilterAndLoadPaged with the same codes and URLs; the
 * singer tab calls setFilterAndLoad instead. A click on any other view only resets the
 * backgrounds.
 */
package com.tencent.qqmusicpad.activity.online;

import android.view.View;

import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpadhd.R;

public final class RadioTabClickListener implements View.OnClickListener {
    /**
     * The buttons of this panel are compared by identity in onClick, and the fields of its
     * activity are written there.
     */
    private FilterNavigation panel;

    public RadioTabClickListener(FilterNavigation panel){
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The reset runs before the branch, so it cannot overwrite the pressed drawable that the
        // matching branch sets.
        panel.resetBackgrounds();
        if (view == panel.languageButton){
            panel.languageButton.setBackgroundResource(R.drawable.icon_online_btn_radio_launge_press);
            // The language, emotion, style and year tabs share RADIO_MODE and the paged loader and
            // differ only in the label passed last.
            panel.activity.currentMode = OnlineActivity.RADIO_MODE;
            panel.activity.filterLabel = "语种";
            panel.setFilterAndLoadPaged("223", "223", UrlConfig.imusicAltUrl, UrlConfig.radioListUrl, panel.activity.filterLabel);
        } else if (view == panel.emotionButton){
            panel.emotionButton.setBackgroundResource(R.drawable.icon_online_btn_radio_emotion_press);
            panel.activity.currentMode = OnlineActivity.RADIO_MODE;
            panel.activity.filterLabel = "情感";
            panel.setFilterAndLoadPaged("223", "223", UrlConfig.imusicAltUrl, UrlConfig.radioListUrl, panel.activity.filterLabel);
        } else if (view == panel.styleButton){
            panel.activity.currentMode = OnlineActivity.RADIO_MODE;
            panel.activity.filterLabel = "曲风";
            panel.styleButton.setBackgroundResource(R.drawable.icon_online_btn_radio_stales_press);
            // The label is passed as a literal here, not read from the field, but it has the same
            // value that was just assigned.
            panel.setFilterAndLoadPaged("223", "223", UrlConfig.imusicAltUrl, UrlConfig.radioListUrl, "曲风");
        } else if (view == panel.yearButton){
            panel.yearButton.setBackgroundResource(R.drawable.icon_online_btn_radio_years_press);
            panel.activity.currentMode = OnlineActivity.RADIO_MODE;
            panel.activity.filterLabel = "年代";
            panel.setFilterAndLoadPaged("223", "223",  UrlConfig.imusicAltUrl, UrlConfig.radioListUrl, panel.activity.filterLabel);
        } else if (view == panel.singerButton){
            panel.singerButton.setBackgroundResource(R.drawable.icon_online_btn_radio_singer_press);
            // The singer tab alone uses SINGER_RADIO_MODE and the non-paged loader with its own URL.
            panel.activity.currentMode = OnlineActivity.SINGER_RADIO_MODE;
            panel.activity.filterLabel = "歌手";
            // The last argument is the literal "0" rather than the filter label, and only two URLs
            // are passed.
            panel.setFilterAndLoad("249", "249", UrlConfig.singerRadioUrl, "0");
        }
    }
}
