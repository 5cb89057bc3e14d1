/*
 * Holds seven public string fields, all null until set, with no logic.
 */
package com.tencent.qqmusicpad.feed;

public final class ItemInfo {

    public String url;
    public String id;
    public String name;
    public String singer;
    public String album;
    public String type;
    public String description;
}
