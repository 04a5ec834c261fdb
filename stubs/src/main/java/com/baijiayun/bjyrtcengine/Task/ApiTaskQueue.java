/*
 * Stand-in for BaijiaYun's RTC engine task queue (com.baijiayun.bjyrtcengine.Task.ApiTaskQueue): runs the
 * adapter's publish / unpublish / preview tasks one after another on the main thread, each once the one before
 * has told its TaskEvents that it is done.
 */
package com.baijiayun.bjyrtcengine.Task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

public class ApiTaskQueue {

    public abstract static class ApiTask {
        public abstract void execute(TaskEvents events);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<ApiTask> mTasks = new LinkedList<>();
    private boolean mRunning;
    private boolean mBusy;

    public synchronized void start() {
        mRunning = true;
        next();
    }

    public synchronized void stop() {
        mRunning = false;
        mTasks.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void addTask(ApiTask task) {
        mTasks.add(task);
        next();
    }

    public synchronized boolean containsTask(String name) {
        for (ApiTask task : mTasks) {
            if (task.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void next() {
        if (!mRunning || mBusy || mTasks.isEmpty()) {
            return;
        }
        mBusy = true;
        final ApiTask task = mTasks.peek();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                task.execute(new TaskEvents() {
                    @Override
                    public void onFinished() {
                        done(task);
                    }

                    @Override
                    public void onError() {
                        done(task);
                    }
                });
            }
        });
    }

    private synchronized void done(ApiTask task) {
        mTasks.remove(task);
        mBusy = false;
        next();
    }
}
