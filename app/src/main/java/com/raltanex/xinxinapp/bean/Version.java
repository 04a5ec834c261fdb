/*
 * Read-only version record with private fields and getters only, so its values are filled by
 * reflection. The two version counts are plain ints.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 版本信息（getVersionInfo 返回的 versionList 的一项）
 */
public class Version {

    /** 启动广告地址 */
    private String adUrl;
    /** 低于该版本号时强制更新 */
    private int lastVersionCount;
    /** 最新版本号 */
    private int versionCount;
    /** 更新说明 */
    private String content;
    /** 下载地址 */
    private String versionLink;

    public String getAdUrl() {
        return adUrl;
    }

    public int getLastVersionCount() {
        return lastVersionCount;
    }

    public int getVersionCount() {
        return versionCount;
    }

    public String getContent() {
        return content;
    }

    public String getVersionLink() {
        return versionLink;
    }
}
