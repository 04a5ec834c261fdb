/*
 * One downloadable lesson stored through LitePal. Its type decides which fields matter: type 0
 * uses downLoadId and number, and type 1 uses classId and token. projectCode ties the lesson to
 * its ClassInfoData by matching string. All members are plain getters and setters, so the state
 * and percent codes are kept only by callers.
 */
package com.raltanex.xinxinapp.bean;

import org.litepal.crud.DataSupport;

/**
 * 离线下载的一节课（展视点播 type 0，百家云回放 type 1）
 */
public class DownListInfoData extends DataSupport {
    //下载 id（展视的 vodId）
    private String downLoadId;
    //展视点播编号
    private String number;
    //下载百分比
    private float percent;
    //课节名称，可带 "|" 后缀
    private String courseName;
    //1 下载中，2 等待，3 暂停，4 完成，5 出错
    private int state;
    //百家云房间号
    private String classId;
    //0 展视点播，1 百家云回放
    private int type;
    //所属项目编号
    private String projectCode;
    //百家云回放 token
    private String token;

    public String getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes any int; only 1 to 5 have a meaning listed on the field, and nothing here makes states
     * change in order.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
