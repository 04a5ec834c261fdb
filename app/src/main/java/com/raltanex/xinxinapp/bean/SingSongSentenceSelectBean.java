/*
 * Same shape as the sentence result, except that its nested result extends that result and adds an
 * index, so it carries overall, rank and info as well.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 先声评测结果（听音选词）：另有选中项的序号
 */
public class SingSongSentenceSelectBean implements Serializable {
    private String audioUrl;
    private ResultBean result;

    public String getAudioUrl() {
        return audioUrl;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends SingSongSentenceBean.ResultBean {
        private int index;

        public int getIndex() {
            return index;
        }
    }
}
