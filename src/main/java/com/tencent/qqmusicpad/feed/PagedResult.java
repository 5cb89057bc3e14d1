/*
 * One page of search results with a total, a start index and the parsed items, starting at zero
 * and an empty list.
 */
package com.tencent.qqmusicpad.feed;

import java.util.ArrayList;
import java.util.List;

public final class PagedResult {

    public int sum;
    public int startIndex;
    public List items;

    public PagedResult() {
        sum = 0;
        startIndex = 0;
        items = new ArrayList();
    }
}
