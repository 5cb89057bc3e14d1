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
			result.total = json.getInt("total");
			if(result.total > 0)
			{
				JSONArray jsonArry = json.getJSONArray("video");
				int len = jsonArry.length();
				result.videos = new VideoItem[len];
				for(int i = 0; i < len; i++){
					result.videos[i] = new VideoItem();
					result.videos[i].vid = jsonArry.getJSONObject(i).getString("c_vid");
					result.videos[i].pic = jsonArry.getJSONObject(i).getString("c_pic");
					result.videos[i].score = jsonArry.getJSONObject(i).getString("c_score");
					result.videos[i].singer = jsonArry.getJSONObject(i).getString("c_singer");
					result.videos[i].title = jsonArry.getJSONObject(i).getString("c_title");
				}
			}
		}
		return result;
	}
}
