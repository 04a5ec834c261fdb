/*
 * Opens the Umeng share panel for a web link with a title, description and thumbnail, and works
 * out which platforms to offer. init builds a result listener that shows a toast per outcome,
 * stores it in the shared static field, then chooses a platform list and calls openShare, which
 * attaches that stored listener to the ShareAction. Because openShare reads the static listener,
 * it only gets init's listener when called after init has set it. getShareMedias separately builds
 * a platform list from which apps are installed.
 */
package com.raltanex.xinxinapp.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.calmeria.rocky.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UmengShareUtil {
    /**
     * Shared between init and openShare; each init call replaces it.
     */
    private static UMShareListener umShareListener;
    public static final SHARE_MEDIA[] wxOnly = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    public static final SHARE_MEDIA[] MOMENTOnly = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE};
    static final SHARE_MEDIA[] platform = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    static final SHARE_MEDIA[] platform2 = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * Adds WeChat friends and Moments only when WeChat is installed, and QQ only when showItem is
     * exactly "1" and QQ is installed. It returns null instead of an empty array, so callers must
     * check for null. For example, showItem "1" with only QQ installed yields [QQ].
     */
    public static SHARE_MEDIA[] getShareMedias(Activity activity, String showItem) {
        List<SHARE_MEDIA> share_medias = new ArrayList<>();
        boolean installed = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (installed) {
            share_medias.add(SHARE_MEDIA.WEIXIN);
            share_medias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        //QQ
        if (!TextUtils.isEmpty(showItem) && showItem.equals("1")) {
            boolean installedQQ = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
            if (installedQQ) {
                share_medias.add(SHARE_MEDIA.QQ);
            }
        }
        if (share_medias.isEmpty()) {
            //不分享
            return null;
        }
        // An array of exactly the list's size lets toArray fill and return this same array.
        SHARE_MEDIA[] share_media = new SHARE_MEDIA[share_medias.size()];
        return share_medias.toArray(share_media);
    }

    /**
     * @param shareUrl  分享的链接
     * @param picUrl    缩略图地址，为空时使用应用logo
     * @param platforms 可选的分享平台
     */
    private static void openShare(Activity activity, String shareTitle, String shareDesc, String shareUrl, String picUrl, SHARE_MEDIA[] platforms) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        // A null or empty picUrl falls back to the bundled logo, decoded to a bitmap.
        if (TextUtils.isEmpty(picUrl)) {
            web.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo)));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, picUrl));
        }
        web.setDescription(shareDesc);//描述
        new ShareAction(activity)
                .setDisplayList(platforms)
                .withMedia(web)
                .setListenerList(umShareListener)
                .open();
    }

    /**
     * A showType of "1" limits the panel to WeChat friends and Moments. Any other value, including
     * null, offers the full list, minus Weibo when it is not installed. WeChat and QQ installation
     * is not checked on this path.
     */
    public static void init(Activity activity, String shareTitle, String shareDesc, String shareUrl, String picUrl, String showType) {
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("888", "UMShareListener:" + share_media.toString());
                // Comparing by enum name tells a WeChat favorite apart from an ordinary share, so
                // each gets its own message.
                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(activity, share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(activity, share_media + " 分享失败啦" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

        //分享的平台
        if (!TextUtils.isEmpty(showType) && showType.equals("1")) {  //只分享到微信（好友，朋友圈）
            openShare(activity, shareTitle, shareDesc, shareUrl, picUrl, wxOnly);
        } else {   //多种分享(包括其他平台)
            SHARE_MEDIA[] medias = UmengShareUtil.platform;//微信好友，微信朋友圈，微博，QQ好友，QQ空间
            // Weibo is dropped only when its package is absent; platform2 is the same list without
            // SINA.
            if (!isWeiboInstalled(activity)) {
                medias = UmengShareUtil.platform2;//微信好友，微信朋友圈,QQ好友，QQ空间
            }
            openShare(activity, shareTitle, shareDesc, shareUrl, picUrl, medias);
        }
    }

    /**
     * Walks every installed package rather than querying one by name. It returns false when no
     * PackageManager is available or no package matches.
     */
    private static boolean isWeiboInstalled(@NonNull Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
            // locale, where locale-specific case rules could otherwise change letters such as i.
            if ("com.sina.weibo".equals(packageInfo.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
