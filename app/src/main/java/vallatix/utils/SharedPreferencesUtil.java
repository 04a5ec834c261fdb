/*
 * Static helpers that read and write one SharedPreferences file, named after the package and
 * opened in private mode, for strings, ints, booleans, string sets and Gson-encoded lists. Each
 * call reopens the file by name, so the helpers share state only through what that file holds.
 * setDataList stores with apply, which returns before the disk write, while the other setters use
 * commit, which writes before returning. The two list getters turn JSON back into objects: one is
 * fixed to WordCollectorInfo and the other uses a class passed in.
 */
package vallatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vallatix.bean.WordCollectorInfo;

public class SharedPreferencesUtil {

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringValue(Context context, String key, String defvalue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defvalue);
        }
        // Reached only if getSharedPreferences gave null, in which case the result is an empty
        // string rather than defvalue; the int, boolean and set getters do the same with 0, false
        // and null.
        return "";
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntValue(Context context, String key, int defvalue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, defvalue);
        }
        return 0;
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defBoolean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defBoolean);
        }
        return false;
    }

    public static <T> void setDataList(Context context, String tag, List<T> datalist) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null or empty list writes nothing, so the value stored earlier under tag stays and
        // getDataList still returns it.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        // apply updates the in-memory value at once, so later reads see it, and queues the disk
        // write.
        editor.apply();
    }

    public static ArrayList<WordCollectorInfo> getDataList(Context context, String tag) {
        ArrayList<WordCollectorInfo> datalist;
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        datalist = new ArrayList<>();
        // A null result marks a missing key, so an absent tag gives an empty list without any
        // parsing.
        String strJson = sp.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<WordCollectorInfo> at runtime, which
        // List.class alone would lose to erasure; Gson builds an ArrayList for a List target, so
        // the assignment holds.
        datalist = gson.fromJson(strJson, new TypeToken<List<WordCollectorInfo>>() {
        }.getType());
        return datalist;
    }

    public static void setSetValue(Context context, String key, Set value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static Set getSetValue(Context context, String key, Set defvalue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getStringSet(key, defvalue);
        }
        return null;
    }

    public static <T> void setTClassDataList(Context context, String tag, List<T> datalist) {
        // Unlike setDataList, this returns before opening the file, and once it writes it commits
        // synchronously.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, strJson);
        editor.commit();
    }

    public static <T> List<T> getTClassDataList(Context context, String tag, Class<T> cls) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit();
        List<T> datalist = new ArrayList<>();
        String strJson = sp.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // getParameterized builds List<cls> at runtime because a TypeToken over List<T> would lose
        // T to erasure; for example, cls = WordCollectorInfo.class gives the same type getDataList
        // uses.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;
    }
}
