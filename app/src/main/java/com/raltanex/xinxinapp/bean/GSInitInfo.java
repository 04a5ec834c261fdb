/*
 * Carries the parameters for joining a live room as one Serializable object, so it can travel in
 * an Intent extra or a Bundle between screens. Every field is a plain property with a getter, a
 * setter and no checks, so any string not set stays null.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 进入展视直播间的参数（goLive 传入）
 */
public class GSInitInfo implements Serializable {

    private String domain;                          //站点域名
    private String niceName;                        //用户昵称
    private String roomNumber;                      //直播间号
    private String serviceType;                     //training 培训 / webcast 直播 / meeting 会议
    private String thirdToken;                      //第三方验证 token
    private String watchPassword;                   //观看密码
    private String uid;                             //用户id
    private int time;                               //体验时长（秒），-1 不限

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        // Takes free text; only training, webcast and meeting are listed as meaningful on the
        // field.
        this.serviceType = serviceType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getWatchPassword() {
        return watchPassword;
    }

    public void setWatchPassword(String watchPassword) {
        this.watchPassword = watchPassword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Seconds of allowed viewing, with -1 meaning unlimited. If never set, the int defaults to 0,
     * which is not the same as unlimited.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
