/*
 * Extracts a zip bundled in the app's assets into a folder, and uses stored MD5 hashes to skip
 * extraction when nothing has changed. unzipResourceFile picks the target folder and loads the
 * hashes saved in SharedPreferences through ZipMD5Entity. It compares the asset zip's hash and
 * each listed extracted file's hash with them; a mismatch or missing file wipes the folder and
 * extracts again, after which fresh hashes are saved. The asset name and category passed to
 * unzipResourceFile are kept in fields that the checking and saving helpers read, so those helpers
 * depend on that call having set them first. Extraction failures reach callers through the
 * OnUnzipError and DecErrorCallback listeners.
 */
package com.xs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.OffLineSourceEnum;
import com.constraint.ZipMD5Entity;
import com.xs.utils.AiUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 根据zip包中的文件MD5值来判断是否需要解压zip包（方便更新部分文件）
 */
public class ZipMD5Manager {
    private static final String TAG = "ZipMD5Manager";
    /**
     * 安卓SdCard的预留空间
     */
    private static final long SD_AVAILABLE_SIZE = 100;//预留空间
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * 8192 bytes, used for the buffered asset stream, the copy buffer during extraction and the
     * buffer for hashing the asset zip.
     */
    private static final int BUFFER_SIZE = 0x2000;

    /**
     * sharePreference中保存原始文件与md5的对应关系
     */
    public static final String SP_SSOUND_SDK = "ssound_sdk";

    /**
     * Set on each unzipResourceFile call; getAssetsMD5 opens this asset, and its hash is stored
     * with this name as the key.
     */
    private String mAssetsFileName;//assets中的资源
    private DecErrorCallback mDecErrorCallback;//回调
    /**
     * Category whose resource path list decides which extracted files are hashed and checked; set
     * by unzipResourceFile.
     */
    private OffLineSourceEnum mOffLineEnum;

    public ZipMD5Manager(Context context) {
        mContext = context;
        // The preferences file is named from the class's toString, which gives "class
        // com.xs.ZipMD5Manager".
        mSharedPreferences = mContext.getSharedPreferences(ZipMD5Manager.class.toString(), Context.MODE_PRIVATE);
    }

    /**
     * 获取当前项目中保存的ResourceEntity
     *
     * @return
     */
    @NonNull
    private ZipMD5Entity getResourceEntity() {
        // Rebuilds the entity from the stored string, with an empty default when nothing was
        // saved; its isSaveSuccess flag decides below whether saved hashes can be compared at all.
        return new ZipMD5Entity(mSharedPreferences.getString(SP_SSOUND_SDK, ""));
    }

    public File unzipResourceFile(String fileName, OffLineSourceEnum offlineEnum, DecErrorCallback callback) {
        // Passes a null output path, so the folder is derived from the zip name under the app
        // files directory.
        return unzipResourceFile(fileName, null, offlineEnum, callback);
    }

    /**
     * 解压缩assets中的一个zip格式压缩文件到指定位置
     *
     * @param zipFileString     assets中的压缩包文件名
     * @param outPathString     解压缩输出文件夹
     * @param mOffLineEnum          分类枚举类型
     * @param decErrorCallback 解压错误回调处理
     */
    public File unzipResourceFile(String zipFileString, String outPathString, OffLineSourceEnum mOffLineEnum, DecErrorCallback decErrorCallback) {
        // These fields must be set before any hashing, because getAssetsMD5, checkMD5IsSame2 and
        // saveResourceMD5 read them instead of taking parameters.
        this.mOffLineEnum = mOffLineEnum;
        this.mAssetsFileName = zipFileString;

        File sSoundResourceDir;
        if (TextUtils.isEmpty(outPathString)) {
            // The regex strips only the last extension, e.g. "res.zip" gives folder "res",
            // "a.b.zip" gives "a.b", and a name with no dot stays unchanged.
            sSoundResourceDir = new File(externalFilesDir(mContext), zipFileString.replaceAll("\\.[^.]*$", ""));
        } else {
            sSoundResourceDir = new File(outPathString);
        }

        //读取缓存的资源
        ZipMD5Entity resourceEntity = getResourceEntity();

        if (resourceEntity.isSaveSuccess) { //有缓存的资源文件
            // An unchanged asset zip and intact extracted files mean the folder is returned
            // without touching the disk.
            if (checkMD5IsSame2(sSoundResourceDir, resourceEntity)) {
                Log.w(TAG, "unzipResourceFile: success");
                return sSoundResourceDir;
            } else {
                // The old contents are cleared first so files that are absent from the current zip
                // do not linger.
                removeDirectory(sSoundResourceDir);
                //开始解压
                unzipFile(sSoundResourceDir, zipFileString, resourceEntity, decErrorCallback);
                Log.w(TAG, "unzipResourceFile: success[2]");
            }
        } else { //没有缓存的资源文件
            unzipFile(sSoundResourceDir, zipFileString, resourceEntity, decErrorCallback);
            Log.w(TAG, "unzipResourceFile: first success");
        }

        // Returned even if extraction stopped early on an error, which callers learn of only
        // through the callbacks.
        return sSoundResourceDir;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void unzipFile(File sSoundResourceDir, String zipFileString, ZipMD5Entity resourceEntity, DecErrorCallback decErrorCallback) {
        // When AiUtil.megabytesAvailable reports less than SD_AVAILABLE_SIZE, nothing is extracted
        // and no hashes are saved.
        if (SD_AVAILABLE_SIZE > AiUtil.megabytesAvailable(mContext)) {
            if (mOnUnzipError != null) {
                mOnUnzipError.unZipError();
            }
            return;
        }

        try {
            // On an exception the method returns before saveResourceMD5, so hashes are never
            // recorded for a partial extraction.
            unzip(mContext, zipFileString, sSoundResourceDir);
        } catch (Exception e) {
            if (decErrorCallback != null) {
                decErrorCallback.decErrorCallback(e);
            }
            return;
        }

        //保存MD5值
        saveResourceMD5(sSoundResourceDir, resourceEntity);
    }


    /**
     * The listener is stored in a field and is consulted only by the free-space check in
     * unzipFile.
     */
    public void setOnUzipErrorListener(OnUnzipError onUnzipError) {
        mOnUnzipError = onUnzipError;
    }


    public interface OnUnzipError {
        void unZipError();
    }

    private OnUnzipError mOnUnzipError;



    private void setDecErrorCallback(DecErrorCallback decErrorCallback) {
        mDecErrorCallback = decErrorCallback;
    }

    private void decErrorCallback(Exception e) {
        if (mDecErrorCallback != null) {
            mDecErrorCallback.decErrorCallback(e);
        }
    }

    public interface DecErrorCallback {
        void decErrorCallback(Exception e);
    }

    /**
     * 保存文件的MD的到sharedPreference中
     *
     * @param sSoundResourceDir
     * @param resourceEntity
     */
    private void saveResourceMD5(File sSoundResourceDir, ZipMD5Entity resourceEntity) {
        List<String> list = ZipMD5Entity.addResourcePathList(mOffLineEnum);
        for (int i = 0; i < list.size(); i++) {
            String assetsPath = list.get(i);
            // The listed path is appended to the absolute folder path without adding a separator,
            // so each entry must carry its own leading one.
            File itemFile = new File(sSoundResourceDir.getAbsolutePath() + assetsPath);

            // A listed file that is missing after extraction gets no hash saved; checkMD5IsSame2
            // later treats a missing file as a mismatch.
            if (itemFile.exists()) {
                try {
                    resourceEntity.saveMD5(mSharedPreferences, assetsPath, getMd5ByFileToUpperCase(itemFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The asset zip's hash is saved under its file name, so a later check can detect a
        // replaced zip before looking at any extracted file.
        resourceEntity.saveMD5(mSharedPreferences, mAssetsFileName, getAssetsMD5());
    }

    /**
     * 判定所有文件(包括文件和文件夹)的MD5值是否相同
     * 对比assets文件md5码
     *
     * @param sSoundResourceDir   资源根目录
     * @param resourceEntity 资源文件的md5值对照关系
     * @return
     */
    private boolean checkMD5IsSame2(File sSoundResourceDir, ZipMD5Entity resourceEntity) {
        // Checked first: a different asset zip forces re-extraction whatever the extracted files
        // hold.
        if (!resourceEntity.loadMD5(mAssetsFileName).equals(getAssetsMD5())) {
            Log.d(TAG, "checkAssetsIsSame : false");
            return false;
        }
        List<String> list = ZipMD5Entity.addResourcePathList(mOffLineEnum);
        for (int i = 0; i < list.size(); i++) {
            String assetPath = list.get(i);
            File itemFile = new File(sSoundResourceDir.getAbsolutePath() + assetPath);
            if (itemFile.exists()) {
                try {
                    // Both sides are uppercase hex, because the saved values were produced by the
                    // same getMd5ByFileToUpperCase.
                    if (!resourceEntity.loadMD5(assetPath).equals(getMd5ByFileToUpperCase(itemFile))) {
                        return false;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                Log.d(TAG, "checkResourceIsExist : false");
                // A single missing listed file fails the whole check, which makes the caller wipe
                // and re-extract the folder.
                return false;
            }
        }
        Log.d(TAG, "checkResourceIsExist : true");
        return true;
    }


    /**
     * 解压一个压缩文档 到指定位置
     *
     * @param context
     * @param assetsFileName assets的文件名
     * @param outPathString  解压缩后放的目录路径
     * @throws IOException
     */
    private static void unzip(Context context, String assetsFileName, File outPathString) throws IOException {

        InputStream is = context.getAssets().open(assetsFileName);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(is, BUFFER_SIZE));

        ZipEntry zipEntry;

        // Entries are read in archive order, and each file entry is written out completely before
        // the next one is fetched.
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {

            if (zipEntry.isDirectory()) {
                // Entry names are resolved relative to the output folder, so nested names recreate
                // the archive's folder tree.
                new File(outPathString, zipEntry.getName()).mkdirs();
            } else {
                File file = new File(outPathString, zipEntry.getName());

                File parent = file.getParentFile();
                // Parents are created because an archive may hold file entries without separate
                // directory entries for their folders.
                if (parent != null && (!parent.exists())) {
                    parent.mkdirs();
                }

                //获取文件的输出流
                OutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[BUFFER_SIZE];

                //读取（字节）字节到缓冲区
                while ((len = zipInputStream.read(buffer, 0, buffer.length)) > 0) {
                    //从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                }
                out.flush();
                out.close();

            }
        }
        zipInputStream.close();
        is.close();
    }


    /**
     * assets 中 zip 包的 MD5（大写），读取失败返回""
     */
    private String getAssetsMD5() {
        try {
            InputStream is = mContext.getAssets().open(mAssetsFileName);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            is.close();
            // "%032X" restores the leading zeros that BigInteger drops; e.g. a digest starting
            // 0x00 0x1F yields 30 digits, which are padded back to 32.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取大写的md5
     * @param file
     * @return
     * @throws FileNotFoundException
     */
    private static String getMd5ByFileToUpperCase(File file) throws FileNotFoundException {
        // Uppercases the zero-padded lowercase hash from getFileMD5 so that it uses the same case
        // as the asset zip's "%032X" hash.
        return getFileMD5(file).toUpperCase();
    }

    /**
     * Hashes through a read-only memory map; unlike getFileMD5 the hex is not zero-padded, and
     * null is returned if hashing fails.
     */
    @SuppressWarnings("unused")
    private static String getMd5ByFile(File file) throws FileNotFoundException {
        String value = null;
        MappedByteBuffer byteBuffer;
        FileInputStream in = new FileInputStream(file);
        try {
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            value = bigInteger.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * 获取文件Md5值，小写
     *
     * @param file 待检测的文件
     * @return 成功返回md5值，失败返回""
     */
    private static String getFileMD5(File file) {
        MessageDigest digest;
        RandomAccessFile in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            if (null == file)
                return "";
            if (!file.exists())
                return "";
            in = new RandomAccessFile(file, "r");
            byte[] buff = new byte[2048];
            int length = -1;
            while ((length = in.read(buff)) != -1) {
                digest.update(buff, 0, length);
            }
            // BigInteger drops leading zero bytes, so a digest whose first byte is 0x0F gives only
            // 31 hex digits before the padding loop.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5 = bigInt.toString(16);
            // 补齐前导0到32位
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Get the external app files directory, falling back to the internal files directory.
     *
     * @param context The context to use
     * @return The files dir
     */
    private static File externalFilesDir(Context context) {
        final File externalCacheDir = context.getExternalFilesDir(null);
        // Falls back to internal storage when external storage gives no directory or the directory
        // does not exist.
        if (externalCacheDir == null || !externalCacheDir.exists()) {
            return context.getFilesDir();
        } else {
            return externalCacheDir;
        }
    }

    /**
     * 删除文件夹
     *
     * @param dir
     */
    private static void removeDirectory(File dir) {
        // Anything that is not a directory, including a path that does not exist, is left
        // untouched.
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories.
                if (files[i].isDirectory()) {
                    removeDirectory(files[i]);
                }
                // delete original file
                File to = new File(files[i].getAbsolutePath() + System.currentTimeMillis());
                files[i].renameTo(to);
                to.delete();
            }
            // delete original dir
            File to = new File(dir.getAbsolutePath() + System.currentTimeMillis());
            dir.renameTo(to);
            to.delete();
        }
    }
}
