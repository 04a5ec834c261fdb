/*
 * Reacts to events from the Baijiayun download library by updating LitePal records. Each callback
 * that reads the task's DownloadModel returns early when the model is null or its roomId is 0.
 * Otherwise it looks up the first DownListInfoData row whose classId equals roomId as a string.
 * Start and progress mark that row as state 1, progress also stores a percent, finish marks it 4
 * and error marks it 5. For rows of type 1, progress and finish also recompute the parent
 * ClassInfoData's project percent as the mean of its courses' percents.
 */
package com.raltanex.bjy;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class BjyDownloadListener implements DownloadListener {
    @Override
    public void onStarted(DownloadTask task) {
        Log.e("aaa", "BjyDownloadListener-onStarted");
        final DownloadModel model = task.getSignalDownloadInfo();
        if (model == null || model.roomId == 0) {
            return;
        }
        // Only the first row with this classId is touched; a roomId with no saved row is skipped
        // without any change.
        DownListInfoData downLoadListData = DataSupport.where("classId = ?", model.roomId + "").findFirst(DownListInfoData.class);
        if (downLoadListData != null) {
            downLoadListData.setClassId(model.roomId + "");
            downLoadListData.setState(1);
            downLoadListData.save();
        }
    }
    /**下载进度的监听*/
    @Override
    public void onProgress(DownloadTask task) {
        final DownloadModel model = task.getSignalDownloadInfo();
        if (model == null || model.roomId == 0) {
            return;
        }
        DownListInfoData downListInfoData = DataSupport.where("classId = ?", model.roomId + "").findFirst(DownListInfoData.class);
        // Only type 1 rows get a progress percent written and rolled up into their ClassInfoData.
        if (downListInfoData != null && downListInfoData.getType() == 1) {
            Log.e("aaa", "BjyDownloadListener-onDeleted--->" + task.getDownloadedLength());
            downListInfoData.setState(1);
            // The percent is computed in double and then narrowed to float, e.g. 30,000,000 of
            // 120,000,000 bytes gives 25.0.
            downListInfoData.setPercent((float) ((task.getDownloadedLength() * 100.0) / task.getTotalLength()));
            downListInfoData.save();
            // Passing true loads eagerly, so getCourseBeanList is filled from the associated
            // course rows rather than left empty.
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", downListInfoData.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                float project =0;
                for (int i = 0; i < classInfoData.getCourseBeanList().size(); i++) {
                    project += classInfoData.getCourseBeanList().get(i).getPercent();
                }
                // Plain mean of the course percents: courses at 100, 50 and 0 give a project
                // percent of 50.
                classInfoData.setProjectPercent(project / classInfoData.getCourseBeanList().size());
                classInfoData.save();
            }
        }
    }

    @Override
    public void onPaused(DownloadTask task) {
        Log.e("aaa", "BjyDownloadListener-onPaused");
    }

    @Override
    public void onFinish(DownloadTask task) {
        Log.e("aaa", "BjyDownloadListener-onFinish");
        final DownloadModel model = task.getSignalDownloadInfo();
        if (model == null || model.roomId == 0) {
            return;
        }
        DownListInfoData downListInfoData = DataSupport.where("classId = ?", model.roomId + "").findFirst(DownListInfoData.class);
        if (downListInfoData != null && downListInfoData.getType() == 1) {
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", downListInfoData.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                float project = 0;
                ArrayList<DownListInfoData> downList = new ArrayList<>();
                int downing = 0;
                // The sum reads each course's percent before the matching course is set to 100
                // below, so the finishing course adds its last stored percent to the mean.
                for (DownListInfoData course : classInfoData.getCourseBeanList()) {
                    // Any course still in state 2 sets the project state to 1; otherwise it stays
                    // 0.
                    if (course.getState() == 2) {
                        downing = 1;
                    }
                    project += course.getPercent();
                    if (!TextUtils.isEmpty(course.getClassId()) && course.getClassId().equals(model.roomId + "")) {
                        course.setState(4);
                        course.setPercent(100);
                        course.save();
                    }
                    downList.add(course);
                }
                classInfoData.setProjectPercent(project / classInfoData.getCourseBeanList().size());
                // The increment is capped, so the downloaded count never goes above the total
                // number.
                if (classInfoData.getDownloadedNum() < classInfoData.getTotalNumber()) {
                    classInfoData.setDownloadedNum(classInfoData.getDownloadedNum() + 1);
                }
                classInfoData.setProjectState(downing);
                // The list is set again with the same course objects, now updated, before the
                // parent is saved.
                classInfoData.setCourseBeanList(downList);
                classInfoData.save();
            }
        }
    }

    @Override
    public void onError(DownloadTask task, HttpException e) {

        Log.e("aaa", "BjyDownloadListener-onError");
        final DownloadModel model = task.getSignalDownloadInfo();
        if (model == null || model.roomId == 0) {
            return;
        }
        DownListInfoData downListInfoData = DataSupport.where("classId = ?", model.roomId + "").findFirst(DownListInfoData.class);
        if (downListInfoData != null) {
            downListInfoData.setState(5);
            downListInfoData.save();
        }
        // Uses the application context. The toast shows whenever the model has a nonzero roomId,
        // whether or not a matching row was found.
        Toast.makeText(MyApplication.getInstance(), "下载出错", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleted(DownloadTask task) {
        Log.e("aaa", "BjyDownloadListener-onDeleted");
    }
}
