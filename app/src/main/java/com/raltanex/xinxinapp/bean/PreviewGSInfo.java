/*
 * Holds a phone string, a room number string and two int counters, leftTime and usedTime, as one
 * mutable record. Extending LitePal's DataSupport makes it a LitePal model, so instances can be
 * stored and queried through DataSupport's methods. Implementing Serializable lets an instance be
 * passed along as a serialized value.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class PreviewGSInfo extends DataSupport implements Serializable {
    private String phone;
    private String roomNumber;
    private int leftTime;
    private int usedTime;

    public PreviewGSInfo() {
    }

    /**
     * Sets all four fields in one call, while the empty constructor leaves both strings null and
     * both counters at zero.
     */
    public PreviewGSInfo(String phone, String roomNumber, int leftTime, int usedTime) {
        this.phone = phone;
        this.roomNumber = roomNumber;
        this.leftTime = leftTime;
        this.usedTime = usedTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }
}
