/*
 * Builds storage paths on external or internal storage, creates and deletes files, and downscales,
 * rotates and saves camera or gallery images. Three methods share one derived path for a
 * downloaded APK file keyed by its URL, so the check, lookup, delete and archive-validation calls
 * all agree on the same file. Image compression runs from EXIF orientation reading, through
 * sample-size calculation and a scaled decode, to saving. Downloading an image hands its network
 * work to a background AsyncTask, then saves the image into the cache folder and registers it with
 * the system gallery on the main thread.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.raltanex.xinxinapp.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelp {

    /**
     * 获取SDCard路径或者App私有路径
     *
     * @return
     */
    public static String getSDPath() {
        // When storage is not mounted, this falls back to the internal files directory of the
        // MyApplication singleton, so that instance must already exist.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().getAbsolutePath(); //获取跟目录
        } else
            return MyApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    public static boolean isApkFileExits(String apkUrl) {
        String apkFileName = com.raltanex.xinxinapp.util.MD5Security.EncoderByMd5(apkUrl);
        // The path is <storage root>/DIRECTORY_DOWNLOADS/<name from MD5Security.EncoderByMd5 for
        // the URL>.tmp, the same formula used by getDownloadFilePath and deleteApkFile; change all
        // three together.
        String filePath = getSDPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + apkFileName + ".tmp";
        File f = new File(filePath);
        return f.exists();
    }

    public static String getDownloadFilePath(String apkUrl) {
        String apkFileName = com.raltanex.xinxinapp.util.MD5Security.EncoderByMd5(apkUrl);
        String filePath = getSDPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + apkFileName + ".tmp";
        return filePath;
    }

    /**
     * Does nothing when the file is absent, and ignores the result of delete.
     */
    public static void deleteApkFile(String apkUrl) {
        String apkFileName = com.raltanex.xinxinapp.util.MD5Security.EncoderByMd5(apkUrl);
        String filePath = getSDPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + apkFileName + ".tmp";
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
    }


    /**
     * 创建目录
     */
    public static boolean createDirs(String dirPath) {
        boolean flag = false;
        File file = new File(dirPath);
        // Also takes this branch when a plain file already sits at the path; mkdirs then returns
        // false, so the method reports false.
        if (!file.exists() || !file.isDirectory()) {
            flag = file.mkdirs();
        } else {
            // An existing directory counts as success without touching the file system.
            flag = true;
        }
        return flag;
    }

    /**
     * 播放器需要的日志文件路径
     *
     * @param context
     * @return
     */
    private static String getBjyPlayerLog(Context context) {
        return getBjyLogPath(context) + "/bj_player_log";
    }

    public static String getBjyLivePlayerLog(Context context) {
        return getBjyLogPath(context) + "/bj_live_log";
    }

    /**
     * Builds the path from the external storage root whether or not it is mounted, and creates the
     * directory on every call as a side effect.
     */
    public static String getBjyLogPath(Context ctx) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + ctx.getPackageName() + "/files";
        FileHelp.createDirs(path);
        return path;
    }


    /**
     * 获取到应用外部私有地址
     *
     * @param context
     * @return
     */
    public static String getExternalCachePath(Context context) {
        // Only builds the string; unlike getBjyLogPath it does not create the directory.
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache";
    }


    /**
     * 获取到图片文件的输出文件
     *
     * @param context
     * @return
     */
    public static String getCameraSaveFilePath(Context context) {
        return getExternalCachePath(context) + File.separator + "camera.jpg";
    }

    /**
     * From appliction private path
     *
     * @param context
     * @return
     */
    public static String getPictureChooseFilePath(Context context) {
        return getExternalCachePath(context) + File.separator + "choose.jpg";
    }

    public static String getRecordSoundChooseFileDirectoryPath(Context context) {
        return getExternalCachePath(context) + "/recordsound";
    }

    public static String getRecordSoundChooseFilePath(Context context) {
        // The file name carries a 14-digit local timestamp to the second, so two calls within the
        // same second return the same path.
        return getRecordSoundChooseFileDirectoryPath(context) + File.separator + "recordsound" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".amr";
    }

    /**
     * Returns the current date and time formatted to whole seconds, with no milliseconds, using
     * the default locale.
     */
    public static String getTimeCurrentMills() {
        Date date = new Date();
        String formateStr = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formateStr);
        return sdf.format(date);
    }

    /**
     * Only acts when the target does not exist yet, and then creates just its parent directories,
     * never the file. The path must have a parent component.
     */
    public static void checkOrCreateDirectory(String targetFilePath) {
        File file = new File(targetFilePath);
        if (!file.exists()) {
            File Directory = file.getParentFile();
            if (!Directory.exists()) {
                Directory.mkdirs();
            }
        }
    }

    /**
     * 删除文件
     *
     * @param filepath
     */
    public static void deleteFile(String filepath) {
        File file = new File(filepath);
        file.delete();
    }

    /**
     * Returns 0 when the file cannot be read as EXIF or carries any other orientation value
     * (normal, mirrored, undefined). Only the three pure rotations map to 90, 180 or 270.
     */
    private static int getBitmapDegree(String filePath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    /**
     * @Title: compressBitmapFile
     * @Description: 压缩图片并保存文件
     */
    public static boolean compressBitmapFile(String targetFilePath,
                                             String sourceFilePath, int reqWidth, int reqHeight) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; a
        // non-positive outWidth means the source could not be decoded, and the method returns
        // false.
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        // The orientation is read before decoding, because the rotation is applied to the already
        // downscaled bitmap.
        int orAngle = getBitmapDegree(sourceFilePath);
        BitmapFactory.decodeFile(sourceFilePath, opts);
        if (opts.outWidth > 0) {
            // An image already within both limits is copied unchanged, so it is not rotated or
            // re-encoded.
            if (opts.outWidth > reqWidth || opts.outHeight > reqHeight) {
                opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
                opts.inJustDecodeBounds = false;
                Bitmap bitTmp = null;
                try {
                    bitTmp = BitmapFactory.decodeFile(sourceFilePath, opts);
                    if (bitTmp != null) {
                        // 图片翻转
                        if (orAngle != 0) {
                            Matrix m = new Matrix();
                            m.postRotate(orAngle); // 旋转 angle 度
                            // The filter flag smooths the rotated pixels. Rotating by 90 or 270
                            // swaps width and height of the saved image.
                            bitTmp = Bitmap.createBitmap(bitTmp, 0, 0,
                                    bitTmp.getWidth(), bitTmp.getHeight(), m, true);
                        }

                    }
                    // FileHelper.saveBitmapToFile is given quality 100, so the size reduction
                    // comes only from the sample size.
                    FileHelper.saveBitmapToFile(targetFilePath, bitTmp, 100);
                } catch (OutOfMemoryError e) {
                    // Unable to finalize object due to insufficient
                    // memory
                    // 由于内存不足，无法完成对象
                    e.printStackTrace();
                    // An OutOfMemoryError during decode or rotation yields false; other failures
                    // inside the save call are not caught here.
                    return false;
                }
            } else {
                FileHelper.copyFile(targetFilePath, sourceFilePath);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Picks a sample size from the shorter side, then raises it until the decoded pixel count is
     * at most twice the requested area. Example: 4000x3000 with a 1000x1000 limit gives
     * round(3000/1000) = 3; 12,000,000/9 ≈ 1,333,333 is not above 2,000,000, so the result is 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize1 = 1;

        if (height > reqHeight || width > reqWidth) {
            // For landscape images the height is divided by reqHeight; otherwise the width is
            // divided by reqWidth.
            if (width > height) {
                inSampleSize1 = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize1 = Math.round((float) width / (float) reqWidth);
            }
            float totalPixels = width * height;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // A starting value that is too small is raised one step at a time. Example: 800x600
            // limits on 4000x3000 start at round(3000/600) = 5, and 12,000,000/25 = 480,000 ≤
            // 960,000, so 5 is kept.
            while (totalPixels / (inSampleSize1 * inSampleSize1) > totalReqPixelsCap) {
                inSampleSize1++;
            }
        }
        return inSampleSize1;
    }



    /**
     * @param strFile
     * @param bitmap
     * @param quality 文件保存
     */
    public static void saveBitmapToFile(String strFile, Bitmap bitmap,
                                         int quality) {
        try {
            FileOutputStream out = createFileOutputStream(strFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A first failed open is taken to mean missing parent directories. They are created and the
     * open is retried once. When the parent already exists or mkdirs fails, the method returns
     * null instead of throwing.
     */
    public static FileOutputStream createFileOutputStream(String strFile) throws Exception {
        File file = new File(strFile);
        try {
            FileOutputStream out = new FileOutputStream(file);
            return out;
        } catch (Exception e) {
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                if (parentDir.mkdirs()) {
                    FileOutputStream out = new FileOutputStream(file);
                    return out;
                }
            }
        }
        return null;
    }

    /**
     * @param strFile
     * @param bitmap  文件保存
     */
    public static void saveBitmapToFile(String strFile, Bitmap bitmap) {
        // Uses JPEG quality 80, while the three-argument form takes the quality from the caller.
        saveBitmapToFile(strFile, bitmap, 80);
    }

    /**
     * True when the package manager can parse the file at the shared download path as an APK
     * archive. A missing or partial file gives null info or an exception, and both count as false.
     */
    public static Boolean isApkFileRight(Activity context, String url) {
        String s = getDownloadFilePath(url);
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(s, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bmp, String dir, String fileName) {
        Log.e("fileHelp269", "-----fileHelp269-----9----path:" + dir + 
        "-----fileName:" + fileName);
        // 首先保存图片
        File file = new File(dir, fileName);
        Log.e("fileHelp269", "-----fileHelp269-----10");
        try {
            // Write errors are only printed; the method still goes on to insert into MediaStore
            // and broadcast, even if the file was not written.
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Log.e("fileHelp269", "-----fileHelp269-----11");
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            Log.e("fileHelp269", "-----fileHelp269-----12");
            // insertImage stores a copy of the file in the system media store with fileName as its
            // title; a missing file is caught and printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            Log.e("fileHelp269", "-----fileHelp269-----13"+ "- file.getAbsolutePath():" + file.getAbsolutePath() + "-----fileName:" + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Log.e("fileHelp269", "-----fileHelp269-----14");
        intent.setData(Uri.fromFile(file));
        Log.e("fileHelp269", "-----fileHelp269-----15");
        context.sendBroadcast(intent);
        Log.e("fileHelp269", "-----fileHelp269-----16");
        Toast.makeText(context, "图片已保存到手机(设备存储->Android->data->com.example.app->cache文件夹下)", Toast.LENGTH_SHORT).show();
    }

    public static String getDatuSaveFilePath(Context context) {
        return getExternalCachePath(context);
    }

    public static void download(final Context context, final String urlString) throws Exception {
        String path = getDatuSaveFilePath(context);
        Log.e("fileHelp269", "-----fileHelp269-----0.1+---datuSaveFilePath:" + path
);
        FileHelp.createDirs(path);
        // The name is taken once from the current epoch milliseconds, before the task starts, so
        // each call gets its own JPEG name.
        final String fileName = System.currentTimeMillis() + ".jpg";
        Log.e("fileHelp269", "-----fileHelp269-----1");
        Log.e("fileHelp269", "-----fileHelp269-----2");
        final String savePath = getDatuSaveFilePath(context);
        // The network fetch and decode run off the main thread in doInBackground. onPostExecute
        // then runs on the main thread, where showing the Toast in saveImageToGallery is allowed.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    Log.e("fileHelp269", "-----fileHelp269-----3");
                    URL url = new URL(urlString);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    Log.e("fileHelp269", "-----fileHelp269-----4");
                    InputStream inputStream = connection.getInputStream();
                    Log.e("fileHelp269", "-----fileHelp269-----5");
                    // decodeStream returns null for data that is not an image, and onPostExecute
                    // then skips saving, just as it does after an IOException.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    Log.e("fileHelp269", "-----fileHelp269-----6");
                    return bitmap;
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                Log.e("fileHelp269", "-----fileHelp269-----7");
                if (null != bitmap) {
                    Log.e("fileHelp269", "-----fileHelp269-----8");
                    FileHelp.saveImageToGallery(context, bitmap, savePath, fileName);
                }
            }
        };
        task.execute();
    }

    /**
     * Uses the app-specific external cache when storage is mounted or built in and not removable;
     * otherwise it uses the internal cache directory.
     */
    public static String getDiskCacheDirPath(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

}
