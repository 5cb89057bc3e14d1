/*
 * Output of VideoJsonParser: total as reported, and videos, which is left null unless total is
 * positive.
 */
package com.tencent.qqmusicpad.feed;

public final class VideoResult {
	public int total;
	public VideoItem[] videos;
}
