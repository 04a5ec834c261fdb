/*
 * Serializable holder for five file-system paths kept as plain strings: zip, unzip, JSON, audio
 * and picture. Each one can be set at construction or changed later through its setter. No path is
 * checked or normalized here.
 */
package vallatix.bean;

import java.io.Serializable;

public class PathInfo implements Serializable {
    private String zip_path;
    private String unzip_path;
    private String json_path;
    private String audio_path;
    private String pic_path;

    /**
     * Leaves every path null, so callers can fill them in one at a time with the setters.
     */
    public PathInfo() {
    }

    public PathInfo(String zip_path, String unzip_path, String json_path, String audio_path, String pic_path) {
        this.zip_path = zip_path;
        this.unzip_path = unzip_path;
        this.json_path = json_path;
        this.audio_path = audio_path;
        this.pic_path = pic_path;
    }

    public String getZip_path() {
        return zip_path;
    }

    public void setZip_path(String zip_path) {
        this.zip_path = zip_path;
    }

    public String getUnzip_path() {
        return unzip_path;
    }

    public void setUnzip_path(String unzip_path) {
        this.unzip_path = unzip_path;
    }

    public String getJson_path() {
        return json_path;
    }

    public void setJson_path(String json_path) {
        this.json_path = json_path;
    }

    public String getAudio_path() {
        return audio_path;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }
}
