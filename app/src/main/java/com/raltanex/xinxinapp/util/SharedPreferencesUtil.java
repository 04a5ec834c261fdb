/*
 * Wraps Android SharedPreferences in static get and set helpers for strings, booleans, ints, longs
 * and JSON-encoded lists. Each call looks up the preferences file by name through the given
 * Context. Most methods share the file named by SHAREDNAME, so a value written by one setter is
 * read by the matching getter under the same key. setStringValue and getStringValue use a file
 * named after the app package instead, so their keys are kept apart. The scalar setters write with
 * commit, which blocks until the write finishes, while setDataList uses apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.bean.Member_Lj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences操作类
 */
public class SharedPreferencesUtil {

    /**
     * Name of the preferences file used by every method except setStringValue and getStringValue.
     */
    public static final String SHAREDNAME = "FingertipSZ";
    public static final String KEY_LOGININFO="loginInfo";
    public static final String KEY_TOKEN="token";

    /**
     * 存String 类型数据
     */
    public static void setString(Context context, String key, String value) {
        // Needs a non-null context; only getString falls back to the application instance.
        SharedPreferences setfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setfirm.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 根据key取String 类型数据
     */
    public static String getString(Context context, String key, String defValue) {
        // A null context falls back to the application singleton, so this getter also works where
        // no Context is at hand.
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences getfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);

        // Returns defValue when the key has never been stored or has been removed by clearAll.
        return getfirm.getString(key, defValue);
    }

    /**
     * 存Boolean类型数据
     */
    public static void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences setfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setfirm.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 根据key取Boolean类型数据
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        SharedPreferences getfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);

        return getfirm.getBoolean(key, defValue);
    }

    /**
     * 根据key 存Integer类型数据
     */
    public static void setInteger(Context context, String key, int value) {
        SharedPreferences setfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setfirm.edit();
        editor.putInt(key, value);// 存入key值
        editor.commit();// 提交
    }

    /**
     * 根据key 存Long类型数据
     */
    public static void setLong(Context context, String key, long value) {
        SharedPreferences setfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setfirm.edit();
        editor.putLong(key, value);// 存入key值
        editor.commit();// 提交
    }

    /**
     * 根据key 取Integer类型数据
     */
    public static int getInteger(Context context,

                                 String key,

                                 int defValue) {
        SharedPreferences getfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        return getfirm.getInt(key, defValue);
    }

    /**
     * 根据key 取Long类型数据
     */
    public static long getLong(Context context,
                               String key,
                               long defValue) {
        SharedPreferences getfirm = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        return getfirm.getLong(key, defValue);
    }

    /**
     * 清除所有缓存数据
     */
    public static void clearAll(Context context) {
        SharedPreferences delshared = context.getSharedPreferences(SHAREDNAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = delshared.edit();
        // Collects every stored key and removes each one through a single editor, so all removals
        // land in one commit; afterwards every getter returns its default.
        Map<String, ?> temp = delshared.getAll();
        for (String key : temp.keySet()) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void setStringValue(Context context, String settingname,
                                      String key) {
        // Uses a separate file named after the package, so these values are neither visible to
        // getString nor removed by clearAll.
        SharedPreferences setting = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(settingname, key);
        editor.commit();
    }

    public static String getStringValue(Context context, String settingname,
                                        String defValue) {
        SharedPreferences setting = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        if (setting != null) {
            return setting.getString(settingname, defValue);
        }
        return "";
    }


    //存入List
    public static  <T> void setDataList(Context context,String key,List<T> dataList){
        SharedPreferences sp = context.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null or empty list deletes the key instead of storing an empty array, so getDataList
        // returns an empty list in both cases.
        if(null == dataList || dataList.size()<=0){
            editor.remove(key);
            editor.apply();
            return;
        }
        Gson gson = new Gson();
        // The whole list is stored as one JSON array string under key, written with apply rather
        // than the commit used by the scalar setters.
        String strJson = gson.toJson(dataList);
        editor.putString(key,strJson);
        editor.apply();
    }

    /**
     * Decodes the stored array as Member_Lj objects whatever element type setDataList was given,
     * so callers must store that type under key.
     */
    public static ArrayList<Member_Lj> getDataList(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        ArrayList<Member_Lj> dataList=new ArrayList<Member_Lj>();
        String strJson = sp.getString(key,null);
        // An absent key yields a new empty list rather than null.
        if(null == strJson){
            return dataList;
        }
        Gson gson = new Gson();
        dataList = gson.fromJson(strJson, new TypeToken<List<Member_Lj>>(){}.getType());
        return dataList;

    }

}
