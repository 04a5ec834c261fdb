/*
 * Carries one result as six values: overall, rank, audioUrl, tipsId and resultType as strings,
 * plus an int index. All of them are read and written through plain accessors. The fields have no
 * access modifier, so other classes in this package can also read and change them directly.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

public class SingSongCallBackBean implements Serializable {
    String overall;
    String rank;
    String audioUrl;
    String tipsId;
    /**
     * Stays 0 after the empty constructor, since int fields default to zero.
     */
    int index;
    String resultType;

    public String getOverall() {
        return overall;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTipsId() {
        return tipsId;
    }

    public void setTipsId(String tipsId) {
        this.tipsId = tipsId;
    }

    /**
     * Wraps every string field in single quotes but prints index bare, so a null string shows as
     * 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "SingSongCallBackBean{" +
                "overall='" + overall + '\'' +
                ", rank='" + rank + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", tipsId='" + tipsId + '\'' +
                ", index=" + index +
                ", resultType='" + resultType + '\'' +
                '}';
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Assigns all six fields in declaration order; five of the parameters are Strings, so swapped
     * arguments still compile and land in the wrong field.
     */
    public SingSongCallBackBean(String overall, String rank, String audioUrl, String tipsId, int index, String resultType) {
        this.overall = overall;
        this.rank = rank;
        this.audioUrl = audioUrl;
        this.tipsId = tipsId;
        this.index = index;
        this.resultType = resultType;
    }

    public SingSongCallBackBean() {
    }
}
