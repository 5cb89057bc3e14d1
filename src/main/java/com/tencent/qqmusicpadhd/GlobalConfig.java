package com.tencent.qqmusicpadhd;

/**
 * The user id and session id that NetworkUtil.fetchUserId fetches and every request sends; both
 * start empty.
 */
public final class GlobalConfig {
   public static String uid;
   public static String sid;

   static {
      uid = "";
      sid = "";
   }
}
