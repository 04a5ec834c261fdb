/*
 * Event object holding a single success flag, fixed when it is constructed.
 */
package com.raltanex.xinxinapp.Event;

/**
 * 首页 Tab 数据请求的结果
 */
public class TabDataEvent {

    private boolean isSussed;

    public TabDataEvent(boolean isSussed) {
        this.isSussed = isSussed;
    }

    public boolean isSussed() {
        return isSussed;
    }
}
