/*
 * Static helpers for an Android app: splitting text into word spans, formatting durations,
 * rounding bitmap corners, reading and creating files, packing 16-bit audio samples into bytes,
 * checking storage, network and installed apps, and handling login state. Their only shared state
 * is static: the punctuation list used both by word splitting and isChinese, and the Constant
 * fields set by initStorage and testCPU. Logging out pairs clearSharedPreferenceData with
 * clearAlias. setAlias only registers push aliases while the loginData and shortLoginInfo
 * preferences are non-empty, so after clearSharedPreferenceData it returns without doing anything.
 */
package vallatix.utils;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.bean.LoginInfoBean;
import com.raltanex.xinxinapp.bean.Member_Lj;
import com.raltanex.xinxinapp.util.FileHelp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import vallatix.Constant;
import vallatix.bean.WordInfo;

public class MyUtils {

    /**
     * Fallback guideFlg value that clearSharedPreferenceData copies into the rebuilt
     * shortLoginInfo when no guideFlg preference is stored.
     */
    public static String GUIDEFLGDEG = "0";

    /**
     * Separator set shared by isChinese and getEnglishWordIndices; it holds both ASCII and
     * full-width marks.
     */
    public static List<Character> sPunctuations = Arrays.asList(new Character[]{
                ',', '.', ';', '!', '"', '，', '。', '！', '；', '、', '：', '“', '”', '?', '？',
            });


    public static boolean isChinese(char c) {
        // True for every character outside sPunctuations, so letters, digits and spaces also
        // return true.
        return !sPunctuations.contains(c);
    }

    /**
     * 将秒数换算成 时:分:秒 格式
     */
    public static String changeSecond(int second) {
        // The seconds are formatted as a clock time on an epoch millisecond value, e.g. 3725 s ->
        // 3,725,000 ms -> "01:02:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // Epoch 0 is 00:00:00 only in GMT; with the device zone its offset would be added to every
        // result.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(Long.valueOf(second * 1000));
    }

    public static Bitmap toRoundCornerImage(Bitmap bitmap, int roundPixels) {
        //创建要加工的bitmap
        Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = roundPixels;
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so anything outside the mask stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the paint's opaque alpha matters here; the grey is fully covered by the source
        // bitmap in the next draw.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded-rect mask is already opaque, which
        // cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundConcerImage;
    }


    @NonNull
    public static List<WordInfo> getEnglishWordIndices(String content) {
        // 英文太罪恶了，可以有问号也可以有空格，还有逗号点
        List<Integer> indices = new ArrayList<>();
        // Each call appends one separator's positions in order, so the combined list must be
        // sorted before walking it.
        indices.addAll(getSeparatorIndices(content, ' '));
        // Each character is distinct from the space, so no position is added twice.
        for (char c : MyUtils.sPunctuations) {
            indices.addAll(getSeparatorIndices(content, c));
        }
        Collections.sort(indices);

        List<WordInfo> list = new ArrayList<>();
        int oldIndex = 0;
        for (int i = 0; i < indices.size(); ++i) {
            int index = indices.get(i);
            // A separator at the current start, such as a leading mark or the second of two
            // adjacent marks, produces no empty span.
            if (oldIndex == index) {
                ++oldIndex; // 去除空格，逗号这些
            } else {
                WordInfo wordInfo = new WordInfo();
                wordInfo.setStart(oldIndex);
                wordInfo.setEnd(index);
                list.add(wordInfo);
                // The next word starts just after this separator.
                oldIndex = index + 1;
            }
        }
        // Picks up the text after the last separator; if the content ends with a separator,
        // nothing is added.
        if (oldIndex < content.length()) {
            WordInfo wordInfo = new WordInfo();
            wordInfo.setStart(oldIndex);
            wordInfo.setEnd(content.length());
            list.add(wordInfo);
        }
        return list;
    }

    public static List<Integer> getSeparatorIndices(String content, char separator) {
        // Collects every position of the separator in ascending order; the pre-increment resumes
        // the search after each match, and no match gives an empty list.
        int index = content.indexOf(separator);
        List<Integer> indices = new ArrayList<>();
        while (index != -1) {
            indices.add(index);
            index = content.indexOf(separator, ++index);
        }
        return indices;
    }

    /**
     * @param siteUrl
     * @return
     * @函数功能：读取SD卡中文本文件
     */
    public static String getFileFromSD(String siteUrl) {
        // Lines are joined without any newline between them, and bytes are decoded with the
        // platform default charset.
        String result = "";
        try {
            FileInputStream fin = new FileInputStream(siteUrl);
            BufferedReader br = new BufferedReader(new InputStreamReader(fin));
            String lineStr;
            while ((lineStr = br.readLine()) != null) {
                result = result + lineStr;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, returns whatever was read before the exception, which is "" if the
            // file could not be opened.
            return result;
        }
    }

    /**
     *
     * @param url 根据url获取文件dataID
     * @return
     */
    public static String getDataIDByURL(String url) {
        String dataID = "url_null";
        if(!TextUtils.isEmpty(url) && url.contains("/") && url.contains(".zip")) {
            dataID = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".zip"));
        }
        Log.e("888", dataID);
        return dataID;
    }

    /**
     * 是否在主线程
     * @return
     */
    public static boolean isInMainThread() {
        // Only the main thread's Looper is the main Looper, so this compares identities.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isExitsSdcard() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    public static void initStorage(Application application) {
        // With no mounted external storage, falls back to the app's internal files directory.
        if (!MyUtils.isExitsSdcard()) {
            Constant.SD_PARENT_PATH = application.getFilesDir().getAbsolutePath();
        } else {
            Constant.SD_PARENT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rocky/training/";
        }
    }


    /**
     * 生成文件输出流
     *
     * @param filePath
     * @return
     */
    public static BufferedOutputStream GetBufferedOutputStreamFromFile(String filePath) {
        // Returns null when creation fails, e.g. when the parent directory doesn't exist, so
        // callers must check it.
        BufferedOutputStream bos = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // Deleting first makes the caller start from an empty file rather than appending
                // to old data.
                file.delete();
            }
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
        }
        return bos;
    }

    /**
     * 将原始音频数据转化为pcm音频数据
     *
     * @param buffer
     * @param length
     * @param isBigEnding
     * @return
     */
    public static byte[] GetByteBuffer(short[] buffer, int length, boolean isBigEnding) {
        // A length beyond the array is clamped so that the loop cannot read past the samples.
        if (length > buffer.length) {
            length = buffer.length;
        }
        // Two bytes per 16-bit sample.
        byte[] temp = new byte[length * 2];

        for (int i = 0; i < length; i++) {
            short x = buffer[i];
            // Big-endian writes the high byte first: 0x1234 -> {0x12, 0x34}; little-endian gives
            // {0x34, 0x12}, and -2 (0xFFFE) gives {0xFE, 0xFF}.
            if (isBigEnding) {
                temp[i * 2 + 1] = (byte) (x & 0xff);
                temp[i * 2] = (byte) ((x >> 8) & 0xff);
            } else {
                temp[i * 2] = (byte) (x & 0xff);
                temp[i * 2 + 1] = (byte) ((x >> 8) & 0xff);
            }
        }

        return temp;
    }


    public static void testCPU() {
        // Records the device's native byte order in the shared Constant.isBigEnding flag.
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            Constant.isBigEnding = true;
        } else {
            Constant.isBigEnding = false;
        }
    }

    public static boolean isNumber(String idCardNo) {
        // Accepts any value Long.parseLong accepts, including a leading sign; null, empty input,
        // decimals and values outside the long range return false.
        try {
            Long.parseLong(idCardNo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExist(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if(file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文件删除
     * @param file
     */
    public static void deleteFile(File file){

        // Directory contents are removed first because File.delete fails on a non-empty directory.
        if(file.exists()) {
            if(file.isFile()) {
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                for(int i=0;i<files.length;i++){
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 清除登陆相关数据
     * @param context
     */
    public static void clearSharedPreferenceData(Context context) {
        // Empties the stored profile and credential values, then rebuilds shortLoginInfo so that
        // only guideFlg survives logout.
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setStringValue(context, "img", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setStringValue(context, "nickname", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setStringValue(context, "username", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setStringValue(context, "pwd", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setString(context, "tzwLoginInfo", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setString(context, "loginInfo", "");
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setString(context, "loginToken", "");

        JSONObject jsonObject = new JSONObject();
        // Keeps the existing guideFlg, defaulting to GUIDEFLGDEG, so logging out doesn't reset
        // that flag.
        String guideFlg = com.raltanex.xinxinapp.util.SharedPreferencesUtil.getString(context, "guideFlg", GUIDEFLGDEG);
        try {
            jsonObject.put("guideFlg", guideFlg);
            jsonObject.put("loginInfo", "");
            jsonObject.put("loginToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setString(context, "shortLoginInfo", jsonObject.toString());
        // Blanking loginData makes later setAlias calls return early.
        com.raltanex.xinxinapp.util.SharedPreferencesUtil.setString(context, "loginData", "");
    }

    /**
     * 设置Alias
     */
    public static void setAlias() {
        // Both loginData and shortLoginInfo must be non-empty; otherwise nothing is registered.
        if(TextUtils.isEmpty(com.raltanex.xinxinapp.util.SharedPreferencesUtil.getString(MyApplication.getInstance(), "loginData", ""))) {
            return;
        }
        String shortLoginInfo = com.raltanex.xinxinapp.util.SharedPreferencesUtil.getString(MyApplication.getInstance(), "shortLoginInfo", "");
        if(TextUtils.isEmpty(shortLoginInfo)) {
            return;
        } else {
            try {
                // loginInfo is itself a JSON string nested inside shortLoginInfo, so it is parsed
                // a second time with Gson.
                String loginInfo = new JSONObject(shortLoginInfo).optString("loginInfo");
                LoginInfoBean bean = new Gson().fromJson(loginInfo, LoginInfoBean.class);
                // Sequence numbers 1, 2 and 3 match those used by clearAlias for the same
                // operations.
                JPushInterface.setAlias(MyApplication.getInstance(), 1, bean.getPhone());
                JPushInterface.setAlias(MyApplication.getInstance(), 2, bean.getStudentFlg());

                Set<String> tags = new HashSet<>();
                tags.add(bean.getPhone());
                tags.add(bean.getStudentFlg());
                JPushInterface.setTags(MyApplication.getInstance(), 3, tags);
            } catch (Exception e) {
                Log.e("JPush", e.toString());
            }
        }
    }

    /**
     * 清除Alias
     * @param context
     */
    public static void clearAlias(Context context) {
        // Uses the same sequence numbers that setAlias registered with.
        JPushInterface.deleteAlias(context,1);
        JPushInterface.deleteAlias(context,2);
        JPushInterface.cleanTags(context, 3);
    }

    /**
     * 将当前项目中的试听试玩状态修改为 false
     */
    public static void saveProjectState() {
        ContentValues values = new ContentValues();
        values.put("projectState", 0);
        // In LitePal conditions, the first element is the where clause and the rest bind its
        // placeholders in order.
        String[] where = new String[] {"projectState == ?", "1"};

        // classInfoData 中记录班级试听试玩状态
        DataSupport.updateAll(ClassInfoData.class, values, where);

        ContentValues values1 = new ContentValues();
        values1.put("state", 3);
        // Rows whose state is 0, 5, 1 or 2 are all moved to state 3; other states are left
        // unchanged.
        String[] where1 = new String[] {"state = ? or state = ? or state = ? or state = ?", "0", "5", "1", "2"};

        // DownListInfoData 该表中记录各个下载的状态
        DataSupport.updateAll(DownListInfoData.class, values1, where1);
    }


    public static String getCameraSaveFilePath(Context context) {
        return FileHelp.getCameraSaveFilePath(context);
    }

    /**
     * 检查是否安装了qq客户端
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and compares names case-insensitively.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns null when the text has no "resultList" or when any JSON step throws, so one bad
     * entry discards the whole list.
     */
    public static List<Member_Lj> parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The check is on the raw text, so a value containing "resultList" passes it;
            // getString then throws and the method returns null.
            if (json.contains("resultList")) {
                String jsonArrays = jsonObject.getString("resultList");
                if (jsonArrays != null) {
                    JSONArray jsonArray1 = new JSONArray(jsonArrays);
                    List<Member_Lj> list = new ArrayList<Member_Lj>();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                        // The value isn't kept, but a missing memberId still throws and makes the
                        // method return null.
                        jsonObject1.getString("memberId");
                        String picFile = jsonObject1.getString("picFile");
                        String memberNickName = jsonObject1.getString("memberNickName");
                        String phone = jsonObject1.getString("phone");
                        Member_Lj member;
                        if (memberNickName != null) {
                            member = new Member_Lj(memberNickName, picFile, phone);
                        } else {
                            member = new Member_Lj(phone, picFile, phone);
                        }
                        list.add(member);
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断网络是否打开
     *
     * @param context
     * @return
     */
    public static boolean isOpenedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false; otherwise the result is that network's availability flag.
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Lower levels mean higher scores. The float is widened to double before comparing, so 4.7f
     * (4.6999998...) gives 1, 4.3f (4.3000002...) also gives 1, and 3.8f (3.7999999...) gives 3.
     */
    public static int getLevelByScore(float score) {
        if (score > 4.7) {
            return 0;
        } else if (score > 4.3) {
            return 1;
        } else if (score > 3.8) {
            return 2;
        } else {
            return 3;
        }
    }
}
