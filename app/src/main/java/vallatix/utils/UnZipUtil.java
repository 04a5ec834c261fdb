/*
 * Extracts a zip archive into a directory in the background and reports progress through an
 * Android Handler. unZip validates the archive and checks that every entry stays inside the target
 * directory before extraction starts. zip4j then extracts in its own thread while a second thread
 * polls its ProgressMonitor, sending START, then HANDLING, then ERROR or COMPLETED messages tagged
 * with the url. On success it also posts a FirstEvent on the default EventBus, and the zip can be
 * deleted once the work ends.
 */
package vallatix.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

public class UnZipUtil {
    private static final String TAG = "UnZipUtil";

    /**
     * @param url           随进度消息和完成事件一起发送，用于识别解压任务
     * @param f             待解压的zip文件
     * @param path          解压目标目录
     * @param handler       接收解压进度消息
     * @param isDeleteZip   结束后是否删除zip文件
     * @throws ZipException
     */
    public void unZip(final String url, final File f, String path, final Handler handler, final boolean isDeleteZip) throws ZipException {
        Log.d("UnZipUtil", "开始解压");
        ZipFile zipFile = new ZipFile(f);
        // Entry names are decoded as GBK; the same decoded names feed the path check below and
        // become the extracted file names.
        zipFile.setFileNameCharset("GBK");
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("exception!");
        }
        File destDir = new File(path);
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        // Runs before extractAll, so an archive with an entry that escapes destDir throws here and
        // nothing is written.
        checkEntryNames(zipFile, destDir);
        final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
        // With run-in-thread on, extractAll returns at once, and progress and failures are only
        // visible through progressMonitor.
        zipFile.setRunInThread(true);
        zipFile.extractAll(path);
        //开启线程获取进度信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(CompressStatus.URL, url);
                        Message message = new Message();
                        message.what = CompressStatus.START;
                        message.setData(bundle);
                        handler.sendMessage(message);
                        int percentDone;
                        // The do-while sends at least one HANDLING message even if extraction has
                        // already finished; after that a HANDLING message carrying the percent and
                        // url goes out every 50 ms while the monitor is busy.
                        do {
                            //每隔50毫秒去取进度信息，通过handler返回主界面
                            Thread.sleep(50);
                            percentDone = progressMonitor.getPercentDone();
                            System.out.println(percentDone);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt(CompressStatus.PERCENT, percentDone);
                            bundle1.putString(CompressStatus.URL, url);
                            Message message1 = new Message();
                            message1.what = CompressStatus.HANDLING;
                            message1.setData(bundle1);
                            handler.sendMessage(message1);
                        }
                        while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY);
                        // Once the monitor leaves the busy state, an error result sends ERROR with
                        // the exception message, or null if there is none, and returns without the
                        // COMPLETED message or the EventBus post; the finally block still deletes
                        // the zip if asked.
                        if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
                            Throwable ex = progressMonitor.getException();
                            Bundle errBundle = new Bundle();
                            errBundle.putString(CompressStatus.ERROR_COM, ex != null ? ex.getMessage() : null);
                            errBundle.putString(CompressStatus.URL, url);
                            Message errMessage = new Message();
                            errMessage.what = CompressStatus.ERROR;
                            errMessage.setData(errBundle);
                            handler.sendMessage(errMessage);
                            return;
                        }
                        //解压之后刷新
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(CompressStatus.URL, url);
                        Message hm = handler.obtainMessage();
                        hm.what = CompressStatus.COMPLETED;
                        hm.setData(bundle1);
                        handler.sendMessage(hm);
                        EventBus.getDefault().post(new FirstEvent(url));
                    } catch (InterruptedException e1) {
                        Bundle bundle = new Bundle();
                        bundle.putString(CompressStatus.ERROR_COM, e1.getMessage());
                        bundle.putString(CompressStatus.URL, url);
                        Message message = new Message();
                        message.what = CompressStatus.ERROR;
                        message.setData(bundle);
                        handler.sendMessage(message);
                        e1.printStackTrace();
                    } finally {
                        if (isDeleteZip) {
                            f.delete();
                        }
                    }
                } else {
                    // Without a handler nothing is reported; this thread only waits for extraction
                    // to finish before deleting the zip, and exits without deleting if
                    // interrupted.
                    if (isDeleteZip) {
                        try {
                            while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
                                Thread.sleep(50);
                            }
                        } catch (InterruptedException e1) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        f.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Resolves each entry name against destDir with getCanonicalPath, which folds ".." segments
     * and symbolic links, and rejects any entry that lands outside. For destination /data/out,
     * "../x.txt" resolves to /data/x.txt and throws, while "a/b.txt" passes.
     */
    private static void checkEntryNames(ZipFile zipFile, File destDir) throws ZipException {
        List fileHeaders = zipFile.getFileHeaders();
        if (fileHeaders == null) {
            return;
        }
        try {
            String destPath = destDir.getCanonicalPath();
            // The trailing separator stops a sibling such as /data/output from counting as inside
            // /data/out; an entry that resolves to destPath itself is allowed.
            String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
            for (Object header : fileHeaders) {
                String name = ((FileHeader) header).getFileName();
                String entryPath = new File(destDir, name).getCanonicalPath();
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                    throw new ZipException("invalid entry: " + name);
                }
            }
        } catch (IOException e) {
            // Canonicalization failures are rethrown as ZipException, so callers of unZip handle a
            // single exception type.
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * Values for Message.what and the Bundle keys used by the progress messages; every message
     * carries the URL key, so the handler can tell concurrent tasks apart.
     */
    public class CompressStatus {
        /**
         * 压缩状态码：压缩中
         */
        public static final int HANDLING = 10001;
        /**
         * 压缩状态码：开始
         */
        public static final int START = 10000;
        /**
         * 压缩状态码：压缩完成
         */
        public static final int COMPLETED = 10002;
        /**
         * 压缩状态码：压缩错误
         */
        public static final int ERROR = 10003;
        public static final String PERCENT = "PERCENT";
        public static final String URL = "URL";
        public static final String ERROR_COM = "ERROR";
    }

    /**
     * EventBus payload posted once per successful extraction; getMsg returns the url that was
     * passed to unZip.
     */
    public class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
