/*
 * Builds a VideoResult from the JSON object that QzJsonParser.parseResponse returns for a URL,
 * copying total and, when it is positive, each entry of the video array into a VideoItem.
 */
package com.tencent.qqmusicpad.feed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoJsonParser{
	public static VideoResult parseVideoResponse(String url) throws JSONException{
		VideoResult result = new VideoResult();
		result.total = 0;
		JSONObject json = QzJsonParser.parseResponse(url);
		if(json != null){
			// getInt and the getters below throw JSONException when a key is missing, and it
			// propagates to the caller with no partial result.
			result.total = json.getInt("total");
			// When the object is null or total is not positive, videos stays null, so callers must
			// check total before reading videos.
			if(result.total > 0)
			{
				JSONArray videoArray = json.getJSONArray("video");
				int len = videoArray.length();
				// Sized from the array itself rather than from total, so its length can differ
				// from total.
				result.videos = new VideoItem[len];
				for(int i = 0; i < len; i++){
					result.videos[i] = new VideoItem();
					result.videos[i].vid = videoArray.getJSONObject(i).getString("c_vid");
					result.videos[i].pic = videoArray.getJSONObject(i).getString("c_pic");
					result.videos[i].score = videoArray.getJSONObject(i).getString("c_score");
					result.videos[i].singer = videoArray.getJSONObject(i).getString("c_singer");
					result.videos[i].title = videoArray.getJSONObject(i).getString("c_title");
				}
			}
		}
		return result;
	}
}
