package com.xs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the SingSound SDK's com.xs.utils.NetWorkUtil: whether the device has a connected network.
 */
public class NetWorkUtil {

    private static final NetWorkUtil sInstance = new NetWorkUtil();

    public static NetWorkUtil getInstance() {
        return sInstance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
