/*
 * Stand-in for BaijiaYun's RTC engine start-preview task (com.baijiayun.bjyrtcengine.Task.TaskStartPreview).
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BaseAdapter;

public class TaskStartPreview extends ApiTaskQueue.ApiTask {

    private final BJYRtcEngine.BJYVideoCanvas mCanvas;
    private final BaseAdapter mAdapter;

    public TaskStartPreview(BJYRtcEngine.BJYVideoCanvas canvas, BaseAdapter adapter) {
        mCanvas = canvas;
        mAdapter = adapter;
    }

    @Override
    public void execute(TaskEvents events) {
        mAdapter.doStartPreview(mCanvas, events);
    }
}
