/*
 * Holds a static, mutable client type string whose initial value is "6".
 */
package com.tencent.qqmusicpadhd;

public final class Constants {

	private static boolean enabled = true;

	public static String clientType = "6";
}
