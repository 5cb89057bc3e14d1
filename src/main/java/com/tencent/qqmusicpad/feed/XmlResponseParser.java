/*
 * Fetches XML over HTTP through HttpUtils and maps its elements into lists of ListItem, ItemInfo,
 * HrefItem, SongDetail or plain strings. Each method gets the response text, gives up with an
 * empty result (null in parseFirstText) when that text is empty or HttpUtils.parseXml returns
 * null, and reads child values with getElementText, which turns a missing tag into "". Title,
 * name, singer, album, info1 and txt values go through StringEncoder.decode, while ids, links and
 * image paths are kept as received. parseGroupList and parseSingerList share the static imageHead
 * taken from the meta element and prefix it to every image path.
 */
package com.tencent.qqmusicpad.feed;

import android.text.TextUtils;

import com.tencent.util.StringEncoder;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.Statistics;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class XmlResponseParser {

    /**
     * Image path prefix set from the meta imghead text by parseGroupList and parseSingerList; a
     * response without a meta element keeps the value from an earlier call, and before any call it
     * is null.
     */
    private static String imageHead = null;
    /**
     * Last sum text seen by parseSingerList, also copied into PathUtil.flag.
     */
    private static String summary = null;

    // Text of the first element with the given tag, or "" when it is missing or empty.
    private static String getElementText(Element element, String tag) {
        if (element.getElementsByTagName(tag).getLength() == 0) {
            return "";
        }
        if (element.getElementsByTagName(tag).item(0).getFirstChild() == null) {
            return "";
        }
        // Only the first child node is returned, so text split into several nodes yields just its
        // first part.
        return element.getElementsByTagName(tag).item(0).getFirstChild().getNodeValue();
    }

    /**
     * Posts request to url and makes one ListItem per item element, in document order, from gl,
     * info1, info2 and img.
     */
    public static List parseSongList(String request, String url) {
        ArrayList list = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document != null) {
                NodeList nodeList = document.getElementsByTagName("item");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    ListItem item = new ListItem();
                    item.groupId = getElementText(element, "gl");
                    item.title = getElementText(element, "info1");
                    item.title = StringEncoder.decode(item.title);
                    item.subtitle = getElementText(element, "info2");
                    // Unlike the title, the subtitle is decoded only when present, so a missing
                    // info2 stays "".
                    if(!TextUtils.isEmpty(item.subtitle)){
                    	item.subtitle = StringEncoder.decode(item.subtitle);
                    }
                    // The image path is stored without the imageHead prefix that the group and
                    // singer lists add.
                    item.imageUrl = getElementText(element, "img");
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * Posts request to url and makes one ItemInfo per item element, giving every entry the same
     * description taken from the response's meta lt text.
     */
    public static List parseMetaList(String request, String url) {
        ArrayList list = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document == null) {
                return list;
            }
            NodeList metaList = document.getElementsByTagName("meta");
            String cdInfo = null;
            // With several meta elements the last one's lt wins; with none, cdInfo and so every
            // description stays null.
            for (int i = 0; i < metaList.getLength(); i++) {
                Element meta = (Element) metaList.item(i);
                cdInfo = getElementText(meta, "lt");
            }
            NodeList itemList = document.getElementsByTagName("item");
            for (int i = 0; i < itemList.getLength(); i++) {
                Element element = (Element) itemList.item(i);
                ItemInfo songInfo = new ItemInfo();
                songInfo.url = getElementText(element, "l");
                songInfo.id = getElementText(element, "gl");
                songInfo.name = getElementText(element, "info1");
                songInfo.name = StringEncoder.decode(songInfo.name);
                songInfo.singer = getElementText(element, "info2");
                songInfo.singer = StringEncoder.decode(songInfo.singer);
                songInfo.album = getElementText(element, "info3");
                songInfo.album = StringEncoder.decode(songInfo.album);
                songInfo.type = getElementText(element, "href3");
                songInfo.description = cdInfo;
                list.add(songInfo);
            }

            return list;
        } else {
            return list;
        }
    }

    /**
     * Fetches url without a request body and returns the items of every group whose decoded name
     * matches groupId ignoring case, so "pop" selects a group named "POP".
     */
    public static List parseGroupList(String url, String groupId) {
        ArrayList list = new ArrayList();
        String xml = HttpUtils.fetchInflated(url);
        if (TextUtils.isEmpty(xml)) {
            return list;
        }
        Document document = HttpUtils.parseXml(xml, "<group>", "</group>");
        if (document == null) {
            return list;
        }
        // Read before the group loop, so the prefix used below comes from this response's meta
        // when it has one.
        NodeList metaList = document.getElementsByTagName("meta");
        for (int i = 0; i < metaList.getLength(); i++) {
            Element element = (Element) metaList.item(i);
            imageHead = getElementText(element, "imghead");
        }
        NodeList groupList = document.getElementsByTagName("group");
        for (int i = 0; i < groupList.getLength(); i++) {
            Element element = (Element) groupList.item(i);
            String name = getElementText(element, "name");
            name = StringEncoder.decode(name);
            if (name.equalsIgnoreCase(groupId)) {
                // Collects item elements at any depth beneath the matching group.
                NodeList itemList = element.getElementsByTagName("item");
                for (int j = 0; j < itemList.getLength(); j++) {
                    Element itemElement = (Element) itemList.item(j);
                    ListItem item = new ListItem();
                    item.groupId = getElementText(itemElement, "gl");
                    item.title = getElementText(itemElement, "info1");
                    item.title = StringEncoder.decode(item.title);
                    // Image path is the prefix plus img, e.g. imghead "pic/" and img "a.jpg" give
                    // "pic/a.jpg".
                    item.imageUrl = imageHead + getElementText(itemElement, "img");
                    list.add(item);
                }

            }
        }
        return list;
    }

    /**
     * Posts request to url and maps each singer element's id, n and img into a ListItem, after
     * first reading imageHead and the sum text from meta.
     */
    public static List parseSingerList(String request, String url) {
        ArrayList singers = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<singer>", "</singer>");
            if (document == null) {
                return singers;
            }
            NodeList metaList = document.getElementsByTagName("meta");
            for (int i = 0; i < metaList.getLength(); i++) {
                Element element = (Element) metaList.item(i);
                imageHead = getElementText(element, "imghead");
                summary = getElementText(element, "sum");
                // Each call overwrites the static PathUtil.flag with this response's sum text, or
                // leaves it unchanged when there is no meta element.
                PathUtil.flag = summary;
            }
            NodeList singerList = document.getElementsByTagName("singer");
            for (int i = 0; i < singerList.getLength(); i++) {
                Element element = (Element) singerList.item(i);
                ListItem item = new ListItem();
                item.groupId = getElementText(element, "id");
                item.title = getElementText(element, "n");
                item.title = StringEncoder.decode(item.title);
                item.imageUrl = imageHead + getElementText(element, "img");
                singers.add(item);
            }
        }

        return singers;
    }

    /**
     * Posts request to url and returns a PagedResult whose sum and startIndex come from the first
     * meta element and whose items are ItemInfo objects built as in parseMetaList, without a
     * description.
     */
    public static PagedResult parseSearchResult(String request, String url) {
        PagedResult result = new PagedResult();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document == null) {
                return result;
            }
            NodeList nodeList = document.getElementsByTagName("meta");
            Element meta = (Element) nodeList.item(0);
            // without a meta or its numbers the counts stay 0
            if (meta != null) {
                try {
                    result.sum = Integer.parseInt(getElementText(meta, "sum"));
                    // If sum parses but sin does not, sum keeps its value and startIndex stays 0;
                    // an empty tag text also fails to parse.
                    result.startIndex = Integer.parseInt(getElementText(meta, "sin"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            NodeList nodeItemList = document.getElementsByTagName("item");
            result.items.clear();
            for (int i = 0; i < nodeItemList.getLength(); i++) {
                Element element = (Element) nodeItemList.item(i);
                ItemInfo songInfo = new ItemInfo();
                songInfo.url = getElementText(element, "l");
                songInfo.id = getElementText(element, "gl");
                songInfo.name = getElementText(element, "info1");
                songInfo.name = StringEncoder.decode(songInfo.name);
                songInfo.singer = getElementText(element, "info2");
                songInfo.singer = StringEncoder.decode(songInfo.singer);
                songInfo.album = getElementText(element, "info3");
                songInfo.album = StringEncoder.decode(songInfo.album);
                songInfo.type = getElementText(element, "href3");
                result.items.add(songInfo);
            }
        }
        return result;
    }

    /**
     * Posts request to url and copies gt, href2 and href3 of each item element into an HrefItem as
     * received, with no decoding.
     */
    public static List parseHrefList(String request, String url) {
        ArrayList list = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document == null) {
                return list;
            }
            NodeList nodeList = document.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                HrefItem item = new HrefItem();
                item.gt = getElementText(element, "gt");
                item.href2 = getElementText(element, "href2");
                item.href3 = getElementText(element, "href3");
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Posts request to url and maps each d element into a SongDetail, decoding only n.
     */
    public static List parseDetailList(String request, String url) {
        // The timer starts before the request, but the duration is reported only when a document
        // was parsed, so empty or unparsable responses are not reported.
        Statistics.startDurationTimer();
        List list = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<d>", "</d>");
            if (document == null) {
                return list;
            }
            NodeList nodeList = document.getElementsByTagName("d");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                SongDetail detail = new SongDetail();
                detail.id = getElementText(element, "id");
                detail.dv = getElementText(element, "dv");
                detail.name = getElementText(element, "n");
                detail.name = StringEncoder.decode(detail.name);
                detail.c = getElementText(element, "c");
                detail.o = getElementText(element, "o");
                list.add(detail);
            }
            Statistics.reportDuration();
        }
        return list;
    }

    /**
     * Posts request to url and returns the decoded info1 text of each item element as a string,
     * one entry per item even when info1 is missing.
     */
    public static List parseInfoList(String request, String url) {
        ArrayList list = new ArrayList();
        String xml = HttpUtils.postInflated(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document == null) {
                return list;
            }
            NodeList nodeList = document.getElementsByTagName("item");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                list.add(StringEncoder.decode(getElementText(element, "info1")));
            }
        }
        return list;
    }

    /**
     * Returns the decoded txt of the first item element, or null when the response is empty,
     * cannot be parsed or holds no item.
     */
    public static String parseFirstText(String request, String url) {
        // Uses HttpUtils.postData rather than the postInflated used by the other posting methods
        // here.
        String xml = HttpUtils.postData(request, url);
        if (!TextUtils.isEmpty(xml)) {
            Document document = HttpUtils.parseXml(xml, "<item>", "</item>");
            if (document == null) {
                return null;
            }
            NodeList nodeList = document.getElementsByTagName("item");
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return StringEncoder.decode(getElementText(element, "txt"));
            }
        }
        return null;
    }
}
