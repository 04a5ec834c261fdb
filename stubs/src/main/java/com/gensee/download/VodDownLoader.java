package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Gensee's com.gensee.download.VodDownLoader (downloads recordings for offline replay). The
 * recording files are not served here, so nothing is fetched: download(vodId) queues the recording and reports
 * onDLPrepare and onDLStart (1 when it is already queued, 5 for no id), stop drops it from the queue (a later
 * download starts it again) and reports onDLStop, delete drops it from the queue. Reports come on the main thread
 * through the listener given to instance.
 */
public class VodDownLoader {

    private static VodDownLoader sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mQueue = new HashSet<>();
    private OnDownloadListener mListener;

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        if (sInstance == null) {
            sInstance = new VodDownLoader();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAutoDownloadNext(boolean autoNext) {
    }

    public int download(final String vodId) {
        if (vodId == null || vodId.isEmpty()) {
            return 5;
        }
        if (!mQueue.add(vodId)) {
            return 1;
        }
        final OnDownloadListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDLPrepare(vodId);
                listener.onDLStart(vodId);
            }
        });
        return 0;
    }

    public void stop(final String vodId) {
        mQueue.remove(vodId);
        final OnDownloadListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDLStop(vodId);
            }
        });
    }

    public void delete(String vodId) {
        mQueue.remove(vodId);
    }

    public void release() {
        synchronized (VodDownLoader.class) {
            sInstance = null;
        }
    }

    public interface OnDownloadListener {
        void onDLPrepare(String vodId);

        void onDLStart(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLFinish(String downLoadId, String localPath);

        void onDLStop(String vodId);

        void onDLError(String vodId, int errorCode);

        void onRecordInfo(String vodId, long startTime, long endTime, long storage);
    }
}
