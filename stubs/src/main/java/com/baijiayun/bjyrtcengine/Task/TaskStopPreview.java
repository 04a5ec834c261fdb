/*
 * Stand-in for BaijiaYun's RTC engine stop-preview task (com.baijiayun.bjyrtcengine.Task.TaskStopPreview).
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BaseAdapter;

public class TaskStopPreview extends ApiTaskQueue.ApiTask {

    private final BaseAdapter mAdapter;

    public TaskStopPreview(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void execute(TaskEvents events) {
        mAdapter.doStopPreview(events);
    }
}
