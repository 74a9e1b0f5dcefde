package com.fenrivan.weathersys.core.web;

/**
 * 支持文件上传的控制器支持模块
 */
public class MultipartControllerSupport extends ControllerSupport {

}
