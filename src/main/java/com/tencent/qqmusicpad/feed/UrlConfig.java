/*
 * Holds the service URLs as static strings, each passed through host as the class initializes.
 * When the system property musichd.server is unset every URL stays as written. The property is
 * read while these fields initialize, so setting it afterwards does not change them.
 */
package com.tencent.qqmusicpad.feed;

public final class UrlConfig {
	/** With -Dmusichd.server=http://127.0.0.1:PORT set, the URLs below keep their paths but go to that server. */
	public static String host(String url) {
		String server = System.getProperty("musichd.server");
		return server == null ? url : server + url.substring(url.indexOf('/', 7));
	}

	public static String imusicUrl = host("http://api.example/fcgi-bin/imusic");
	public static String zhuantiUrl = host("http://api.example/fcgi-bin/getzhuanti");
	public static String loginUrl = host("http://api.example/fcgi-bin/login");
	public static String sessionUrl = host("http://api.example/fcgi-bin/getsession");
	public static String favUrl = host("http://api.example/fcgi-bin/getfav");
	public static String playerUrl = host("http://player.example/playerSvr/xp");
	public static String hotkeyUrl = host("http://api.example/fcgi-bin/gethotkey");
	public static String smartUrl = host("http://api.example/fcgi-bin/smart");
	public static String searchUrl = host("http://api.example/fcgi-bin/3g_search");
	public static String singerRadioUrl = host("http://203.0.113.10/fcgi-bin/3g_singer_radio");
	
	public static String imusicAltUrl = host("http://api.example/fcgi-bin/imusic");
	public static String imusicTjUrl = host("http://api.example/fcgi-bin/imusic_tj");
	public static String topListUrl = host("http://api.example/fcgi-bin/imusic");
	public static String albumRadioUrl = host("http://api.example/fcgi-bin/imusic");
	
	public static String radioListUrl = host("http://www.example/iphone_client/radio_list2.xml.z");
}
