/*
 * Stand-in for BaijiaYun's replay download manager (com.baijiayun.download.DownloadManager): the download service
 * is not rebuilt. It keeps its tasks in memory, one a room and session; newPlaybackDownloadTask makes the task
 * of a replay (or hands back the one it has), getTaskByRoom finds it. What a task does is in DownloadTask.
 */
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

public class DownloadManager {

    private static DownloadManager sInstance;

    private final List<DownloadTask> mTasks = new CopyOnWriteArrayList<>();
    private String mTargetFolder;

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public void setTargetFolder(String targetFolder) {
        mTargetFolder = targetFolder;
    }

    String getTargetFolder() {
        return mTargetFolder;
    }

    /** 替身不取视频，无清晰度可选 */
    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
    }

    /** 替身的任务只在内存里，没有要读回的下载记录 */
    public void loadDownloadInfo() {
    }

    public List<DownloadTask> getAllTasks() {
        return new ArrayList<>(mTasks);
    }

    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : mTasks) {
            if (task.getSignalDownloadInfo().roomId == roomId && task.getSessionId() == sessionId) {
                return task;
            }
        }
        return null;
    }

    public Observable<DownloadTask> newPlaybackDownloadTask(final String title, final long roomId,
                                                            final long sessionId, final String token,
                                                            String extraInfo) {
        return Observable.fromCallable(new Callable<DownloadTask>() {
            @Override
            public DownloadTask call() {
                DownloadTask task = getTaskByRoom(roomId, sessionId);
                if (task == null) {
                    task = new DownloadTask(DownloadManager.this, roomId, sessionId);
                    mTasks.add(task);
                }
                return task;
            }
        });
    }

    void remove(DownloadTask task) {
        mTasks.remove(task);
    }
}
