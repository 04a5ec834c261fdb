/*
 * Stand-in for BaijiaYun's download listener (com.baijiayun.download.DownloadListener): how a download task
 * reports, on the main thread.
 */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

public interface DownloadListener {

    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onPaused(DownloadTask task);

    void onFinish(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onDeleted(DownloadTask task);
}
