/*
 * Stand-in for BaijiaYun's replay download task (com.baijiayun.download.DownloadTask): the download service is
 * not rebuilt and fetches nothing. start() needs the manager's target folder (it is made if missing, an error
 * otherwise), then moves the task forward in ten steps (lengths count steps), reporting to its DownloadListener
 * on the main thread as the service would: onStarted, onProgress after each step, onFinish at the end.
 * pause() stops it (onPaused), deleteFiles() drops it from the manager (onDeleted).
 */
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;

public class DownloadTask {

    private static final int STEPS = 10;
    private static final long STEP_MILLIS = 200;

    private final DownloadManager mManager;
    private final long mSessionId;
    private final DownloadModel mSignal;
    private final DownloadModel mVideo;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadListener mListener;
    private long mDownloaded;

    DownloadTask(DownloadManager manager, long roomId, long sessionId) {
        mManager = manager;
        mSessionId = sessionId;
        mSignal = new DownloadModel(roomId);
        mVideo = new DownloadModel(roomId);
    }

    long getSessionId() {
        return mSessionId;
    }

    public DownloadModel getSignalDownloadInfo() {
        return mSignal;
    }

    public DownloadModel getVideoDownloadInfo() {
        return mVideo;
    }

    public long getDownloadedLength() {
        return mDownloaded;
    }

    public long getTotalLength() {
        return STEPS;
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mSignal.status == TaskStatus.Downloading || mSignal.status == TaskStatus.Finish) {
            return;
        }
        setStatus(TaskStatus.Downloading);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String folder = mManager.getTargetFolder();
                if (folder == null || !(new File(folder).isDirectory() || new File(folder).mkdirs())) {
                    setStatus(TaskStatus.Error);
                    if (mListener != null) {
                        mListener.onError(DownloadTask.this, new HttpException(-1, "cannot write to " + folder));
                    }
                    return;
                }
                if (mListener != null) {
                    mListener.onStarted(DownloadTask.this);
                }
                mHandler.postDelayed(mStep, STEP_MILLIS);
            }
        });
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mDownloaded++;
            if (mDownloaded >= STEPS) {
                setStatus(TaskStatus.Finish);
            }
            if (mListener != null) {
                mListener.onProgress(DownloadTask.this);
            }
            if (mDownloaded < STEPS) {
                mHandler.postDelayed(mStep, STEP_MILLIS);
            } else if (mListener != null) {
                mListener.onFinish(DownloadTask.this);
            }
        }
    };

    public void pause() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSignal.status == TaskStatus.Downloading) {
            setStatus(TaskStatus.Pause);
            if (mListener != null) {
                mListener.onPaused(this);
            }
        }
    }

    public void deleteFiles() {
        mHandler.removeCallbacksAndMessages(null);
        mManager.remove(this);
        mDownloaded = 0;
        setStatus(TaskStatus.New);
        if (mListener != null) {
            mListener.onDeleted(this);
        }
    }

    private void setStatus(TaskStatus status) {
        mSignal.status = status;
        mVideo.status = status;
    }
}
