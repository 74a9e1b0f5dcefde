/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.domain;

import java.util.List;

/**
 * One page of rows with the total count under the same filters.
 */
public class PageBean<T> {

    private final int pageNo;

    private int pageSize;

    private long total;

    private List<T> rows;

    public PageBean(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public PageBean(PageParam pageParam) {
        this(pageParam.getPageNo(), pageParam.getPageSize());
    }

    public PageBean(PageBean<T> srcPage) {
        this(srcPage.getPageNo(), srcPage.getPageSize());
        this.total = srcPage.getTotal();
        this.rows = srcPage.getRows();
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

}
