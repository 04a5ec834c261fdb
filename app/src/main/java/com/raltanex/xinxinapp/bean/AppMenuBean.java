package com.raltanex.xinxinapp.bean;

/**
 * 首页底部菜单（getVersionInfo 返回的 appMenuSetList 的一项）
 */
public class AppMenuBean {

    /** 菜单页面的相对地址 */
    private String url;

    public String getUrl() {
        return url;
    }
}
