/*
 * Downloads a URL as text and parses it as one JSON object after removing every "QZOutputJson="
 * marker; returns null for an empty reply or invalid JSON.
 */
package com.tencent.qqmusicpad.feed;

import android.text.TextUtils;

import com.tencent.util.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class QzJsonParser
{
  public static JSONObject parseResponse(String url)
  {
    try
    {
      String response = ImageLoader.httpGet(url);
      if (TextUtils.isEmpty(response)) {
        return null;
      }
      response = response.replace("QZOutputJson=", "");
      
      return new JSONObject(response);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
