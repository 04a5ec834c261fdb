/*
 * Stand-in for BaijiaYun's RTC engine publish task (com.baijiayun.bjyrtcengine.Task.TaskPublish).
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BaseAdapter;

public class TaskPublish extends ApiTaskQueue.ApiTask {

    private final boolean mHasAudio;
    private final boolean mHasVideo;
    private final BaseAdapter mAdapter;

    public TaskPublish(boolean hasAudio, boolean hasVideo, BaseAdapter adapter) {
        mHasAudio = hasAudio;
        mHasVideo = hasVideo;
        mAdapter = adapter;
    }

    @Override
    public void execute(TaskEvents events) {
        mAdapter.doPublishTask(mHasAudio, mHasVideo, events);
    }
}
