/*
 * Carries the details of one live class, such as teacher, subject, sharing data, room and start
 * time, as mutable fields with one getter and setter each. Because it is Serializable, a whole
 * instance can be passed as a single object wherever Java serialization is used. Flag-like values
 * such as isPrivate and introduceFlag are kept as Strings, so the values they accept are set by
 * whatever fills the bean, not by this class.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change can no longer be read back.
 */
public class LiveBean implements Serializable {

    private String teacherName;                     //直播老师中文名
    private String teacherNameEn;                   //直播老师英文名

    private String teacherIntroduce;                //老师简介

    private String teacherImg;                      //老师图片

    private String shareUrl;                        //分享地址

    private String isPrivate;                       //是否公开

    private String introduceFlag;                   //是否有简介

    private String subject;                         //课程主题

    private String shareImgUrl;                     // 分享图片地址

    private String shareContent;                    //分享内容

    /**
     * The only primitive field: it reads 0 until set, while the String fields read null.
     */
    private int openclassFlag;
    private String shareFlg;
    private String roomNumber;
    /**
     * Kept as a String; turning it into a time is left to the code that reads it.
     */
    private String startTime;


    public int getOpenclassFlag() {
        return openclassFlag;
    }

    public void setOpenclassFlag(int openclassFlag) {
        this.openclassFlag = openclassFlag;
    }

    public String getShareFlg() {
        return shareFlg;
    }

    public void setShareFlg(String shareFlg) {
        this.shareFlg = shareFlg;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherNameEn() {
        return teacherNameEn;
    }

    public void setTeacherNameEn(String teacherNameEn) {
        this.teacherNameEn = teacherNameEn;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getIntroduceFlag() {
        return introduceFlag;
    }

    public void setIntroduceFlag(String introduceFlag) {
        this.introduceFlag = introduceFlag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Prints only the first ten declared fields: openclassFlag, shareFlg, roomNumber and startTime
     * are left out, and null fields print as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "teacherName='" + teacherName + '\'' +
                ", teacherNameEn='" + teacherNameEn + '\'' +
                ", teacherIntroduce='" + teacherIntroduce + '\'' +
                ", teacherImg='" + teacherImg + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", isPrivate='" + isPrivate + '\'' +
                ", introduceFlag='" + introduceFlag + '\'' +
                ", subject='" + subject + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                '}';
    }
}
