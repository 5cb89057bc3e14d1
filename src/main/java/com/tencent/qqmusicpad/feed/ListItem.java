/*
 * Row data for a browsable list, filled by XmlResponseParser from item, group or singer elements.
 */
package com.tencent.qqmusicpad.feed;

public final class ListItem {

    public String groupId;
    public String title;
    public String subtitle;
    public String imageUrl;
}
