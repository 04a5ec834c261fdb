/*
 * A downloaded course project stored through LitePal, since the class extends DataSupport. It
 * groups its lessons in a list and keeps its own counts, percentage and busy flag as plain fields
 * with no logic. Nothing here derives projectPercent or downloadedNum from the lesson list, so
 * whoever changes a lesson's state must update these too.
 */
package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;

/**
 * 离线下载的项目（课程），一个项目下有多节课 DownListInfoData
 */
public class ClassInfoData extends DataSupport {
    //项目编号
    private String projectCode;
    //项目名称
    private String projectName;
    //课节总数
    private int totalNumber;
    //已下载完成的课节数
    private int downloadedNum;
    //项目下载百分比
    private float projectPercent;
    //1 有下载进行中，0 没有
    private int projectState;
    //项目下的课节
    private ArrayList<DownListInfoData> courseBeanList = new ArrayList<DownListInfoData>();

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getDownloadedNum() {
        return downloadedNum;
    }

    public void setDownloadedNum(int downloadedNum) {
        this.downloadedNum = downloadedNum;
    }

    public float getProjectPercent() {
        return projectPercent;
    }

    public void setProjectPercent(float projectPercent) {
        this.projectPercent = projectPercent;
    }

    public int getProjectState() {
        return projectState;
    }

    /**
     * Expects 1 or 0 as noted on the field, but the setter accepts any int.
     */
    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }

    /**
     * The list starts empty, so this returns null only if a caller has set null.
     */
    public ArrayList<DownListInfoData> getCourseBeanList() {
        return courseBeanList;
    }

    public void setCourseBeanList(ArrayList<DownListInfoData> courseBeanList) {
        this.courseBeanList = courseBeanList;
    }
}
