/*
 * Plain holder for one MusicGridAdapter cell: cover URL, title, optional subtitle and a
 * caller-defined tag.
 */
package com.tencent.qqmusicpad.adapter;

/** 与MusicGridAdapter配套的数据结构 */
public final class GridItem {
	public String imageUrl, title, subtitle;
	public Object tag;

	public GridItem(String i, String t, String s, Object tag) {
		this.imageUrl = i;
		this.title = t;
		this.subtitle = s;
		this.tag = tag;
	}
}
