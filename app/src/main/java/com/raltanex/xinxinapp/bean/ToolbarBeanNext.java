/*
 * Serializable, read-only set of four strings with a no-argument constructor and getters only, so
 * its values must be filled by reflection.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 右上角按钮打开的下一页的导航栏信息（页面参数 title1、type1、backTitle1、url1）
 */
public class ToolbarBeanNext implements Serializable {
    private String title1;
    private String type1;
    private String backTitle1;
    private String url1;

    public ToolbarBeanNext() {

    }

    public String getTitle1() {
        return title1;
    }

    public String getType1() {
        return type1;
    }

    public String getBackTitle1() {
        return backTitle1;
    }

    public String getUrl1() {
        return url1;
    }
}
