package com.tencent.qqmusicpadhd;

/**
 * The logged-in user, as LoginCallback.onLoginResult reports it. auth is null or empty while
 * nobody is logged in.
 */
public final class UserConfig {
	public static String auth;
	public static String qq;
	public static String name;
	public static String face;
	public static String vip;
	public static String level;
}
