/*
 * Read-only, serializable evaluation result: an audio address, plus a nested result with an
 * overall score, a rank and an info block holding a tip id. Its fields are private and it has no
 * setters or constructors taking values, so they can be filled only by reflection.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 先声评测结果（句子）
 */
public class SingSongSentenceBean implements Serializable {
    private String audioUrl;
    private ResultBean result;

    public String getAudioUrl() {
        return audioUrl;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private float overall;
        private int rank;
        private InfoBean info;

        public float getOverall() {
            return overall;
        }

        public int getRank() {
            return rank;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private int tipId;

            public int getTipId() {
                return tipId;
            }
        }
    }
}
