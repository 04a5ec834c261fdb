package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/** Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app shares to. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE;

    /** 分享面板上的平台：文字和图标的资源名 */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = name().toLowerCase();
        platform.mIcon = name().toLowerCase();
        return platform;
    }
}
