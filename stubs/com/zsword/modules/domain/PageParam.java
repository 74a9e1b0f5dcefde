/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.domain;

/**
 * Paging request: page number, page size, start offset and sort orders.
 */
public class PageParam {

    private final int pageNo;

    private final int pageSize;

    private int start;

    private DataSort sort;

    /**
     * The start offset is (pageNo - 1) * pageSize until setStart changes it.
     */
    public PageParam(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.start = (pageNo - 1) * pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public DataSort getSort() {
        return sort;
    }

    public void setSort(DataSort sort) {
        this.sort = sort;
    }

}
