/*
 * Tracks paging for a list that loads in pages: a page counter starting at FirstPage (0), a page
 * size that defaults to 20, a has-next flag, a load-success flag and the items collected so far.
 * Callers move forward with nextPage, append each page with addData, and call clear to start over.
 */
package com.zenrafen.live.coco.model.bean;

import java.util.ArrayList;
import java.util.List;

public class PageBean<T> {
    public static final int FirstPage = 0;

    /**
     * 当前的页码
     */
    private int currentPage = 0;

    /**
     * 每页记录数
     */
    private int pageSize = 20;

    /**
     * 是否有下一页
     */
    private boolean next = true;

    private boolean loadSuccess = true;

    private List<T> data = new ArrayList<>();

    public PageBean() {
    }

    public PageBean(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Pre-increments, so the first call after construction or clear returns 1, not 0.
     */
    public int nextPage() {
        return ++currentPage;
    }

    public int currentPage() {
        return currentPage;
    }

    public boolean hasNext() {
        return next;
    }

    public void noNext() {
        this.next = false;
    }

    public boolean isSuccess() {
        return loadSuccess;
    }

    public void loadSuccess() {
        this.loadSuccess = true;
    }

    public void loadFail() {
        this.loadSuccess = false;
    }

    /**
     * Resets the counter, the has-next flag and the items; pageSize and loadSuccess keep their
     * current values.
     */
    public void clear() {
        next = true;
        currentPage = 0;
        data.clear();
    }

    /**
     * Appends to the existing list, so pages build up until clear; a null argument makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this page state.
     */
    public List<T> getData() {
        return this.data;
    }
}
