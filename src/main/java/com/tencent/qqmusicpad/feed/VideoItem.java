/*
 * Holder for one video entry, filled by VideoJsonParser from the c_-prefixed JSON fields.
 */
package com.tencent.qqmusicpad.feed;

public final class VideoItem {
	public String vid;
	public String pic;
	public String score;
	public String singer;
	public String title;
}
