package com.tencent.qqmusicpadhd;

/**
 * Process-wide strings that start empty; nothing here assigns other values.
 */
public final class GlobalConfig {
   public static String appName;
   public static String appPath;

   static {
      appName = "";
      appPath = "";
   }
}
