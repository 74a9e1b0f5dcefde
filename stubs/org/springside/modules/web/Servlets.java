/*
 * Stand-in for org.springside.modules.web.Servlets, which no registry serves: only the member that
 * weathersys-core calls, handed on to Spring's WebUtils.
 */
package org.springside.modules.web;

import java.util.Map;

import javax.servlet.ServletRequest;

import org.springframework.web.util.WebUtils;

/**
 * Servlet helpers.
 */
public abstract class Servlets {

    /**
     * The request parameters whose names start with the prefix, keyed by the rest of the name.
     */
    public static Map<String, Object> getParametersStartingWith(ServletRequest request, String prefix) {
        return WebUtils.getParametersStartingWith(request, prefix);
    }

}
