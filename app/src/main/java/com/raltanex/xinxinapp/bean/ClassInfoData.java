package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

public class ClassInfoData extends DataSupport {
    private int projectState;

    public int getProjectState() {
        return projectState;
    }

    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }
}
