/*
 * Stand-in for BaijiaYun's RTC SDK device info logger (com.baijiayun.bjyrtcsdk.Codec.DeviceInfoHelper): logs the
 * device and its media codecs.
 */
package com.baijiayun.bjyrtcsdk.Codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.Arrays;

public class DeviceInfoHelper {

    private static final String TAG = "bjyrtc-DeviceInfo";

    public static void printDeviceInfo() {
        LogUtil.i(TAG, Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
    }

    public static void printMediaCodecInfo() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            LogUtil.i(TAG, (info.isEncoder() ? "encoder " : "decoder ") + info.getName() + " "
                    + Arrays.toString(info.getSupportedTypes()));
        }
    }
}
