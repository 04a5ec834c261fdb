/*
 * Wraps one response for a course listing: status values (result, code, msg), a recommendation
 * string, one nested advertisement record and two list slots typed as Object. The outer class and
 * the nested AdBean are both Serializable, so a whole response, ad included, can be written with
 * Java serialization, provided the values held in the Object-typed fields are serializable too.
 * Each field has a plain getter and setter. toString prints every outer field and, through string
 * concatenation, the ad's own toString. Nothing is checked or derived, so any field may be null
 * when the source left it out.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java computes one from the class's fields and methods, so any
 * change to them makes earlier serialized responses unreadable; AdBean follows the same rule on
 * its own.
 */
public class MoreCoursesBean implements Serializable{

    /**
     * result and code are boxed Integers: they stay null when never set, and assigning one to an
     * int or comparing it with == against an int unboxes it, which throws NullPointerException on
     * null.
     */
    private Integer result;
    private Integer code;
    private String msg;
    private String openClassRecommend;
    private AdBean ad;
    /**
     * vedioList and themeList are typed Object, so any assigned value is kept as is. Callers must
     * check the runtime type before casting, and serializing the bean fails with
     * NotSerializableException if that value isn't Serializable.
     */
    private Object vedioList;
    private Object themeList;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOpenClassRecommend() {
        return openClassRecommend;
    }

    public void setOpenClassRecommend(String openClassRecommend) {
        this.openClassRecommend = openClassRecommend;
    }

    /**
     * Returns the nested AdBean itself, so changes made through it also show up in this response;
     * returns null when no ad was set.
     */
    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public Object getVedioList() {
        return vedioList;
    }

    public void setVedioList(Object vedioList) {
        this.vedioList = vedioList;
    }

    public Object getThemeList() {
        return themeList;
    }

    public void setThemeList(Object themeList) {
        this.themeList = themeList;
    }

    /**
     * String concatenation applies String.valueOf to each part, so null fields print as null and a
     * present ad is rendered by AdBean.toString inside this string.
     */
    @Override
    public String toString() {
        return "MoreCoursesBean{" +
                "result=" + result +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", openClassRecommend='" + openClassRecommend + '\'' +
                ", ad=" + ad +
                ", vedioList=" + vedioList +
                ", themeList=" + themeList +
                '}';
    }

    /**
     * Because the class is static, an AdBean can exist without an enclosing MoreCoursesBean, and
     * serializing it doesn't pull one along. It must stay Serializable itself because the outer ad
     * field is written out with the response.
     */
    public static class AdBean implements Serializable{

        private String createBy;
        private String lastUpdateBy;
        /**
         * createTime and lastUpdateTime are primitive longs, the only non-boxed fields here, so
         * they read 0 rather than null when unset; their unit is not stated in this class.
         */
        private long createTime;
        private long lastUpdateTime;
        /**
         * Integer fields such as flag, id, advId, linkType, adType, tigerCartoonBookId, sort and
         * clickCount can be null, and unboxing any of them while null throws NullPointerException.
         */
        private Integer flag;
        /**
         * Many fields are typed Object. Each holds whatever is assigned, and a non-serializable
         * value in one of them makes serializing the ad, and the response that contains it, fail.
         */
        private Object version;
        private Object description;
        private Integer id;
        private Integer advId;
        private String imgPath;
        /**
         * linkUrl is an Object while imgPath is a String, so reading linkUrl as text needs a type
         * check or a toString call first.
         */
        private Object linkUrl;
        private Integer linkType;
        private String title;
        private Integer adType;
        private Object newsId;
        private Object courseId;
        private Object tigerVideoId;
        private Integer tigerCartoonBookId;
        private Integer sort;
        private Object promotionVideoId;
        private Object liveCourseId;
        private Integer clickCount;
        private String titleOther;
        private Object imgPathOther;
        private Object liveStartTime;
        private Object liveEndTime;
        private Object roomNumber;
        private Object watchPassword;
        private Object domain;
        private Object serviceType;
        private Object thirdToken;
        private Object videoAddress;
        private String bookAddress;
        private String bookName;

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getLastUpdateBy() {
            return lastUpdateBy;
        }

        public void setLastUpdateBy(String lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public Integer getFlag() {
            return flag;
        }

        public void setFlag(Integer flag) {
            this.flag = flag;
        }

        public Object getVersion() {
            return version;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAdvId() {
            return advId;
        }

        public void setAdvId(Integer advId) {
            this.advId = advId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public Object getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(Object linkUrl) {
            this.linkUrl = linkUrl;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getAdType() {
            return adType;
        }

        public void setAdType(Integer adType) {
            this.adType = adType;
        }

        public Object getNewsId() {
            return newsId;
        }

        public void setNewsId(Object newsId) {
            this.newsId = newsId;
        }

        public Object getCourseId() {
            return courseId;
        }

        public void setCourseId(Object courseId) {
            this.courseId = courseId;
        }

        public Object getTigerVideoId() {
            return tigerVideoId;
        }

        public void setTigerVideoId(Object tigerVideoId) {
            this.tigerVideoId = tigerVideoId;
        }

        public Integer getTigerCartoonBookId() {
            return tigerCartoonBookId;
        }

        public void setTigerCartoonBookId(Integer tigerCartoonBookId) {
            this.tigerCartoonBookId = tigerCartoonBookId;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Object getPromotionVideoId() {
            return promotionVideoId;
        }

        public void setPromotionVideoId(Object promotionVideoId) {
            this.promotionVideoId = promotionVideoId;
        }

        public Object getLiveCourseId() {
            return liveCourseId;
        }

        public void setLiveCourseId(Object liveCourseId) {
            this.liveCourseId = liveCourseId;
        }

        public Integer getClickCount() {
            return clickCount;
        }

        public void setClickCount(Integer clickCount) {
            this.clickCount = clickCount;
        }

        public String getTitleOther() {
            return titleOther;
        }

        public void setTitleOther(String titleOther) {
            this.titleOther = titleOther;
        }

        public Object getImgPathOther() {
            return imgPathOther;
        }

        public void setImgPathOther(Object imgPathOther) {
            this.imgPathOther = imgPathOther;
        }

        public Object getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(Object liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public Object getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(Object liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public Object getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(Object roomNumber) {
            this.roomNumber = roomNumber;
        }

        public Object getWatchPassword() {
            return watchPassword;
        }

        public void setWatchPassword(Object watchPassword) {
            this.watchPassword = watchPassword;
        }

        public Object getDomain() {
            return domain;
        }

        public void setDomain(Object domain) {
            this.domain = domain;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        public Object getThirdToken() {
            return thirdToken;
        }

        public void setThirdToken(Object thirdToken) {
            this.thirdToken = thirdToken;
        }

        public Object getVideoAddress() {
            return videoAddress;
        }

        public void setVideoAddress(Object videoAddress) {
            this.videoAddress = videoAddress;
        }

        public String getBookAddress() {
            return bookAddress;
        }

        public void setBookAddress(String bookAddress) {
            this.bookAddress = bookAddress;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        /**
         * Only the String fields are wrapped in single quotes; numbers and Object fields appear
         * bare, so a null String prints as 'null' with quotes while a null Object prints as null
         * without them.
         */
        @Override
        public String toString() {
            return "AdBean{" +
                    "createBy='" + createBy + '\'' +
                    ", lastUpdateBy='" + lastUpdateBy + '\'' +
                    ", createTime=" + createTime +
                    ", lastUpdateTime=" + lastUpdateTime +
                    ", flag=" + flag +
                    ", version=" + version +
                    ", description=" + description +
                    ", id=" + id +
                    ", advId=" + advId +
                    ", imgPath='" + imgPath + '\'' +
                    ", linkUrl=" + linkUrl +
                    ", linkType=" + linkType +
                    ", title='" + title + '\'' +
                    ", adType=" + adType +
                    ", newsId=" + newsId +
                    ", courseId=" + courseId +
                    ", tigerVideoId=" + tigerVideoId +
                    ", tigerCartoonBookId=" + tigerCartoonBookId +
                    ", sort=" + sort +
                    ", promotionVideoId=" + promotionVideoId +
                    ", liveCourseId=" + liveCourseId +
                    ", clickCount=" + clickCount +
                    ", titleOther='" + titleOther + '\'' +
                    ", imgPathOther=" + imgPathOther +
                    ", liveStartTime=" + liveStartTime +
                    ", liveEndTime=" + liveEndTime +
                    ", roomNumber=" + roomNumber +
                    ", watchPassword=" + watchPassword +
                    ", domain=" + domain +
                    ", serviceType=" + serviceType +
                    ", thirdToken=" + thirdToken +
                    ", videoAddress=" + videoAddress +
                    ", bookAddress='" + bookAddress + '\'' +
                    ", bookName='" + bookName + '\'' +
                    '}';
        }
    }
}
