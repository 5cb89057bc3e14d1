package com.tencent.qqmusicpad.adapter;

import java.io.Serializable;

/** One MV of MvListAdapter; a list of them travels in the Intent that opens the MV player. */
public final class MvListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title, singer, imageUrl, vid;

	public MvListItem(String title, String singer, String imageUrl, String vid) {
		super();
		this.title = title;
		this.singer = singer;
		this.imageUrl = imageUrl;
		this.vid = vid;
	}

}
