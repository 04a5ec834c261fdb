/*
 * Stand-in for BaijiaYun's RTC SDK session options (com.baijiayun.bjyrtcsdk.SFUSessionOptions): what the adapter
 * sets for a session (signal server, media server and area, video level, key frames, auto switch).
 */
package com.baijiayun.bjyrtcsdk;

public class SFUSessionOptions {

    private String signalServerUrl;
    private String area;
    private String mediaServer;
    private String userNumber;
    private int videoLevel;
    private int keyframeInterval;
    private boolean autoSwitchEnabled;
    private String autoSwitchThresholds;

    public void setSignalServerUrl(String signalServerUrl) {
        this.signalServerUrl = signalServerUrl;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setMediaServer(String mediaServer) {
        this.mediaServer = mediaServer;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setKeyframeInterval(int keyframeInterval) {
        this.keyframeInterval = keyframeInterval;
    }

    public void setAutoSwitchEnabled(boolean autoSwitchEnabled) {
        this.autoSwitchEnabled = autoSwitchEnabled;
    }

    public void setAutoSwitchThresholds(String autoSwitchThresholds) {
        this.autoSwitchThresholds = autoSwitchThresholds;
    }
}
