/*
 * Base for web controllers over Long-keyed entities that turns request parameters into paged,
 * sorted and filtered queries against an injected entity service. pageData builds a PageParam from
 * the size, page number, start and sort_ parameters, collects the flt_ filters, runs findPage and
 * wraps the result. removeData deletes through deleteEntity and reports the outcome in an
 * OperateResult. Spring runs loadModel before the handler methods. Subclasses must supply
 * setEntityService, because every service call goes through the entityService field.
 */
package com.fenrivan.weathersys.core.web;

import com.fenrivan.weathersys.core.data.ExtDataPage;
import com.fenrivan.weathersys.core.data.OperateResult;
import com.fenrivan.weathersys.core.service.IdEntityService;
import com.zsword.modules.domain.DataSort;
import com.zsword.modules.domain.PageBean;
import com.zsword.modules.domain.PageParam;

import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 整型主键实体控制器
 */
public abstract class AbstractIdEntityController<T, SERV extends IdEntityService<T, ?>> extends SimpleController {

    /**
     * Derives a model attribute name from the object's class, e.g. a class named IdEntity yields
     * idEntity.
     */
    private static String buildModelAttrName(Object data) {
        return StringUtils.uncapitalize(data.getClass().getSimpleName());
    }

    /**
     * 执行删除
     */
    protected void deleteEntity(Long id) {
        this.entityService.delete(id);
    }

    /**
     * 删除数据操作
     */
    @ResponseBody
    protected Object removeData(Long id) {
        // Starts as a success result and is replaced in the catch, so any exception from deletion
        // becomes a failed result carrying the exception text rather than propagating.
        OperateResult optResult = new OperateResult("数据删除成功!");
        try {
            this.deleteEntity(id);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            // 数据删除错误处理
            optResult = new OperateResult("数据删除失败-" + e.toString());
            optResult.setSuccess(false);
        }
        return optResult;
    }

    /**
     * 分页数据操作
     */
    @ResponseBody
    protected Object pageData(Model model, ServletRequest request) {
        PageParam pageParam = this.buildPageParam(request);
        Map<String, Object> searchParams = loadSearchParams(request);
        // Calls the overridable findPage, so subclasses can change the query without touching
        // parameter parsing.
        PageBean<T> pageBean = findPage(pageParam, searchParams);
        return new ExtDataPage<T>(pageBean);
    }

    /**
     * 执行page数据查询操作,可覆写
     */
    protected PageBean<T> findPage(PageParam pageParam,
                                   Map<String, Object> searchParams) {
        return this.entityService.findPage(pageParam, searchParams);
    }

    /* ------------------------page param---------------- */

    /**
     * 默认排序参数前缀
     */
    private static final String SORT_PARAM_PREFIX = "sort_";

    /**
     * 页号参数(page 模式)
     */
    private String pageNoParam = "pageNo";
    /**
     * 启始记录数(start 模式)
     */
    private String pageStartParam = "start";
    /**
     * 页容量(page,start 模式)
     */
    private String pageSizeParam = "pageSize";
    /**
     * 排序参数
     */
    private String sortParamPrefix = SORT_PARAM_PREFIX;

    protected PageParam buildPageParam(ServletRequest request) {
        // Each parameter that passes isNumberStr overrides its default; otherwise pageSize stays
        // 20 and pageNo stays 1.
        int pageSize = this.defaultPageSize();
        String sizeParam = this.getRequestParameter(request, this.pageSizeParam);
        if (this.isNumberStr(sizeParam)) {
            pageSize = Integer.parseInt(sizeParam);
        }

        int pageNo = 1;
        String noParam = this.getRequestParameter(request, this.pageNoParam);
        if (this.isNumberStr(noParam)) {
            pageNo = Integer.parseInt(noParam);
        }
        // 按页号做启始记录数
        PageParam pageParam = new PageParam(pageNo, pageSize);

        String startParam = this.getRequestParameter(request,
                this.pageStartParam);
        // Start mode: a numeric start is passed to setStart after the PageParam has been built
        // from pageNo and pageSize.
        if (this.isNumberStr(startParam)) {
            int pageStart = Integer.parseInt(startParam);
            pageParam.setStart(pageStart);
        }

        // 构造排序信息
        Map<String, Object> sortParams = this.loadRequestParameters(request,
                this.sortParamPrefix);
        // Parameters beginning with sort_ are gathered into one map and handed to
        // DataSort.parseParams; with none, it receives an empty map.
        DataSort pageSort = DataSort.parseParams(sortParams);
        pageParam.setSort(pageSort);
        return pageParam;
    }

    protected int defaultPageSize() {
        return 20;
    }

    /**
     * 构造查询默认使用参数前缀
     */
    private static final String SEARCH_PARAM_PREFIX = "flt_";

    /**
     * 装载查询参数
     */
    protected Map<String, Object> loadSearchParams(ServletRequest request) {
        // 页面参数过滤
        return loadRequestParameters(request,
                SEARCH_PARAM_PREFIX);
    }

    /**
     * 预处理，参照 ModelAttribute
     */
    @ModelAttribute
    public void loadModel(Long id, Model model) {
        // Only a non-blank id triggers a service lookup, and Spring stores the entity under a name
        // derived from its type.
        if (!this.isValueBlank(id)) {
            T entity = this.entityService.get(id);
            model.addAttribute(entity);
        }
    }

    /* ------------------------set method-------------------- */

    protected SERV entityService;

    /**
     * Implementations must assign entityService, which every data method here dereferences.
     */
    public abstract void setEntityService(SERV service);

}
