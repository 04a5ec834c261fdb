package com.constraint;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the SingSound SDK's com.constraint.ZipMD5Entity: the MD5 of each unpacked resource file, kept as JSON
 * (path -> MD5) under the key ssound_sdk of ZipMD5Manager's preferences.
 */
public class ZipMD5Entity {

    public boolean isSaveSuccess;
    private JSONObject mMd5s;

    public ZipMD5Entity(String json) {
        try {
            mMd5s = new JSONObject(json);
        } catch (JSONException e) {
            mMd5s = new JSONObject();
        }
        isSaveSuccess = mMd5s.length() > 0;
    }

    public static List<String> addResourcePathList(OffLineSourceEnum offLineSourceEnum) {
        return Arrays.asList(offLineSourceEnum.paths);
    }

    public void saveMD5(SharedPreferences sp, String path, String md5) {
        try {
            mMd5s.put(path, md5);
        } catch (JSONException e) {
            return;
        }
        sp.edit().putString("ssound_sdk", mMd5s.toString()).apply();
        isSaveSuccess = true;
    }

    public String loadMD5(String path) {
        return mMd5s.optString(path);
    }
}
