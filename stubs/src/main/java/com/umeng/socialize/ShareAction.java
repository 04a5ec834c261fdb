package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's com.umeng.socialize.ShareAction. Sharing (Umeng and the WeChat, QQ, Weibo apps) is
 * not rebuilt: share() logs what is shared to which platform and reports it to the listener on the main thread
 * (onStart, then onResult). There is no share board: open() shares to the board's first platform.
 */
public class ShareAction {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList;
    private Object mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListener = listeners.length > 0 ? listeners[0] : null;
        return this;
    }

    public void open() {
        mPlatform = mDisplayList[0];
        share();
    }

    public void share() {
        Log.i("ShareAction", "share to " + mPlatform + ": " + mMedia + (mText == null ? "" : " " + mText));
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
