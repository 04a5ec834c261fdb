/*
 * Serializable value holding two image ids as strings and two content strings, contentZH and
 * contentEN. All four can be replaced after construction through their setters.
 */
package vallatix.bean;

import java.io.Serializable;

/**
 *
 Fragement左滑展示的页面
 */

public class SceneKindInfo implements Serializable {
    private String backImageId;
    private String centerImageId;
    private String contentZH;
    private String contentEN;

    /**
     * Takes the four values in order: back image, center image, contentZH, contentEN. There is no
     * empty constructor, so every instance starts from these arguments, and any of them may be
     * null.
     */
    public SceneKindInfo(String backImageId, String centerImageId, String contentZH, String contentEN) {
        this.backImageId = backImageId;
        this.centerImageId = centerImageId;
        this.contentZH = contentZH;
        this.contentEN = contentEN;
    }

    public String getBackImageId() {
        return backImageId;
    }

    public void setBackImageId(String backImageId) {
        this.backImageId = backImageId;
    }

    public String getCenterImageId() {
        return centerImageId;
    }

    public void setCenterImageId(String centerImageId) {
        this.centerImageId = centerImageId;
    }

    public String getContentZH() {
        return contentZH;
    }

    public void setContentZH(String contentZH) {
        this.contentZH = contentZH;
    }

    public String getContentEN() {
        return contentEN;
    }

    public void setContentEN(String contentEN) {
        this.contentEN = contentEN;
    }
}
