package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

public class DownListInfoData extends DataSupport {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
