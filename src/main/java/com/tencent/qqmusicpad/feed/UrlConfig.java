package com.tencent.qqmusicpad.feed;

public final class UrlConfig {
	public static String imusicUrl = "http://api.example/fcgi-bin/imusic";
	public static String zhuantiUrl = "http://api.example/fcgi-bin/getzhuanti";
	public static String loginUrl = "http://api.example/fcgi-bin/login";
	public static String sessionUrl = "http://api.example/fcgi-bin/getsession";
	public static String favUrl = "http://api.example/fcgi-bin/getfav";
	public static String playerUrl = "http://player.example/playerSvr/xp";
	public static String hotkeyUrl = "http://api.example/fcgi-bin/gethotkey";
	public static String smartUrl = "http://api.example/fcgi-bin/smart";
	public static String searchUrl = "http://api.example/fcgi-bin/3g_search";
	public static String singerRadioUrl = "http://203.0.113.10/fcgi-bin/3g_singer_radio";
	
	public static String imusicAltUrl = "http://api.example/fcgi-bin/imusic";
	public static String imusicTjUrl = "http://api.example/fcgi-bin/imusic_tj";
	
	public static String radioListUrl = "http://www.example/iphone_client/radio_list2.xml.z";
}
