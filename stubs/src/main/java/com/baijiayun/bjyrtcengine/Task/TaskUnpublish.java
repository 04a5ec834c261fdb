/*
 * Stand-in for BaijiaYun's RTC engine unpublish task (com.baijiayun.bjyrtcengine.Task.TaskUnpublish).
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BaseAdapter;

public class TaskUnpublish extends ApiTaskQueue.ApiTask {

    private final BaseAdapter mAdapter;

    public TaskUnpublish(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void execute(TaskEvents events) {
        mAdapter.doUnpublishTask(events);
    }
}
