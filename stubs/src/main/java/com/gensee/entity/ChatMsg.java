package com.gensee.entity;

/**
 * Stand-in for Gensee's com.gensee.entity.ChatMsg: a chat message of a live room (sent or passed on by the
 * room) or of a recording's chat history. timeStamp is when it was said: for a recording, milliseconds after
 * the recording's start.
 */
public class ChatMsg {
    private String id;
    private String content;
    private String richText = "";
    private int chatMsgType;
    private long receiverId;
    private String sender;
    private long senderId;
    private long timeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
