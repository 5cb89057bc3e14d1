/*
 * Fields of one d element, filled by XmlResponseParser.parseDetailList, with only name decoded.
 */
package com.tencent.qqmusicpad.feed;

public final class SongDetail {

    public String id;
    public String name;
    public String dv;
    public String c;
    public String o;
}
