/*
 * Application entry point that stores itself as a static singleton and starts the app's libraries
 * in onCreate. getInstance returns null until onCreate has run. The database, storage, downloader
 * and evaluation engine are all set up there, before any activity starts.
 */
package com.raltanex.xinxinapp;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.raltanex.xinxinapp.util.SingSongUtils;

import org.litepal.LitePal;

import vallatix.utils.MyUtils;

public class MyApplication extends Application {

    private static MyApplication instance;
    // 回放的录制件是直接播放（true）还是下载（false）
    public static boolean isGO2PlayBack;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        MyUtils.initStorage(this);
        MyUtils.testCPU();
        FileDownloader.setup(this);
        SingSongUtils.getInstance().initSingEnge(this);
    }
}
