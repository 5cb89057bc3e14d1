/*
 * Switches the top-level mode when a navigation button is tapped. It marks the tapped button, sets
 * the filter and sliding panel visibility, and stores currentMode and the three request fields on
 * the activity. It then starts the mode's load. Those fields must be set before the load call,
 * because the loader thread reads them when it runs.
 */
package com.tencent.qqmusicpad.activity.online;

import android.view.View;

import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpadhd.R;

public final class TabClickListener implements View.OnClickListener {

	private NavigationBar navigationBar;

	public TabClickListener(NavigationBar navigationBar) {
		super();
		this.navigationBar = navigationBar;
	}

	@Override
	public final void onClick(View view) {

		// All three buttons are reset first, so only the tapped one shows as pressed.
		navigationBar.resetBackgrounds();

		if (view == navigationBar.radioButton) {

			navigationBar.radioButton.setBackgroundResource(R.drawable.icon_online_btn_radio_press);
			// Showing the filter bar again hides the sliding song panel. The panel is left as it
			// is when the bar was already visible.
			if (navigationBar.activity.filterContainer.getVisibility() != View.VISIBLE) {
				navigationBar.activity.filterContainer.setVisibility(View.VISIBLE);
				navigationBar.activity.subNavigation.setVisibility(View.GONE);
			}
			// 语言模式中二级菜单选择歌手
			if (!navigationBar.activity.filterLabel
					.equalsIgnoreCase("歌手")) {
				navigationBar.activity.currentMode = navigationBar.activity.RADIO_MODE;
				navigationBar.activity.categoryId = "223";
				navigationBar.activity.subCategoryId = "223";
				navigationBar.activity.categoryType = UrlConfig.imusicAltUrl;
				navigationBar.activity.loader.loadByQuery(UrlConfig.radioListUrl, navigationBar.activity.filterLabel);
			}
			// 歌手页面
			else {
				navigationBar.activity.currentMode = navigationBar.activity.SINGER_RADIO_MODE;
				navigationBar.activity.categoryId = "249";
				navigationBar.activity.subCategoryId = "249";
                navigationBar.activity.categoryType = UrlConfig.singerRadioUrl;
                // Start "0" makes SingerPageThread replace singerList instead of appending to it.
                navigationBar.activity.loader.loadBySinger("0");
			}

		} else if (view == navigationBar.topButton) {

			// Net effect with the step below: the filter bar always ends up hidden, and the song
			// panel is hidden only when the bar was hidden before the tap.
			if (navigationBar.activity.filterContainer.getVisibility() != View.VISIBLE) {
				navigationBar.activity.filterContainer
						.setVisibility(View.VISIBLE);
				navigationBar.activity.subNavigation.setVisibility(View.GONE);
			}
			navigationBar.topButton.setBackgroundResource(R.drawable.icon_online_btn_top_press);
			if (navigationBar.activity.filterContainer.getVisibility() == View.VISIBLE) {
				navigationBar.activity.filterContainer.setVisibility(View.GONE);
			}
			// currentMode decides both the request form in loadSongs and the ResultHandler branch
			// for this tab's picks.
			navigationBar.activity.currentMode = navigationBar.activity.TOP_RADIO_MODE;
			navigationBar.activity.categoryId = "224";
            navigationBar.activity.subCategoryId = "225";
			navigationBar.activity.categoryType = UrlConfig.topListUrl;
            navigationBar.activity.loader.loadDefault();

		} else if (view == navigationBar.albumButton) {
			if (navigationBar.activity.filterContainer.getVisibility() != View.VISIBLE) {
				navigationBar.activity.filterContainer
						.setVisibility(View.VISIBLE);
				navigationBar.activity.subNavigation.setVisibility(View.GONE);
			}
			// The album tab follows the same visibility steps as the chart tab, with its own
			// request fields.
			navigationBar.albumButton.setBackgroundResource(R.drawable.icon_online_btn_album_press);
			if (navigationBar.activity.filterContainer.getVisibility() == View.VISIBLE) {
				navigationBar.activity.filterContainer.setVisibility(View.GONE);
			}
			navigationBar.activity.currentMode = navigationBar.activity.ALBUM_RADIO_MODE;
			navigationBar.activity.categoryId = "236";
			navigationBar.activity.subCategoryId = "237";
			navigationBar.activity.categoryType = UrlConfig.albumRadioUrl;
            navigationBar.activity.loader.loadDefault();
		}
	}
}
