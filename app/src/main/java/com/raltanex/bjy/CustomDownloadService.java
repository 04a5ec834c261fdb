/*
 * Hands out the download manager built on the application context, and starts this service by
 * class without any binding.
 */
package com.raltanex.bjy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baijiayun.download.DownloadManager;
import com.raltanex.xinxinapp.MyApplication;

/**
 * 百家云回放下载服务：提供下载管理器；有下载时启动，让下载在后台继续
 */
public class CustomDownloadService extends Service {

    public static DownloadManager getDownloadManager(Context context) {
        return DownloadManager.getInstance(context.getApplicationContext());
    }

    public static void startService() {
        // Uses the instance set in MyApplication.onCreate, so this must not run before the
        // application object has been created.
        Context context = MyApplication.getInstance();
        context.startService(new Intent(context, CustomDownloadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
