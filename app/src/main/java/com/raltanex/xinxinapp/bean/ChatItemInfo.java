/*
 * Holds one chat message as plain fields, with a getter and a setter for each. Nothing here
 * validates the values or ties them together, so callers decide which fields a given message
 * fills. The numeric codes for role, message type and time are noted beside each field.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 聊天列表的一条消息
 */
public class ChatItemInfo {

    private String rich;                            //富文本（含 time、headImg）
    private String text;                            //文字
    private int senderRole;                         //发送者角色，7 为老师
    private long timeStamp;                         //时间（点播为距开始的毫秒数）
    /**
     * The sender's numeric id and display name, each set on its own.
     */
    private long userID;
    private String userName;
    private int msgType;                            //0 公聊，2 私聊

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
