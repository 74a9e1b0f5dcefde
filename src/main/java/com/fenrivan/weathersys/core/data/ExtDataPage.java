/*
 * Page bean for the EXT UI grid that exposes the page size under the name limit. The copy
 * constructor takes the source page's parameters, then copies its total, rows and page size.
 */
package com.fenrivan.weathersys.core.data;

import com.zsword.modules.domain.PageBean;
import com.zsword.modules.domain.PageParam;

/**
 * 基于EXT UI框架的分页参数类
 * 
 */
public class ExtDataPage<T> extends PageBean<T> {
    public ExtDataPage(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }
    
    public ExtDataPage(PageParam pageParam) {
        super(pageParam);
    }
    
    public ExtDataPage(PageBean<T> srcPage) {
        super(srcPage);
        setTotal(srcPage.getTotal());
        setRows(srcPage.getRows());
        setLimit(srcPage.getPageSize());
    }
    
    /**
     * Limit and page size share one stored value, so setting either one changes both.
     */
    public void setLimit(int limit) {
        setPageSize(limit);
    }
    
    public int getLimit() {
        return getPageSize();
    }
}
