/*
 * One page of list items that also carries the total item count, the page count and the current
 * page index. The numbers are plain fields that stay 0 until whoever fills the page sets them.
 */
package com.drabeno.entity;

import com.drabeno.callback.ChoiceItem;

import java.util.ArrayList;

/**
 * A page of list items, with the paging numbers the server sends.
 */
public class PageList extends ArrayList<ChoiceItem> {
    private static final long serialVersionUID = 1L;

    private int dataCount;
    private int pageCount;
    private int pageIndex;

    public PageList() {
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
