/*
 * Write-only pair of version code and version name; with setters and no getters, its values are
 * read only through reflection.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 本应用的版本（JS getVersionInfo 的返回）
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
