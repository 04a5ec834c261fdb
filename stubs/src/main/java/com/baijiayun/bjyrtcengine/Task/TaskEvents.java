/*
 * Stand-in for BaijiaYun's RTC engine task callbacks (com.baijiayun.bjyrtcengine.Task.TaskEvents): a task tells
 * its queue that it is done.
 */
package com.baijiayun.bjyrtcengine.Task;

public interface TaskEvents {

    void onFinished();

    void onError();
}
