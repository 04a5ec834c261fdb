/*
 * Stand-in for BaijiaYun's RTC SDK async callbacks (com.baijiayun.bjyrtcsdk.AsyncTaskEvents): how the player and
 * the session tell that a publish, unpublish or preview is done.
 */
package com.baijiayun.bjyrtcsdk;

public interface AsyncTaskEvents {

    void onFinished();

    void onError();
}
