package com.gensee.entity;

/**
 * Stand-in for Gensee's com.gensee.entity.VodObject: the details of a recording. The stand-in site names a
 * recording by its number and knows nothing more of it: duration, times and storage are 0.
 */
public class VodObject {
    private final String vodId;

    public VodObject(String vodId) {
        this.vodId = vodId;
    }

    public String getVodId() {
        return vodId;
    }

    public String getNumber() {
        return vodId;
    }

    public long getDuration() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public long getEndTime() {
        return 0;
    }

    public long getStorage() {
        return 0;
    }

    @Override
    public String toString() {
        return "VodObject{" + vodId + "}";
    }
}
