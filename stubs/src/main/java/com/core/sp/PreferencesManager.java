package com.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the SingSound SDK's com.core.sp.PreferencesManager: keeps the last entry_param_config answer.
 */
public class PreferencesManager {

    private static final String KEY_BASIC_URLS = "basic_urls_json";
    private final SharedPreferences mPreferences;

    private PreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences("ssound_preferences", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context.getApplicationContext());
    }

    public String readBasicUrlsJson() {
        return mPreferences.getString(KEY_BASIC_URLS, "");
    }

    public void writeBasicUrlsJson(String json) {
        mPreferences.edit().putString(KEY_BASIC_URLS, json).apply();
    }
}
