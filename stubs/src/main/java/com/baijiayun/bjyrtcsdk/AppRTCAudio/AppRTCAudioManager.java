/*
 * Stand-in for BaijiaYun's RTC SDK audio manager (com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager): the
 * audio devices the player can route to.
 */
package com.baijiayun.bjyrtcsdk.AppRTCAudio;

public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }
}
