package com.raltanex.xinxinapp;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.raltanex.xinxinapp.util.SingSongUtils;

import org.litepal.LitePal;

import vallatix.utils.MyUtils;

public class MyApplication extends Application {

    private static MyApplication instance;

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
