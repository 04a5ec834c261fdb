/*
 * Immutable pair of strings, both fixed in the constructor: the name of the page callback to
 * invoke and the server's response text.
 */
package com.raltanex.xinxinapp.bean;

/**
 * 录音上传完成后交给页面的回调名和服务器返回的内容
 */
public class UploadRecordSoundInfo {
    private String callback;
    private String result;

    public UploadRecordSoundInfo(String callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    public String getCallback() {
        return callback;
    }

    public String getResult() {
        return result;
    }
}
