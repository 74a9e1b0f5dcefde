/*
 * Exposes Station data under /station by routing list, remove and view requests to helpers of
 * AbstractIdEntityController, backed by StationService. Spring injects the service through the
 * overridden setter. The responses render as JSON: list and remove through @ResponseBody, and view
 * through ExampleConfig's JSON view resolver.
 */
package com.fenrivan.weathersys.example;

import com.fenrivan.weathersys.core.web.AbstractIdEntityController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 气象站控制器
 */
@Controller
@RequestMapping("/station")
public class StationController extends AbstractIdEntityController<Station, StationService> {

    @Override
    @Autowired
    public void setEntityService(StationService service) {
        // Putting @Autowired on this override is how the StationService bean reaches the base
        // class's entityService field, which the helpers use.
        this.entityService = service;
    }

    /**
     * 分页列表
     */
    @GetMapping("/list")
    @ResponseBody
    public Object list(Model model, HttpServletRequest request) {
        // The JSON carries total, rows, pageNo, pageSize and limit. The pageNo, pageSize, start,
        // sort_ and flt_ request parameters shape the page, as StationControllerTest checks.
        return pageData(model, request);
    }

    /**
     * 删除
     */
    @PostMapping("/remove/{id}")
    @ResponseBody
    public Object remove(@PathVariable("id") Long id) {
        // An id with no row gives success false and a message starting "数据删除失败-", not an error
        // response.
        return removeData(id);
    }

    /**
     * 查看: loadModel 已按 id 参数装入实体
     */
    @GetMapping("/view")
    public String view() {
        // For this controller the name comes out as "/station", and the model holds the entity
        // under "station".
        return defaultViewName();
    }

}
