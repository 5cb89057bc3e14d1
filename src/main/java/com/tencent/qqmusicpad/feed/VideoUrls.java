/*
 * Builds video list URLs from a base fixed at class load, ending in the auto_id parameter.
 */
package com.tencent.qqmusicpad.feed;

import com.tencent.qqmusicpadhd.Constants;

public final class VideoUrls
{
  private static String BASE_URL = UrlConfig.host("http://video-api.example/fcgi-bin/dlib/dataout?otype=json&platform=") + Constants.clientType + "&auto_id=";
  
  public static String getPageUrl(int autoId)
  {
    return BASE_URL + autoId;
  }
  
  public static String buildFilterUrl(int genreId, int areaId, int yearId)
  {
    String genreInfo = "igenreId:" + genreId + " areaId:" + areaId;
    String yearInfo = "yearId:" + yearId;
    
    // With genre 2, area 3 and year 4, this yields BASE_URL +
    // "18&igenre=2&iarea=3&iyear=4&sort=1&page=", so callers append the page number.
    String url = BASE_URL + 18 + "&igenre=" + genreId + "&iarea=" + areaId + "&iyear=" + yearId + "&sort=1&page=";
    
    return url;
  }
}
