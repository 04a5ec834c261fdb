/*
 * Stores a project and one playback row the way the download entry point does, then starts a
 * playback download with BjyDownloadListener attached. It idles the main looper so the download
 * task is delivered and started. The test points the target folder beneath a regular file so the
 * download fails. It then checks how the listener marks the row, the toast it shows, and the
 * project's downloaded count.
 */
package com.raltanex.bjy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class BjyDownloadListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** downloadByBJY 存下的项目和回放行，再像 downloadRoomPackage 那样开始下载 */
    private void download(String roomId, String targetFolder) {
        // The project is saved, then the row, then the project again once its list and total are
        // set.
        ClassInfoData project = new ClassInfoData();
        project.setProjectCode("P" + roomId);
        project.setProjectState(1);
        project.save();
        DownListInfoData row = new DownListInfoData();
        row.setCourseName("第一课");
        row.setNumber("1");
        row.setState(2);
        row.setProjectCode("P" + roomId);
        row.setType(1);
        // classId holds the room id, which is the key that row() looks up.
        row.setClassId(roomId);
        row.setToken("tk");
        row.save();
        ArrayList<DownListInfoData> rows = new ArrayList<>();
        rows.add(row);
        project.setTotalNumber(1);
        project.setCourseBeanList(rows);
        project.save();

        DownloadManager manager = CustomDownloadService.getDownloadManager(app);
        manager.setTargetFolder(targetFolder);
        // The room id must be numeric because it is parsed to a long; the task id is "pb_" plus
        // the room id.
        manager.newPlaybackDownloadTask("pb_" + roomId, Long.parseLong(roomId), 0L, "tk", "extroInfo")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadTask>() {
                    @Override
                    public void accept(DownloadTask downloadTask) {
                        // The order of service start, task start and listener attachment follows
                        // the download entry point.
                        CustomDownloadService.startService();
                        downloadTask.start();
                        downloadTask.setDownloadListener(new BjyDownloadListener());
                    }
                });
        // Runs the main-looper work for up to five seconds, which includes the task delivered
        // through observeOn.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private static DownListInfoData row(String roomId) {
        return DataSupport.where("classId = ?", roomId).findFirst(DownListInfoData.class);
    }

    @Test
    public void downloadErrorMarksTheRow() throws Exception {
        // A regular file sits where a directory is needed, so no folder can be created under it
        // and the download has to fail.
        File notAFolder = new File(app.getFilesDir(), "file");
        notAFolder.createNewFile();

        download("9002", notAFolder + "/bjy/");

        // After the error the row's state becomes 5.
        assertEquals(5, row("9002").getState());
        assertEquals("下载出错", ShadowToast.getTextOfLatestToast());
        // A failed download must leave the project's downloaded count at 0.
        assertEquals(0, DataSupport.where("projectCode = ?", "P9002").findFirst(ClassInfoData.class).getDownloadedNum());
    }
}
