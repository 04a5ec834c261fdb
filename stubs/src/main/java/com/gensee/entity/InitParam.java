package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Stand-in for Gensee's com.gensee.entity.InitParam: what a live room or a recording is asked for with
 * (site domain, room or recording number, nickname, password, token, user id, service type, download).
 */
public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private String k;
    private long userId;
    private ServiceType serviceType;
    private boolean download;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    /** 第三方验证的 token */
    public void setK(String k) {
        this.k = k;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    @Override
    public String toString() {
        return "InitParam{" + domain + ", " + number + ", " + nickName + ", " + serviceType + ", userId=" + userId
                + ", download=" + download + "}";
    }
}
