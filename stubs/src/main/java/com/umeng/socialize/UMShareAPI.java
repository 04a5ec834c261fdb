package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's com.umeng.socialize.UMShareAPI. isInstall asks the platform whether the
 * platform's app (WeChat, QQ, Weibo) is installed; nothing comes back from those apps here, so
 * onActivityResult has nothing to hand on.
 */
public class UMShareAPI {

    private static UMShareAPI sApi;

    public static synchronized UMShareAPI get(Context context) {
        if (sApi == null) {
            sApi = new UMShareAPI();
        }
        return sApi;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg;
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                pkg = "com.tencent.mm";
                break;
            case SINA:
                pkg = "com.sina.weibo";
                break;
            default:
                pkg = "com.tencent.mobileqq";
                break;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Nothing is done with the result here, while the real UMShareAPI passes it on to the
     * platform, which then answers the share's UMShareListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
