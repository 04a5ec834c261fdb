/*
 * Stand-in for BaijiaYun's RTC SDK player observer (com.baijiayun.bjyrtcsdk.LivePlayerObserver): what LivePlayer
 * reports.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcsdk.Common.Errors;

public interface LivePlayerObserver {

    void ready();

    void dispose();

    void error(Errors err);

    void cameraSwitchDone(boolean isFrontCamera);

    void played();

    void republish(boolean isVideoAttached, boolean isAudioAttached, String token);
}
