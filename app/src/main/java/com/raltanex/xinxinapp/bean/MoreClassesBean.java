/*
 * Read-only list item: all six strings are set once by the constructor and exposed by getters,
 * with no setters, so changing an item means building a new one.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 更多课程列表的一项
 */
public class MoreClassesBean {

    private String imgUrl;                          //封面
    private String palyState;                       //直播状态
    private String time;                            //开始时间
    /**
     * The people count is kept as a string, so any numeric use needs parsing.
     */
    private String peopleNum;                       //人数
    private String title;                           //标题
    private String type;                            //类型

    public MoreClassesBean(String imgUrl, String palyState, String time, String peopleNum, String title, String type) {
        this.imgUrl = imgUrl;
        this.palyState = palyState;
        this.time = time;
        this.peopleNum = peopleNum;
        this.title = title;
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The getter name follows the field's spelling, palyState.
     */
    public String getPalyState() {
        return palyState;
    }

    public String getTime() {
        return time;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
