/*
 * A plain value holder for a published answer-card result, filled through the constructor and
 * changeable afterwards through setters. Nothing here checks that the arrays have matching lengths
 * or that the per-option counts add up to the total.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 答题卡结果公布信息
 */
public class CardResultPublishInfo {
    private int type;//试题类型
    private int totalSubmitted;//总共应答人数
    private int[] itemSubmitted;//每个选项上的应答人数
    private int[] itemOptions;//选项
    /**
     * Keeps the caller's arrays themselves, and the getters return those same arrays, so a write
     * through either side is visible to the other.
     */
    public CardResultPublishInfo(int type, int totalSubmitted, int[] itemSubmitted,int[] itemOptions) {
        this.type = type;
        this.totalSubmitted = totalSubmitted;
        this.itemSubmitted = itemSubmitted;
        this.itemOptions = itemOptions;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalSubmitted() {
        return totalSubmitted;
    }

    public void setTotalSubmitted(int totalSubmitted) {
        this.totalSubmitted = totalSubmitted;
    }

    public int[] getItemSubmitted() {
        return itemSubmitted;
    }

    public void setItemSubmitted(int[] itemSubmitted) {
        this.itemSubmitted = itemSubmitted;
    }

    public int[] getItemOptions() {
        return itemOptions;
    }

    public void setItemOptions(int[] itemOptions) {
        this.itemOptions = itemOptions;
    }
}
