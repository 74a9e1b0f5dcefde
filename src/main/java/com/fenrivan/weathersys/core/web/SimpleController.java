/*
 * Controller base that keeps the first class-level request mapping path as a default view name. It
 * also offers trimmed parameter lookup, prefix-filtered parameter maps and helpers that throw
 * OperateDataException.
 */
package com.fenrivan.weathersys.core.web;

import com.zsword.modules.exception.OperateDataException;

import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springside.modules.web.Servlets;

/**
 * 控制器基类
 *
 */

public class SimpleController extends MultipartControllerSupport {

    private final String defaultViewName;

    public SimpleController() {
        // Runs in the constructor through getClass(), so it reads the mapping of the concrete
        // subclass: null without the annotation, and an empty string when the annotation lists no
        // paths.
        this.defaultViewName = this.loadMapping();
    }

    private String loadMapping() {
        RequestMapping mapping = getClass().getAnnotation(RequestMapping.class);
        if (mapping == null) {
            return null;
        }
        String[] uris = mapping.value();
        if (uris.length < 1) {
            return "";
        }
        return uris[0];
    }

    /**
     * 获取请求参数值
     */
    protected final String getRequestParameter(ServletRequest request, String name) {
        // Returns null for a missing parameter; otherwise it returns the value with surrounding
        // whitespace trimmed.
        String val = request.getParameter(name);
        if (val == null) {
            return val;
        }
        return StringUtils.trim(val);
    }

    /**
     * 获取请求参数，可按前缀过滤
     */
    protected final Map<String, Object> loadRequestParameters(ServletRequest request, String prefix) {
        return Servlets.getParametersStartingWith(request, prefix);
    }

    /**
     * 取得默认的视图名称
     */
    protected final String defaultViewName() {
        return defaultViewName;
    }

    /**
     * Always throws; the declared return type lets a caller write throw
     * throwOperateDataError(...).
     */
    protected OperateDataException throwOperateDataError(String message) {
        throw new OperateDataException(message);
    }

    protected OperateDataException throwOperateDataError(Exception e) {
        throw new OperateDataException(e);
    }

}
