/*
 * Holds a set of String settings with getters and setters. They cover a page url,
 * showtitle_webview and title, plus backTitle and right-button image, title, color, function and
 * click text. A nextViewUrl, share fields, the flags isClear, flag1 and isClear1 and a
 * ToolbarBeanNext reference complete the set. Flag-like values are Strings rather than booleans,
 * so callers compare text. Two constructors fill fixed subsets of the fields, and everything else
 * is set afterwards through setters. toString gathers most fields into one line for logging.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * Serializable, so serializing an instance also serializes toolbarBeanNext, which then must itself
 * be serializable or null.
 */
public class ToolbarBean implements Serializable {

    //是否清除cookie
    private String isClear;

    /**
     * Only the eight-argument constructor or setUrl fills this.
     */
    private String url;
    private String showtitle_webview;
    private String title;

    private String type;
    private String backTitle;
    private String rightBtnImage;
    private String rightBtnTitle;
    private String nextViewUrl;
    //右上角的btnText的颜色
    private String rightBtnTextColor;
    //右键功能
    private String rightFunction;
    /**
     * No constructor sets this or the right-button color and function; they only arrive through
     * setters.
     */
    private String rightBtnClickText;
    //分享的信息
    private String shareUrl;
    private String shareContent;
    private String shareTitle;
    private String shareImgUrl;
    /**
     * A String like the other flags, not a boolean; any value is stored unchecked.
     */
    private String shareWXOnly;
    private String flag1;
    /**
     * Separate field from isClear; setting one leaves the other unchanged.
     */
    private String isClear1;

    private ToolbarBeanNext toolbarBeanNext;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public ToolbarBean() {

    }

    /**
     * Fills only type, backTitle, rightBtnImage, rightBtnTitle and nextViewUrl; url,
     * showtitle_webview, title and the rest stay null.
     */
    public ToolbarBean(String type, String backTitle, String rightBtnImage, String rightBtnTitle, String nextViewUrl) {
        this.type = type;
        this.backTitle = backTitle;
        this.rightBtnImage = rightBtnImage;
        this.rightBtnTitle = rightBtnTitle;
        this.nextViewUrl = nextViewUrl;
    }

    /**
     * Sets the same five fields as the shorter constructor plus url, showtitle_webview and title;
     * all eight parameters are Strings, so a swapped argument compiles and lands in the wrong
     * field.
     */
    public ToolbarBean(String url, String showtitle_webview, String title, String type, String backTitle, String rightBtnImage, String rightBtnTitle, String nextViewUrl) {
        this.url = url;
        this.showtitle_webview = showtitle_webview;
        this.title = title;
        this.type = type;
        this.backTitle = backTitle;
        this.rightBtnImage = rightBtnImage;
        this.rightBtnTitle = rightBtnTitle;
        this.nextViewUrl = nextViewUrl;
    }
    public String getRightBtnClickText() {
        return rightBtnClickText;
    }

    public void setRightBtnClickText(String rightBtnClickText) {
        this.rightBtnClickText = rightBtnClickText;
    }


    public String getRightFunction() {
        return rightFunction;
    }

    public void setRightFunction(String rightFunction) {
        this.rightFunction = rightFunction;
    }

    public String getRightBtnTextColor() {
        return rightBtnTextColor;
    }

    public void setRightBtnTextColor(String rightBtnTextColor) {
        this.rightBtnTextColor = rightBtnTextColor;
    }

    public String getIsClear() {
        return isClear;
    }

    public void setIsClear(String isClear) {
        this.isClear = isClear;
    }

    public ToolbarBeanNext getToolbarBeanNext() {
        return toolbarBeanNext;
    }

    /**
     * Stores the reference as given, so later changes to that ToolbarBeanNext object show through
     * this bean.
     */
    public void setToolbarBeanNext(ToolbarBeanNext toolbarBeanNext) {
        this.toolbarBeanNext = toolbarBeanNext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getRightBtnImage() {
        return rightBtnImage;
    }

    public void setRightBtnImage(String rightBtnImage) {
        this.rightBtnImage = rightBtnImage;
    }

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
    }

    public String getNextViewUrl() {
        return nextViewUrl;
    }

    public void setNextViewUrl(String nextViewUrl) {
        this.nextViewUrl = nextViewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowtitle_webview() {
        return showtitle_webview;
    }

    public void setShowtitle_webview(String showtitle_webview) {
        this.showtitle_webview = showtitle_webview;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getIsClear1() {
        return isClear1;
    }

    public void setIsClear1(String isClear1) {
        this.isClear1 = isClear1;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareWXOnly() {
        return shareWXOnly;
    }

    public void setShareWXOnly(String shareWXOnly) {
        this.shareWXOnly = shareWXOnly;
    }

    /**
     * Prints most fields quoted and toolbarBeanNext through its own toString; rightFunction and
     * rightBtnClickText are not part of the output.
     */
    @Override
    public String toString() {
        return "ToolbarBean{" +
                "isClear='" + isClear + '\'' +
                ", url='" + url + '\'' +
                ", showtitle_webview='" + showtitle_webview + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", backTitle='" + backTitle + '\'' +
                ", rightBtnImage='" + rightBtnImage + '\'' +
                ", rightBtnTitle='" + rightBtnTitle + '\'' +
                ", rightBtnTextColor='" + rightBtnTextColor + '\'' +
                ", nextViewUrl='" + nextViewUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareWXOnly='" + shareWXOnly + '\'' +
                ", flag1='" + flag1 + '\'' +
                ", isClear1='" + isClear1 + '\'' +
                ", toolbarBeanNext=" + toolbarBeanNext +
                '}';
    }
}
