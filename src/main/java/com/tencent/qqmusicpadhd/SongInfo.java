package com.tencent.qqmusicpadhd;

/**
 * One song of a play list. type "2" is a local file, whose url is a path on the device.
 */
public final class SongInfo {
	public String id;
	public String type;
	public String name;
	public String singer;
	public String album;
	public String coverUrl;
	public String extraInfo;
	public String url;

	public SongInfo(String id, String type, String name, String singer,
			String album, String coverUrl, String url) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.singer = singer;
		this.album = album;
		this.coverUrl = coverUrl;
		this.url = url;
	}
}
