package com.raltanex.xinxinapp;

import android.app.Application;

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
        MyUtils.initStorage(this);
        MyUtils.testCPU();
    }
}
