/*
 * Stand-in for BaijiaYun's download record (com.baijiayun.download.DownloadModel): the room of a replay download
 * (its signal or its video) and its state.
 */
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadModel {

    public long roomId;
    public TaskStatus status = TaskStatus.New;

    DownloadModel(long roomId) {
        this.roomId = roomId;
    }
}
