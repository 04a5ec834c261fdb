/*
 * Gathers diagnostic logs and uploads them. Device and app details can be written to a text file,
 * while the two upload methods zip a library's log files and send the zip through OssInstance
 * under a name built from the stored login info. The player path zips through a BJFileLog
 * callback; the live path zips in an AsyncTask and uploads from onPostExecute. Both end in
 * uploadOss, which swallows every failure, so a missing login or zip simply uploads nothing.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.log.BJFileLog;
import com.baijiayun.log.ZipUtils;
import com.google.gson.Gson;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.bean.LoginInfoBean;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class UploadLogUtil {

    // 按需替换成自己的地址
    private static final String SERVERURL = "";
    /**
     * Both paths are under the shared external storage root, not the app's own directory.
     */
    public static final String FILE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/gensee/log/";
    public static final String FILE_ZIP_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/gensee/log.zip";

    public static final String FILE_APP_INFO_PATH=FILE_PATH+"aboutApp.log";

    /**
     * 获得版本号
     *
     * @param context
     *            context
     * @return 软件当前版本号,获取失败时,返回空字符串
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup throws NameNotFoundException, which is logged rather
        // than rethrown.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("nationz", "获取软件的版本号异常：", e);
        }
        return versionName;
    }

    public static String getAPPInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        String phoneModel = Build.MODEL; // 手机型号
        String relaseVersion = Build.VERSION.RELEASE; // 系统版本
        // Width and height in pixels joined by *, for example 1080*1920; the last line of the
        // result has no trailing newline.
        String resolution = context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels; // 分辨率
        String appVersion = getVersionName(context);
        sb.append("Phone Model : " + phoneModel + "\n");
        sb.append("SDK　Release : " + relaseVersion + "\n");
        sb.append("Screen Pixel : " + resolution + "\n");
        sb.append("APP Version : " + appVersion);
        return sb.toString();
    }

    public static void writeAPPInfoFile(Context context) {
        byte[] contentData=getAPPInfo(context).getBytes();
        if (contentData != null) {
            try {
                File file = new File(FILE_APP_INFO_PATH);
                // Missing parent folders and the file are created first; an existing file is
                // overwritten, because the stream is opened without append, and any I/O error is
                // only printed.
                if (!file.exists()) {
                    new File(file.getParent()).mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fos;
                fos = new FileOutputStream(file);
                fos.write(contentData);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传播放器日志
     */
    public static void upLoadBajPlayerLog(Context context) {
        // Logging is started on demand, and zipping is tried only once BJFileLog reports a log
        // directory; otherwise the call does nothing.
        if (!BJFileLog.isRunning()) {
            BJFileLog.start(context); //开启日志
        }
        //保证开启日志成功后
        if (!TextUtils.isEmpty(BJFileLog.getLogDirPath())) {
            BJFileLog.zipLogFiles(new BJFileLog.IZipCallback() {
                @Override
                public void zipSuccess(String zipFilePath) {
                    Log.e("Log日志 打包", "地址" + zipFilePath);
                    // A successful zip is uploaded under type player; a failed zip is ignored and
                    // nothing is uploaded.
                    uploadOss(zipFilePath, "player");
                }

                @Override
                public void zipFailed(String logPath) {
                    //zip失败
                }
            });
        }
    }


    public static void upLoadBaiJiaLiveLog(Context context) {
        try {
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // Runs off the main thread and writes bj_live_log.zip into the app's own
                    // external files directory from the files FileHelp returns.
                    String zipPath = null;
                    try {
                        zipPath = context.getExternalFilesDir(null).getAbsolutePath()
                                + File.separator
                                + "bj_live_log.zip";
                        //生成日志压缩包
                        ZipUtils.compress(FileHelp.getBjyLivePlayerLog(context), zipPath);
                        return zipPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure is returned as text prefixed with error: instead of being
                        // thrown, so onPostExecute can tell it apart from a path.
                        return "error:" + e.getMessage();
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // 压缩成功后，进行文件上传
                    if (!result.startsWith("error:")) {
                        // Runs on the main thread after the background step; only a real path, not
                        // an error string, is uploaded, under type live.
                        uploadOss(result, "live");
                    }
                }

            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void uploadOss(String filePath, String type) {
        try {
            // The stored login record is a JSON string whose loginInfo field holds another JSON
            // text. An empty record makes JSONObject throw, and a missing field gives an empty
            // string, for which Gson returns null; either way the catch below ends the upload.
            String shortLoginInfo = SharedPreferencesUtil.getString(MyApplication.getInstance(), "shortLoginInfo", "");
            String shortLoginInfoJson="";
            JSONObject jsonObject = new JSONObject(shortLoginInfo);
            if(jsonObject!=null){
                shortLoginInfoJson=jsonObject.optString("loginInfo");
            }
            LoginInfoBean loginInfoBean = new Gson().fromJson(shortLoginInfoJson, LoginInfoBean.class);
            // The upload name joins type, an underscore, real name and phone, with nothing between
            // the last two; for example, type live, name A and phone 123 give live_A123.
            OssInstance.getInstance().uploadLog(type + "_" + loginInfoBean.getRealName() + loginInfoBean.getPhone(), filePath);//上传
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendErrorLogToServer(Context context) {
    }
}
