package com.raltanex.xinxinapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;
import cn.calmeria.rocky.wxapi.WXEntryActivity;
import cn.calmeria.rocky.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.vod.VodSite;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.raltanex.bjy.BjyDownloadListener;
import com.raltanex.bjy.CustomDownloadService;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.Event.ListEvent;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PayResult;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.bean.ToolbarBean;
import com.raltanex.xinxinapp.bean.ToolbarBeanNext;
import com.raltanex.xinxinapp.bean.UploadRecordSoundInfo;
import com.raltanex.xinxinapp.bean.VersionInfo;
import com.raltanex.xinxinapp.dlg.PermissionDiedDialog;
import com.raltanex.xinxinapp.share.UmengShareUtil;
import com.raltanex.xinxinapp.util.BitmapUtil;
import com.raltanex.xinxinapp.util.DataCleanManager;
import com.raltanex.xinxinapp.util.DownloadUtil;
import com.raltanex.xinxinapp.util.ErroMessagformater;
import com.raltanex.xinxinapp.util.FileHelp;
import com.raltanex.xinxinapp.util.FunctionUtil;
import com.raltanex.xinxinapp.util.GsonUtils;
import com.raltanex.xinxinapp.util.ImageUtil;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.JumpToWebViewFunctionUtils;
import com.raltanex.xinxinapp.util.LogUtils;
import com.raltanex.xinxinapp.util.MediaUtils;
import com.raltanex.xinxinapp.util.ReWebChomeClient;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.util.SingSongUtils;
import com.raltanex.xinxinapp.util.ToolbarUtilsManager;
import com.raltanex.xinxinapp.util.UIUtil;
import com.raltanex.xinxinapp.util.UploadLogUtil;
import com.raltanex.xinxinapp.util.UploadUtil;

import de.greenrobot.event.EventBus;

import dmax.dialog.SpotsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Subscription;

import vallatix.BaseActivityNew;
import vallatix.activity.DownloadListActivity;
import vallatix.utils.MyUtils;
import vallatix.utils.ScreenUtils;

/**
 * The activity is its own file chooser callback for ReWebChomeClient, its own Gensee VodSite
 * listener, and its own VodDownLoader listener, because onCreate passes this to
 * VodDownLoader.instance; the download callbacks below therefore update the LitePal rows that the
 * page later reads back through getClassList and getDownList.
 */
public class MyWebViewActivity extends BaseActivityNew implements ReWebChomeClient.OpenFileChooserCallBack , VodSite.OnVodListener, VodDownLoader.OnDownloadListener {
    /**
     * Bound by ButterKnife in onCreate and set to null in onDestroy after destroy(), which is why
     * both javascriptCallBack overloads check it before and again inside the posted runnable.
     */
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Filled from the "url" extra in onCreate, then replaced in initTitle by the ToolbarBean URL
     * whenever a toolbarBean extra is present, so the bean's URL wins when both are given.
     */
    private String mUrl;
    /**
     * Looked up just after the first loadUrl call in onCreate; onReceivedError shows it and hides
     * the WebView, and the reload button hides it again.
     */
    private RelativeLayout noNetWork;
    private TextView reload_tv;
    ValueCallback<Uri> mUploadMessage;//回调
    /**
     * Single-Uri file chooser callback stored by openFileChooserCallBack(ValueCallback<Uri>,
     * String); it is answered with a file Uri for request codes 1005 and 1006, or with null when
     * the options dialog or the picker is cancelled.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * The intent launched from showOptions, kept so ImageUtil.retrievePath can locate the picked
     * or captured file when the result arrives.
     */
    private Intent mSourceIntent;
    /**
     * Android Lollipop support
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target size for picture compression; getLocalPicture overwrites the width with the page's
     * value and derives the height from the screen ratio.
     */
    protected int mChoosePhotoReqWidth = 300;
    protected int mChoosePhotoReqHeight = 300;
    /**
     * When true, gallery pictures are compressed into the picture-choose file before use instead
     * of passing the gallery path straight to onPictureChoosed.
     */
    protected boolean mIsChoosePhotoCompression = true;
    /**
     * Built in onCreate and wrapped by the JSInterface registered on the WebView, so it receives
     * every call the page makes through the bridge.
     */
    private JSInterface.FunctionInterFace funinterface;
    /**
     * Shown by the "reportLog" bridge call and dismissed when message UPLOAD_GENSEE_LOG arrives on
     * mHandler.
     */
    private AlertDialog loadingDialog;
    /**
     * Page callback name stored by "goPlayback"; it is called without arguments when the player is
     * about to open (message 101) or when a VOD error is reported, so the page can hide its
     * loading state.
     */
    private String hideLoading;
    /**
     * Replaced by a new VodSite on each "goPlayback" without a local copy and on each initParamer
     * call; listener callbacks call getVodDetail on whichever instance is stored here at that
     * moment.
     */
    private VodSite vodSite;
    /**
     * LiveBean built by "goPlayback" from the page arguments and passed as the "mliveBean" extra
     * to PlayActivity.
     */
    private LiveBean mliveBean;
    /**
     * Taken from the "callback2" argument of "getpic"; the page is called with no arguments when
     * an upload of the chosen picture starts.
     */
    String mCallback2 = "";
    /**
     * The chosen picture file that UploadRunable uploads to urlUpload.
     */
    File mFile;
    private Subscription subscription;
    private Subscription batchSubscription;
    /**
     * Page callback shared by "shared" and "sharePicOnly"; umShareListener reports "1" on success,
     * "2" on error and "3" on cancel, and the WeChat share event forwards its own message string.
     */
    private String shareSuccess;
    /**
     * Page callback for "aliPay"; the SDK_PAY_FLAG handler calls it with "1" when the status is
     * "9000" and with "0" otherwise.
     */
    private String aliPayCallBack;
    /**
     * Page callback for "WXPay", called from onEventMainThread when WXPayEntryActivity posts its
     * result event.
     */
    private String wxPayCallBack;
    private QMUIBottomSheet qmuiBottomSheet;
    /**
     * Page callback from "callPlayer" or "go2HorrizontalWeb"; message 20002 calls it with
     * "position,status" taken from the full screen player result.
     */
    private String callBackCallPlayer;
    /**
     * Page callback set by getLocalPicture; it receives the raw upload response in message 8001
     * and the argument of sendcapture.
     */
    String mCallback = "";
    /**
     * Page callback for "openCalendar", called with the "date" extra when request 43 returns.
     */
    String open_mCallback2 = "";

    private String TAG = "MyWebViewActivity";
    /**
     * Message code whose obj is the string returned by GenseeLog.reportDiagonse; the handler
     * treats the upload as successful when that string contains "http".
     */
    private static final int UPLOAD_GENSEE_LOG = 100;
    private static final int SDK_PAY_FLAG = 110;
    /**
     * Overlay shown while "openPDF" downloads; barHorizontal inside it receives the progress
     * values from DownloadUtil.
     */
    @Bind(R.id.progress_bar_horizontal)
    RelativeLayout progressBarHorizontal;
    @Bind(R.id.bar_horizontal)
    ProgressBar barHorizontal;

    /**
     * VodSite listener used by goPlayback and initParamer, which both override onVodObject; the
     * flow is getVodObject, then onVodObject, then either message 101 to play or getVodDetail,
     * then onVodDetail, which queues the download.
     */
    public class ImpVodSiteOnVodListener implements VodSite.OnVodListener {
        @Override
        public void onChatHistory(String vodID, List<ChatMsg> msgs, int total, boolean isLast) {
        }

        @Override
        public void onQaHistory(String vodID, final List<QAMsg> msgs, int total, boolean isLast) {
            // The question and answer list reaches subscribers as a ListEvent posted on mHandler
            // 2000 ms after it arrives, so EventBus subscribers get it on the handler's thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ListEvent(msgs));
                }
            }, 2000);
        }

        @Override
        public void onVodObject(final String vodId) {
            // isGO2PlayBack is set true by "goPlayback" and false by both download entry points,
            // so the same callback either opens the player through message 101 or asks for details
            // so the recording can be downloaded.
            if (MyApplication.isGO2PlayBack) {
                MyWebViewActivity.this.mHandler.sendMessage(MyWebViewActivity.this.mHandler.obtainMessage(101, vodId));
            } else {
                vodSite.getVodDetail(vodId);
            }
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            // Finds the course row saved earlier by startDownload or download with the same
            // number; the VOD id becomes its downLoadId only when none is stored yet, which lets
            // onDLStart, onDLPosition and onDLFinish find the row by downLoadId later.
            DownListInfoData downListInfoData = (DownListInfoData) DataSupport.where("number = ?", vodObject.getNumber()).findFirst(DownListInfoData.class);
            if (TextUtils.isEmpty(downListInfoData.getDownLoadId())) {
                downListInfoData.setDownLoadId(vodObject.getVodId());
                downListInfoData.save();
            }

            // Hands the id to the one-argument download, which queues it in mVodDownLoader and
            // shows a toast for the listed result codes.
            download(vodObject.getVodId());
            GenseeLog.d(MyWebViewActivity.this.TAG, "onVodDetail " + vodObject);
        }

        @Override
        public void onVodErr(final int code) {
            // The page's loading indicator is hidden first; javascriptCallBack posts to the
            // WebView itself, while the toast needs runOnUiThread.
            if (!TextUtils.isEmpty(MyWebViewActivity.this.hideLoading)) {
                MyWebViewActivity.this.javascriptCallBack(MyWebViewActivity.this.hideLoading);
            }
            MyWebViewActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    String errorStr = ErroMessagformater.getMessageByErroCode(code);
                    if (!TextUtils.isEmpty(errorStr)) {
                        Toast.makeText(MyWebViewActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Opens PlayActivity after a 1000 ms delay for a recording that already has a stored value;
     * "goPlayback" calls this with the vodId, so the stored lookup replaces play_param with the
     * path saved for that id, e.g. key "d,12,training" maps to vodId "v1", and "v1" maps to the
     * saved value, which becomes play_param.
     */
    private void Go2PlayVideoDirect(final String vodIdKey, final LiveBean mliveBean) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MyWebViewActivity.this, PlayActivity.class);
                intent.putExtra("play_param", vodIdKey);
                intent.putExtra("mliveBean", mliveBean);
                // An empty stored value keeps play_param as the id itself, so the player receives
                // either the saved download value or the id.
                String download = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, vodIdKey, "");
                if (!StringUtil.isEmpty(download)) {
                    intent.putExtra("play_param", download);
                }
                // SINGLE_TOP stops a second PlayActivity being stacked when it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }, 1000);
    }

    /**
     * Attached to the chooser options dialog; cancelling it completes the page's pending
     * single-file request with null and clears mUploadMsg so a later request starts fresh.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

    /**
     * Preferred video definitions handed to the BaiJiaYun manager in initBjy, listed from lowest
     * to highest.
     */
    private List<VideoDefinition> definitionList = new ArrayList<>(Arrays.asList(
            VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD,
            VideoDefinition._720P, VideoDefinition._1080P));

    /**
     * Chooses one of three toolbar setups: a plain back-and-title bar when the "showtitle_webview"
     * extra is "1", a fully configured bar when a ToolbarBean with showtitle_webview "1" is given,
     * or a hidden bar with the WebView's margins cleared so the page fills the screen.
     */
    private void initTitle() {
        Intent intent = getIntent();
        // Without an intent the toolbar is hidden and the WebView's top margin removed, and no
        // title data is read.
        if (intent == null) {
            ToolbarUtilsManager.showToolBar_all_visible(this, R.id.toolbar_test, false);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webview.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            return;
        }
        String title = intent.getStringExtra("title");


        String showtitle_webview = intent.getStringExtra("showtitle_webview");
        // The plain title bar returns early, so a ToolbarBean extra in the same intent is ignored,
        // including its URL.
        if (!TextUtils.isEmpty(showtitle_webview) && showtitle_webview.equals("1")) {
            ToolbarUtilsManager.showToolBar_leftIcon_title(MyWebViewActivity.this, R.id.toolbar_test, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            return;
        }

        final ToolbarBean toolbarBean = (ToolbarBean) intent.getSerializableExtra("toolbarBean");
        if (toolbarBean != null) {
            // Done before the showtitle check, so a ToolbarBean always supplies the URL even when
            // its toolbar ends up hidden.
            mUrl = toolbarBean.getUrl();
        }
        // Only a bean whose showtitle_webview is "1" gets the configured toolbar; other beans fall
        // to the hidden-toolbar branch at the end.
        if (toolbarBean != null && !TextUtils.isEmpty(toolbarBean.getShowtitle_webview())
                && toolbarBean.getShowtitle_webview().equals("1")) {
            title = toolbarBean.getTitle();
            showtitle_webview = toolbarBean.getShowtitle_webview();

            ToolbarUtilsManager.showToolBar_all_visible(this, R.id.toolbar_test, true);
            ToolbarUtilsManager.showToolBar_leftIcon_title(MyWebViewActivity.this, R.id.toolbar_test, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // 导航栏透明
            String isClear = toolbarBean.getIsClear();
            // "1" after trimming makes the toolbar transparent and removes the WebView margin, so
            // the page draws underneath the toolbar.
            if (!TextUtils.isEmpty(isClear) && !TextUtils.isEmpty(isClear.trim()) && "1".equals(isClear.trim())) {
                ToolbarUtilsManager.showToolBar_transparentBg(this,R.id.toolbar_test,true);
                ToolbarUtilsManager.hideBottomLine(this, R.id.toolbar_test);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webview.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }

            //左上角回退按钮旁边的标题
            ToolbarUtilsManager.showToolBar_setBackTitle(MyWebViewActivity.this, R.id.toolbar_test, toolbarBean.getBackTitle());


            // A missing ToolbarBeanNext is replaced by an empty one so the getters below can be
            // called without a null check.
            ToolbarBeanNext toolbarBeanNext = toolbarBean.getToolbarBeanNext();
            if (toolbarBeanNext == null) {
                toolbarBeanNext = new ToolbarBeanNext();
            }

            // Describes the page opened by the right-side jump icons: the next URL and flag come
            // from this bean, while the title, type, back title and URL come from the
            // ToolbarBeanNext "1" fields, and its transparency comes from getIsClear1.
            final ToolbarBean toolbarBeanNextPage = new ToolbarBean(toolbarBean.getNextViewUrl(), toolbarBean.getFlag1(), toolbarBeanNext.getTitle1(), toolbarBeanNext.getType1(), toolbarBeanNext.getBackTitle1(), toolbarBeanNext.getUrl1(), "", "");
            toolbarBeanNextPage.setIsClear(toolbarBean.getIsClear1());


            //左右两侧icon
            ToolbarUtilsManager.showToolBarByType(this, toolbarBean, title,
                    //左1 回退按钮
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    },
                    //左2 回退按钮
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    },

                    //跳转类型 右1
                    new View.OnClickListener() {
                        // Both jump listeners open a new MyWebViewActivity with the same next-page
                        // bean, whichever right-side slot ToolbarUtilsManager assigns them to.
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
                            intent.putExtra("toolbarBean", toolbarBeanNextPage);
                            startActivity(intent);
                        }
                    },
                    //跳转类型 右1
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
                            intent.putExtra("toolbarBean", toolbarBeanNextPage);
                            startActivity(intent);

                        }
                    },
                    //功能类型 右1 分享
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Share data comes from the bean; empty title, content and image
                            // values are replaced by fixed defaults before UmengShareUtil.init
                            // builds the share panel.
                            String shareWXOnly = toolbarBean.getShareWXOnly();
                            String shareTitle = toolbarBean.getShareTitle();
                            String shareContent = toolbarBean.getShareContent();
                            String shareUrl = toolbarBean.getShareUrl();
                            String shareImgUrl = toolbarBean.getShareImgUrl();

                            //分享title（默认值：洛基英语）
                            shareTitle = TextUtils.isEmpty(shareTitle) ? "洛基英语" : shareTitle;
                            //分享内容; (默认值：“ ”)
                            shareContent = TextUtils.isEmpty(shareContent) ? " " : shareContent;
                            //分享图地址; (默认值：“”)
                            shareImgUrl = TextUtils.isEmpty(shareImgUrl) ? "" : shareImgUrl;
                            UmengShareUtil.init(MyWebViewActivity.this, shareTitle, shareContent, shareUrl, shareImgUrl, shareWXOnly);
                        }
                    },
                    //功能类型 右1 调用页面方法
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls the page function named by the bean's rightFunction with no
                            // arguments; an empty name does nothing because javascriptCallBack
                            // ignores empty callbacks.
                            javascriptCallBack(toolbarBean.getRightFunction());
                        }
                    });

        } else {
            // Hidden toolbar: the WebView margin is cleared so the page takes the full height.
            ToolbarUtilsManager.showToolBar_all_visible(this, R.id.toolbar_test, false);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webview.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);

        }
    }


    /**
     * BaiJiaYun DownloadManager set in initBjy at the end of onCreate; goPlaybackByBJY,
     * deleteNums, pauseDownload and downloadRoomPackage read it.
     */
    private DownloadManager manager;

    /**
     * Created as a field of the activity, so it uses the looper of the thread that builds the
     * activity; background work posts here to reach that thread. Codes: 8000 to 8003 for uploads,
     * 7002 and 7003 for download toasts, 20002 for player results, 100 for log upload, 101 to open
     * playback, 110 for Alipay results; other codes, such as 7005 from onDLStart, fall to default
     * and are ignored.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8000:
                    MyWebViewActivity.this.javascriptCallBack(MyWebViewActivity.this.mCallback2);
                    return;
                case 8001:
                    // The raw response goes to mCallback before parsing, so the page gets it even
                    // when it is not JSON; a parsed "result" of 0 adds a failure toast, e.g.
                    // {"result":0} toasts, {"result":1} does not, and a missing key only logs the
                    // JSONException.
                    final String res = msg.obj.toString();
                    MyWebViewActivity.this.javascriptCallBack(MyWebViewActivity.this.mCallback, res);
                    try {
                        JSONObject s = new JSONObject(res);
                        if (s.getInt("result") == 0) {
                            Toast.makeText(MyWebViewActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        return;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        return;
                    }
                case 8002:
                    // UploadRecordSound sends an UploadRecordSoundInfo carrying both the page
                    // callback and the server response, so several uploads can each answer their
                    // own callback.
                    UploadRecordSoundInfo info = (UploadRecordSoundInfo) msg.obj;
                    if (info != null) {
                        MyWebViewActivity.this.javascriptCallBack(info.getCallback(), info.getResult());
                        return;
                    }
                    return;
                case 8003:
                    MyWebViewActivity.this.javascriptCallBack("");
                    return;
                default:
                    return;
                case 7002:
                    Toast.makeText(MyWebViewActivity.this.getApplicationContext(), "下载出错", Toast.LENGTH_LONG).show();
                    return;
                case 7003:
                    Toast.makeText(MyWebViewActivity.this.getApplicationContext(), "下载停止", Toast.LENGTH_LONG).show();
                    return;
                // obj is built in onActivityResult as "position,status", so the split has two
                // fields and the page receives them joined again, e.g. "35000,1".
                case 20002:
                    if (callBackCallPlayer != null) {
                        String msgs = (String) msg.obj;
                        String[] split = msgs.split(",");
                        if (split != null) {
                            javascriptCallBack(callBackCallPlayer, split[0] + "," + split[1]);
                            break;
                        }
                    }
                    break;
                // The loading dialog from "reportLog" is closed first, then the result is judged
                // only by whether the returned string is non-empty and contains "http".
                case UPLOAD_GENSEE_LOG:
                    String logurl = (String) msg.obj;
                    if (MyWebViewActivity.this.loadingDialog != null) {
                        MyWebViewActivity.this.loadingDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(logurl) && logurl.contains("http")) {
                        Toast.makeText(MyWebViewActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        Log.e("888", "genseeLog url " + logurl);
                    } else {
                        Toast.makeText(MyWebViewActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Waits 1000 ms before hiding the page's loading indicator and opening
                // PlayActivity for the VOD id in obj.
                case 101:
                    final String vodIdKey = (String) msg.obj;
                    MyWebViewActivity.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(hideLoading)) {
                                javascriptCallBack(hideLoading);
                            }
                            // Requests question and answer history from position 0; onQaHistory
                            // later forwards it as a ListEvent.
                            vodSite.getQaHistory(vodIdKey, 0);
                            Intent intent = new Intent(MyWebViewActivity.this, PlayActivity.class);
                            intent.putExtra("play_param", vodIdKey);
                            intent.putExtra("mliveBean", mliveBean);
                            String download = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, vodIdKey, "");
                            if (!StringUtil.isEmpty(download)) {
                                intent.putExtra("play_param", download);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, 1000);
                    return;
                // obj is the map returned by PayTask.payV2; only a resultStatus of "9000" counts
                // as success and sends "1", every other status sends "0".
                case MyWebViewActivity.SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyWebViewActivity.this.javascriptCallBack(aliPayCallBack, "1");
                        Toast.makeText(MyWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MyWebViewActivity.this.javascriptCallBack(aliPayCallBack, "0");
                        Toast.makeText(MyWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
            }
        }
    };

    /**
     * Handles the two buttons of SelectPicPopupWindow: the camera button asks for storage, camera
     * and body sensor permission together, the gallery button opens the picker directly.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            sPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //拍照
                    mRxPermissions
                            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.BODY_SENSORS)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    // requestEachCombined emits one combined Permission, so
                                    // granted means every requested permission was granted;
                                    // otherwise a dialog points the user to the app's permission
                                    // settings.
                                    if (permission.granted) {
                                        launchCamera();
                                    } else {
                                        new PermissionDiedDialog(MyWebViewActivity.this).setFinshActivityOnDismiss(false).setMessage("在设置-应用-洛基英语-权限中开启存储、摄像头、感应器权限,以正常使用洛基英语.").show();
                                    }
                                }
                            });

                    dissmissPopup();
                    break;
                case R.id.btn_pick_photo:
                    // The gallery needs no runtime permission here; the picked file is handled in
                    // onActivityResult under request code 1001.
                    launchPictureChoose();
                    dissmissPopup();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created first in onCreate and used by the camera, recording and audio playback paths.
     */
    protected RxPermissions mRxPermissions;


    /**
     * Sets up in a fixed order: layout and ButterKnife binding before initTitle reads the WebView
     * layout params, funinterface before the JSInterface that wraps it, WebView settings and
     * clients before loadUrl, and initBjy last so manager exists before the page can trigger a
     * BaiJiaYun call.
     */
    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRxPermissions = new RxPermissions(MyWebViewActivity.this);
        setContentView(R.layout.activity_my_webview);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A page closed with "closeWebView" can leave this flag true for the page below; a new
        // page clears it so its own first onResume does not reload it.
        SharedPreferencesUtil.setBoolean(this, "reloadWebView", false);

        Intent intent = getIntent();
        // The "url" extra is read first; initTitle may replace it with a ToolbarBean URL.
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
        }

        // Must run after ButterKnife.bind because its branches change the bound WebView's layout
        // params.
        initTitle();
        // This activity becomes the download listener, so onDLStart, onDLPosition, onDLFinish and
        // onDLError receive Gensee download events; auto-download-next starts queued downloads one
        // after another.
        mVodDownLoader = VodDownLoader.instance(this, this, null);
        mVodDownLoader.setAutoDownloadNext(true);
        // runFunctionWithCallBack tests the name against each feature in turn; most tests are
        // independent ifs, a few return early, and the code wraps UI work in runOnUiThread or
        // mHandler.post so it can run off the main thread. argStr[0] is parsed by
        // FunctionUtil.getMapFromAndString in most branches.
        funinterface = new JSInterface.FunctionInterFace() {
            @Override
            public void runFunction(String funName, String... argStr) {
                // Calls without an explicit callback use the function name itself as the page
                // callback name.
                runFunctionWithCallBack(funName, funName, argStr);
            }


            @Override
            public void runFunctionWithCallBack(String funName, String callBack, final String... argStr) {
                Log.e("888","MyWebView funName:"+funName);
                // Opens the offline download list screen; no callback is sent.
                if (funName.equals("go2trainingSystem")){
                    Intent intent=new Intent();
                    intent.setClass(MyWebViewActivity.this, DownloadListActivity.class);
                    startActivity(intent);
                }
                // Extracts the order string after the first "=" in argStr[0], e.g. "order=a=1&b=2"
                // gives "a=1&b=2"; a string without "=" is kept whole because indexOf returns -1,
                // and a missing argument leaves an empty order.
                if (funName.equals("aliPay")) {
                    String orderInfo = "";   // 订单信息

                    try {
                        String decode = argStr[0];
                        orderInfo = decode.substring(decode.indexOf("=") + 1);
                        orderInfo.indexOf("&");
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderInfo = "";
                    }
                    final String orderInfo0 = orderInfo;
                    // The callback name is stored on the UI thread, then payV2 runs on a new
                    // thread; its result map travels back as SDK_PAY_FLAG so the page reply and
                    // toast happen on the handler's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aliPayCallBack = callBack;
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(MyWebViewActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo0, true);

                                    Log.i("msp", result.toString());

                                    // Carries the raw SDK result map; the SDK_PAY_FLAG branch of
                                    // mHandler reads resultStatus from it.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中调用支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    });
                }
                // The order is taken after the first "=" like aliPay and must be JSON with appid,
                // partnerid, prepayid, noncestr, timestamp, package and sign; a missing key throws
                // JSONException, which is logged and no request is sent.
                if (funName.equals("WXPay")) {
                    wxPayCallBack = callBack;
                    // The app is registered with the WeChat SDK before sendReq; the payment
                    // outcome comes back later as a WXPayEntryActivity.FirstEvent on EventBus.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(MyWebViewActivity.this, "YOUR_WX_APP_ID");
                    // 将该app注册到微信
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    String orderInfo = "";   // 订单信息

                    try {
                        String decode = argStr[0];
                        orderInfo = decode.substring(decode.indexOf("=") + 1);
                        orderInfo.indexOf("&");
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderInfo = "";
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(orderInfo);
                        PayReq req = new PayReq();
                        req.appId = jsonObject.getString("appid");
                        req.partnerId = jsonObject.getString("partnerid");
                        req.prepayId = jsonObject.getString("prepayid");
                        req.nonceStr = jsonObject.getString("noncestr");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.packageValue = jsonObject.getString("package");
                        req.sign = jsonObject.getString("sign");
                        msgApi.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("888","异常："+e.getMessage());
                    }
                }

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; a missing "phone" value produces "tel:null".
                if (funName.equals("callSomeone")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String phone = mapFromAndString.get("phone");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // Serialises every stored ClassInfoData project with its download counts, state
                // and percent for the page's download list.
                if (funName.equals("getClassList")) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        List<ClassInfoData> classInfoDataList = DataSupport.findAll(ClassInfoData.class);
                        if (classInfoDataList != null && !classInfoDataList.isEmpty()) {

                            for (int i = 0; i < classInfoDataList.size(); i++) {
                                ClassInfoData classInfoData = classInfoDataList.get(i);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("downloadedNum", classInfoData.getDownloadedNum());
                                jsonObject.put("projectCode", classInfoData.getProjectCode());
                                jsonObject.put("totalNumber", classInfoData.getTotalNumber());
                                jsonObject.put("projectName", classInfoData.getProjectName());
                                jsonObject.put("state", classInfoData.getProjectState());
                                jsonObject.put("percent", classInfoData.getProjectPercent());
                                jsonArray.put(jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("888", "getClassList出错信息:" + e.getMessage());
                    }
                    // An empty array, including one left empty by an exception before the first
                    // project, is reported as "0" instead of "[]".
                    javascriptCallBack(callBack, jsonArray.length() == 0 ? "0" : jsonArray.toString());
                }

                // Sends versionCode and versionName as JSON; when the package info is null the
                // page gets no callback.
                if (TextUtils.equals(funName, "getVersionInfo")) {
                    PackageInfo packageInfo = UIUtil.getPackageInfo(MyWebViewActivity.this);
                    if (packageInfo != null) {
                        VersionInfo versionInfo = new VersionInfo();
                        versionInfo.setVersionCode(packageInfo.versionCode);
                        versionInfo.setVersionName(packageInfo.versionName);
                        final String versionNameStr = GsonUtils.toJson(versionInfo);
                        javascriptCallBack(callBack, versionNameStr);
                    }
                }

                // Shows a progress dialog on the UI thread, writes an app info file, creates the
                // Gensee diagnosis report and uploads the BaiJiaYun log on the calling thread,
                // then posts the report result to mHandler.
                if (funName.equals("reportLog")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog = new SpotsDialog(MyWebViewActivity.this);
                            loadingDialog.show();
                        }
                    });

                    //写应用信息文件
                    UploadLogUtil.writeAPPInfoFile(MyWebViewActivity.this);
                    String genseeLog = GenseeLog.reportDiagonse(MyWebViewActivity.this, "上传的日志", ServiceType.TRAINING, true);
                    //上传百家平台日志
                    UploadLogUtil.upLoadBaiJiaLiveLog(MyWebViewActivity.this);
                    // The dialog is dismissed and the result judged in the UPLOAD_GENSEE_LOG
                    // branch of mHandler.
                    mHandler.obtainMessage(UPLOAD_GENSEE_LOG, genseeLog).sendToTarget();
                }

                // Returns the course rows of one project, each with its download id, number,
                // percent, name, state, class id and type.
                if (funName.equals("getDownList")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String projectCode = mapFromAndString.get("projectCode");
                    ClassInfoData classInfoData = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
                    // A missing project or a project without courses answers "0", so the page
                    // receives a string in every case except an exception during serialisation.
                    if (classInfoData == null || classInfoData.getCourseBeanList() == null || classInfoData.getCourseBeanList().isEmpty()) {
                        //无课程安排
                        javascriptCallBack(callBack, "0");
                    } else {

                        JSONArray jsonArray = new JSONArray();
                        try {
                            List<DownListInfoData> classListInfoDataList = classInfoData.getCourseBeanList();
                            for (DownListInfoData data : classListInfoDataList) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("downLoadId", data.getDownLoadId());
                                jsonObject.put("number", data.getNumber());
                                jsonObject.put("percent", data.getPercent());
                                jsonObject.put("courseName", data.getCourseName());
                                jsonObject.put("state", data.getState());
                                jsonObject.put("classId", data.getClassId());
                                jsonObject.put("type", data.getType());
                                jsonArray.put(jsonObject);
                            }
                            javascriptCallBack(callBack, jsonArray.toString());
                        } catch (Exception e) {
                            Log.e("888", "getDownList出错信息:" + e.getMessage());
                        }

                    }

                }

                // Type 0 queues Gensee recordings listed in coderAry; type 1 queues one BaiJiaYun
                // room download.
                if (funName.equals("Download")) {
                    download(callBack, argStr, 0);
                }


                if (funName.equals("downloadByBJY")) {
                    download(callBack, argStr, 1);
                }

                // Resumes or starts a single course; type 1 also lets BaiJiaYun rows start their
                // room download.
                if (funName.equals("startDownload")) {
                    startDownload(callBack, argStr, 0);
                }

                if (funName.equals("startDownloadByBJY")) {
                    startDownload(callBack, argStr, 1);
                }

                // Both pause names share one method, which picks the engine from the stored row
                // type rather than from the call name.
                if (funName.equals("pauseDownload")) {
                    pauseDownload(callBack, argStr);
                }
                if (funName.equals("pauseDownloadByBJY")) {
                    pauseDownload(callBack, argStr);
                }

                // Deletes one or more courses of a project; "number" holds recording numbers and
                // "classId" room ids, each possibly ending with one comma.
                if (funName.equals("deleteDownload")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String projectCode = mapFromAndString.get("projectCode");
                    String number = mapFromAndString.get("number");
                    String zhibo = mapFromAndString.get("classId");
                    // Joins both lists, e.g. number "a,b," and classId "c" give "a,b,c"; an empty
                    // number with classId "c" gives ",c", whose empty first element is passed to
                    // deleteNums as well.
                    String numbers = "";
                    if (!TextUtils.isEmpty(number)) {
                        numbers = number;
                        if (numbers.endsWith(",")) {
                            numbers = numbers.substring(0, numbers.length() - 1);
                        }
                    }
                    if (!TextUtils.isEmpty(zhibo)) {
                        numbers = numbers + "," + (zhibo.endsWith(",") ? zhibo.substring(0, zhibo.length() - 1) : zhibo);
                    }
                    // Nothing to delete ends the call without any page callback.
                    if (TextUtils.isEmpty(numbers)){
                        return;
                    }
                    // Each element is deleted on its own; deleteNums ignores ids that match no
                    // stored row.
                    if (numbers.contains(",")){
                        String[] split = numbers.split(",");
                        for (int i = 0;i<split.length;i++){
                            deleteNums("",split[i],projectCode);
                        }
                    }else {
                        deleteNums("",numbers,projectCode);
                    }

                    if (!"".equals("")){
                        javascriptCallBack(callBack,"".substring(0,-1));
                    }else {
                        javascriptCallBack(callBack,"1");
                    }
                }
                // Same deletion as "deleteDownload"; deleteNums already chooses between BaiJiaYun
                // and Gensee by row type.
                if (funName.equals("deleteDownloadByBJY")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String projectCode = mapFromAndString.get("projectCode");
                    String number = mapFromAndString.get("number");
                    String zhibo = mapFromAndString.get("classId");
                    String numbers = "";
                    if (!TextUtils.isEmpty(number)) {
                        numbers = number;
                        if (numbers.endsWith(",")) {
                            numbers = numbers.substring(0, numbers.length() - 1);
                        }
                    }
                    if (!TextUtils.isEmpty(zhibo)) {
                        numbers = numbers + "," + (zhibo.endsWith(",") ? zhibo.substring(0, zhibo.length() - 1) : zhibo);
                    }
                    if (TextUtils.isEmpty(numbers)){
                        return;
                    }
                    if (numbers.contains(",")){
                        String[] split = numbers.split(",");
                        for (int i = 0;i<split.length;i++){
                            deleteNums("",split[i],projectCode);
                        }
                    }else {
                        deleteNums("",numbers,projectCode);
                    }

                    if (!"".equals("")){
                        javascriptCallBack(callBack,"".substring(0,-1));
                    }else {
                        javascriptCallBack(callBack,"1");
                    }
                }

                // Enters a BaiJiaYun live room as a student using the page's room id, sign and
                // user details; errors from entering are not passed to the page.
                if (funName.equals("goLiveByBJY")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    // customEnvironmentPrefix is a static field, so the domain also applies to
                    // later rooms entered in this process.
                    LiveSDK.customEnvironmentPrefix = mapFromAndString.get("domain");

                    // A missing or non-numeric groupId leaves -1.
                    int groupId = -1;
                    try {
                        groupId = Integer.parseInt(mapFromAndString.get("groupId"));
                    } catch (NumberFormatException e) {

                    }
                    // Unlike groupId this parse is not guarded, so a missing or non-numeric roomId
                    // throws out of this call.
                    long roomId = Long.parseLong(mapFromAndString.get("roomId"));
                    LiveSDKWithUI.enterRoom(MyWebViewActivity.this,
                            roomId,
                            mapFromAndString.get("sign"),
                            new LiveSDKWithUI.LiveRoomUserModel(
                                    mapFromAndString.get("userName"),
                                    mapFromAndString.get("userAvatar"),
                                    mapFromAndString.get("userNumber"),
                                    LPConstants.LPUserType.Student,
                                    groupId
                            ),
                            new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                @Override
                                public void onError(String error) {
                                }
                            });

                    return;
                }

                // Opens the Gensee live player, with an optional trial time limit checked against
                // usage stored in PreviewGSInfo for the logged-in user and room.
                if (funName.equals("goLive")) {
                    Map mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String niceName = (String) mapFromAndString.get("niceName");
                    String uid = (String) mapFromAndString.get("uid");
                    String watchPassword = (String) mapFromAndString.get("watchPassword");
                    String serviceType = (String) mapFromAndString.get("serviceType");
                    String thirdToken = (String) mapFromAndString.get("thirdToken");
                    String roomNumber = (String) mapFromAndString.get("roomNumber");
                    String domain = (String) mapFromAndString.get("domain");
                    // This reply goes to the "callBack" entry inside the arguments, not to the
                    // bridge callback.
                    final String callback = (String) mapFromAndString.get("callBack");
                    String openclassFlag = (String) mapFromAndString.get("openclassFlag");
                    String time = "";
                    try {
                        time = (String) mapFromAndString.get("time");
                    } catch (Exception e) {

                    }
                    Log.e("888", "roomnumber:" + roomNumber + "--" + domain + "--" + serviceType + "--" + niceName);
                    // LiveBean carries display and sharing data for the player screen; GSInitInfo
                    // below carries the connection data.
                    final LiveBean liveBean = new LiveBean();
                    liveBean.setIntroduceFlag((String) mapFromAndString.get("introduceFlag"));
                    liveBean.setIsPrivate((String) mapFromAndString.get("isPrivate"));
                    liveBean.setShareUrl((String) mapFromAndString.get("shareUrl"));
                    liveBean.setShareFlg((String) mapFromAndString.get("shareFlg"));
                    Log.e("888", "isPrivate" + (String) mapFromAndString.get("isPrivate"));
                    liveBean.setTeacherName((String) mapFromAndString.get("teacherName"));
                    liveBean.setTeacherNameEn((String) mapFromAndString.get("teacherNameEn"));
                    liveBean.setTeacherIntroduce((String) mapFromAndString.get("teacherIntroduce"));
                    liveBean.setTeacherImg((String) mapFromAndString.get("teacherImg"));
                    liveBean.setSubject((String) mapFromAndString.get("subject"));
                    liveBean.setShareImgUrl((String) mapFromAndString.get("shareImgUrl"));
                    liveBean.setShareContent((String) mapFromAndString.get("shareContent"));
                    liveBean.setRoomNumber(roomNumber);

                    // Connection data for the live room; its time is -1 when no valid limit is
                    // given.
                    final GSInitInfo gsinit = new GSInitInfo();
                    gsinit.setDomain(domain);
                    gsinit.setNiceName(niceName);
                    gsinit.setRoomNumber(roomNumber);
                    gsinit.setServiceType(serviceType);
                    gsinit.setThirdToken(thirdToken);
                    gsinit.setWatchPassword(watchPassword);
                    gsinit.setUid(uid);
                    // A missing or non-numeric time gives -1, meaning no limit.
                    if (!TextUtils.isEmpty(time)) {

                        try {
                            gsinit.setTime(Integer.parseInt(time));
                        } catch (Exception e) {

                            gsinit.setTime(-1);
                        }
                    } else {
                        gsinit.setTime(-1);
                    }
                    // The page is told "1" before the limit check, so it reports success even when
                    // the player is then refused.
                    javascriptCallBack(callback, "1");

                    // Same parse as for gsinit, defaulting to -1; the value selects the branch: 0
                    // refuses, negative opens without limit, positive checks stored usage.
                    int laterTotalTime = -1;
                    try {
                        laterTotalTime = Integer.parseInt(time);
                    } catch (Exception e) {

                    }
                    // Zero remaining time only shows a toast and does not open the player.
                    if (laterTotalTime == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MyWebViewActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (laterTotalTime < 0) {
                        // No limit given: the player opens without consulting PreviewGSInfo.
                        Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                        intent.putExtra("liveBean", liveBean);
                        intent.putExtra("gsinit", gsinit);
                        startActivity(intent);
                    } else {
                        // Stored usage is keyed by the "username" preference saved at IMLogin and
                        // the room number.
                        final PreviewGSInfo mPriviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, "username", ""), roomNumber).findFirst(PreviewGSInfo.class);
                        if (mPriviewGSInfo != null) {


                            // Usage at or past the limit refuses; otherwise the remainder is
                            // shown, e.g. limit 600 and used 200 show changeSecond(400) and open
                            // the player, used 650 refuses.
                            if (mPriviewGSInfo.getUsedTime() >= laterTotalTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(MyWebViewActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                final int finalLaterTotalTime = laterTotalTime;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String laterTime = MyUtils.changeSecond(finalLaterTotalTime - mPriviewGSInfo.getUsedTime());

                                        Toast.makeText(MyWebViewActivity.this, "您的剩余体验时间为：" + laterTime, Toast.LENGTH_SHORT).show();

                                    }
                                });
                                Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                                intent.putExtra("liveBean", liveBean);
                                intent.putExtra("gsinit", gsinit);
                                startActivity(intent);
                            }


                        } else {
                            // No usage stored yet: the whole limit is shown as remaining and the
                            // player opens.
                            if (!TextUtils.isEmpty(time)) {
                                final int finalLaterTotalTime1 = laterTotalTime;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String laterTime = MyUtils.changeSecond(finalLaterTotalTime1);

                                        Toast.makeText(MyWebViewActivity.this, "您的剩余体验时间为：" + laterTime, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                            intent.putExtra("liveBean", liveBean);
                            intent.putExtra("gsinit", gsinit);
                            startActivity(intent);
                        }

                    }
                }

                // Plays a BaiJiaYun recording from local files when a finished download exists for
                // the room, otherwise online; a missing sessionId becomes "-1" for the online
                // call.
                if (funName.equals("goPlaybackByBJY")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String sessionId = mapFromAndString.get("sessionId");
                    sessionId = TextUtils.isEmpty(sessionId) ? "-1" : sessionId;

                    String roomId = mapFromAndString.get("classId");

                    try {
                        long lRoomId = Long.parseLong(roomId);
                        long lSessionId = 0;
                        DownloadTask signalDownloadTask = null;
                        DownloadModel signalDownloadInfo = null;
                        DownloadModel videoDownloadInfo = null;

                        // The local lookup always uses session 0, the same session
                        // downloadRoomPackage creates tasks for, independent of the page's
                        // sessionId.
                        signalDownloadTask = manager.getTaskByRoom(lRoomId, lSessionId);
                        if (signalDownloadTask != null) {
                            signalDownloadInfo = signalDownloadTask.getSignalDownloadInfo();
                            videoDownloadInfo = signalDownloadTask.getVideoDownloadInfo();
                        }
                        // Local playback requires the signal file to be finished; the video info
                        // is passed as found and may be null.
                        if (signalDownloadInfo != null && signalDownloadInfo.status.getType() == TaskStatus.Finish.getType()) {
                            PBRoomUI.enterLocalPBRoom(MyWebViewActivity.this, signalDownloadInfo, videoDownloadInfo);
                        } else {
                            PBRoomUI.enterPBRoom(MyWebViewActivity.this, roomId, mapFromAndString.get("token"), sessionId, null);
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric classId cannot be looked up locally, so it goes straight
                        // to online playback.
                        PBRoomUI.enterPBRoom(MyWebViewActivity.this, roomId, mapFromAndString.get("token"), sessionId, null);
                    }
                }

                // Plays a Gensee recording, from a stored download when one is recorded, otherwise
                // by resolving the VOD id online and opening the player through message 101.
                if (funName.equals("goPlayback")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String number = mapFromAndString.get("number");
                    String serviceType = mapFromAndString.get("serviceType");
                    String domain = mapFromAndString.get("domain");
                    String startTime = mapFromAndString.get("startTime");
                    // Stored so the player opening and VOD errors can hide the page's loading
                    // indicator.
                    hideLoading = callBack;

                    Log.e("888", "playback number:" + number);
                    mliveBean = new LiveBean();
                    mliveBean.setIntroduceFlag(mapFromAndString.get("introduceFlag"));
                    mliveBean.setIsPrivate(mapFromAndString.get("isPrivate"));
                    mliveBean.setShareUrl(mapFromAndString.get("shareUrl"));
                    mliveBean.setShareFlg(mapFromAndString.get("shareFlg"));
                    mliveBean.setTeacherName(mapFromAndString.get("teacherName"));
                    mliveBean.setTeacherNameEn(mapFromAndString.get("teacherNameEn"));
                    mliveBean.setTeacherIntroduce(mapFromAndString.get("teacherIntroduce"));
                    mliveBean.setTeacherImg(mapFromAndString.get("teacherImg"));
                    mliveBean.setSubject(mapFromAndString.get("subject"));
                    mliveBean.setStartTime(startTime);
                    mliveBean.setShareImgUrl(mapFromAndString.get("shareImgUrl"));
                    mliveBean.setShareContent(mapFromAndString.get("shareContent"));

                    // Service type strings "training", "webcast" and "meeting" map to the Gensee
                    // service types; any other value leaves InitParam's default.
                    InitParam initParam = new InitParam();
                    initParam.setDomain(domain);
                    initParam.setNickName("0303");
                    initParam.setNumber(number);
                    if ("training".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_TRAINING);
                    }
                    if ("webcast".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_CASTLINE);

                    }
                    if ("meeting".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_MEETING);

                    }
                    // The key "domain,number,serviceType" is the one initParamer uses to store the
                    // VOD id when a download begins, e.g. "d,12,training".
                    final StringBuffer vodIdKey = new StringBuffer();
                    vodIdKey.append(domain);
                    vodIdKey.append(",");
                    vodIdKey.append(number);
                    vodIdKey.append(",");
                    vodIdKey.append(serviceType);
                    // Two lookups chain together: the key gives the VOD id saved by the download
                    // path, and the VOD id gives the value saved by onDLFinish; an empty id makes
                    // the second lookup use "" as key.
                    String vodId = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, vodIdKey.toString(), "");
                    LogUtils.logMe("vodId :" + vodId);
                    // A non-empty value means the recording was downloaded, so the online
                    // resolution is skipped.
                    String loacalPath = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, vodId, "");
                    LogUtils.logMe("loacalPath :" + loacalPath);
                    if (TextUtils.isEmpty(loacalPath)) {
                        LogUtils.logMe("loacalPath is null :" + loacalPath);
                        // Must be set before getVodObject so onVodObject chooses playback instead
                        // of download.
                        MyApplication.isGO2PlayBack = true;
                        vodSite = new VodSite(MyWebViewActivity.this);
                        // Only onVodObject is overridden; with the flag true it sends message 101,
                        // with it false it stores the id under vodIdKey and fetches details.
                        vodSite.setVodListener(new ImpVodSiteOnVodListener() {
                            @Override
                            public void onVodObject(final String vodId) {
                                if (MyApplication.isGO2PlayBack) {
                                    MyWebViewActivity.this.mHandler.sendMessage(MyWebViewActivity.this.mHandler.obtainMessage(101, vodId));
                                } else {
                                    SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, vodIdKey.toString(), vodId);
                                    vodSite.getVodDetail(vodId);
                                }
                            }

                        });
                        vodSite.getVodObject(initParam);
                    } else {
                        LogUtils.logMe("loacalPath not null :" + loacalPath);
                        // Passes the VOD id; Go2PlayVideoDirect swaps it for the stored download
                        // value.
                        Go2PlayVideoDirect(vodId, mliveBean);
                    }
                }

                // Uploads the last recording in a background thread; without a recording no
                // callback is sent.
                if (funName.equals("uploadRecordSound")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String url = mapFromAndString.get("url");
                    if (mFile_RecordSound != null) {
                        UploadRecordSound uploadRecordSound = new UploadRecordSound(callBack, url);
                        uploadRecordSound.start();
                    }
                }
                // Plays the last recording and answers "1" when playback completes, "0" when
                // preparing fails, and nothing when there is no recording.
                if (funName.equals("playRecordSound")) {

                    // A new MediaPlayer replaces the field on every call; stopPlayRecordSound
                    // pauses whichever one is stored.
                    mediaPlayer = new MediaPlayer();
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    try {
                        if (mFile_RecordSound != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mFile_RecordSound.getAbsolutePath());
                            // prepare is synchronous, so the local file is ready before start.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    javascriptCallBack(callBack, "1");
                                }
                            });
                        }
                    } catch (IOException e) {
                        javascriptCallBack(callBack, "0");

                        e.printStackTrace();
                    }

                }
                // Answers "1" whether or not something was playing, and "0" only when no recording
                // file exists.
                if (funName.equals("stopPlayRecordSound")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    if (mFile_RecordSound != null) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPlayer.pause();
                                    javascriptCallBack(callBack, "1");
                                }
                            });
                        } else {
                            javascriptCallBack(callBack, "1");
                        }

                    } else {
                        javascriptCallBack(callBack, "0");
                    }
                }
                // Asks for storage, microphone and body sensor permission on the UI thread, then
                // starts recording; the callback is answered by startRecord.
                if (funName.equals("startRecordSound")) {
                    callBack_startrecordsound = callBack;

                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRxPermissions
                                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.BODY_SENSORS)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                // Recording start time; startRecord compares it with
                                                // the last stop time and stopRecord measures the
                                                // recording length from it.
                                                mStartTime = System.currentTimeMillis();
                                                startRecord(callBack);
                                            } else {
                                                new PermissionDiedDialog(MyWebViewActivity.this).setFinshActivityOnDismiss(false).setMessage("在设置-应用-洛基英语-权限中开启存储、麦克风、感应器,以正常使用洛基英语.").show();
                                            }
                                        }
                                    });
                        }
                    });

                }
                // The stop time must be set before stopRecord, which ignores stops less than 1000
                // ms after the start.
                if (funName.equals("stopRecordSound")) {
                    mEndTime = System.currentTimeMillis();
                    stopRecord(callBack);
                }


                // Plays an audio URL after the same combined permission request as recording; the
                // callback receives the start, completion and error results.
                if (funName.equals("playAudioUrl")) {
                    Map msg = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String audioUrl = (String) msg.get("audioUrl");
                    Log.e("666", "playAudioUrl msg: " + msg + "   audioUrl:" + audioUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRxPermissions
                                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.BODY_SENSORS)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                startPlayAudioUrl(callBack, audioUrl);
                                            } else {
                                                new PermissionDiedDialog(MyWebViewActivity.this).setFinshActivityOnDismiss(false).setMessage("在设置-应用-洛基英语-权限中开启存储、麦克风、感应器,以正常使用洛基英语.").show();
                                            }
                                        }
                                    });
                        }
                    });
                }

                // Also sets mEndTime, which the next startRecord compares with its start time.
                if (funName.equals("stopPlayAudioUrl")) {
                    mEndTime = System.currentTimeMillis();
                    MediaUtils.pause();
                    Log.e("666", "stopPlayAudioUrl ");
                    javascriptCallBack(callBack, "1");
                }

                // Stores the login data in preferences, including "username", which goLive uses to
                // find trial usage, then sets the push alias; the result goes to the "callback"
                // argument, not the bridge callback.
                if (funName.equals("IMLogin")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String phone = mapFromAndString.get("phone");
                    final String password = mapFromAndString.get("password");
                    final String img = mapFromAndString.get("img");
                    final String nickname = mapFromAndString.get("nickname");
                    String shortLoginInfo = mapFromAndString.get("shortLoginInfo");
                    String loginData = mapFromAndString.get("loginData");
                    final String callBackLogin = mapFromAndString.get("callback");
                    try {
                        // Several keys are written through SharedPreferencesUtil and img and
                        // nickname again into the "user" preferences file, so readers of either
                        // store see them.
                        SharedPreferencesUtil.setString(MyWebViewActivity.this, "loginData", loginData);
                        SharedPreferencesUtil.setString(MyWebViewActivity.this, "shortLoginInfo", shortLoginInfo);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "img", img);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "nickname", nickname);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "username", phone);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "pwd", password);
                        // commit writes synchronously, so the values are on disk before "1" is
                        // sent.
                        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                        editor.putString("img", img);
                        editor.putString("nickname", nickname);
                        editor.commit();
                        MyUtils.setAlias();
                        javascriptCallBack(callBackLogin, "1");
                    } catch (final Exception e) {
                        MyWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, "登陆出现错：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        javascriptCallBack(callBackLogin, "0");
                    }

                }

                // Clears stored user data and the push alias, saves project download state and
                // releases the Gensee downloader; the next initParamer creates a new one.
                if (funName.equals("IMExit")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String callBackLogin = mapFromAndString.get("callback");
                    MyUtils.clearSharedPreferenceData(MyWebViewActivity.this);
                    MyUtils.clearAlias(getApplicationContext());
                    try {
                        MyUtils.saveProjectState();
                        // Nulled after release so initParamer knows to create a new instance.
                        if (mVodDownLoader != null) {
                            mVodDownLoader.release();
                            mVodDownLoader = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    javascriptCallBack(callBackLogin, "1");
                }

                // Updates the avatar in both preference stores; no callback is sent.
                if (funName.equals("updateIMImg")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String img = mapFromAndString.get("headerimg");
                    SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "img", img);
                    SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                    editor.putString("img", img);
                    editor.commit();
                }

                // Opens the share panel with the page's title, text, link and image; the outcome
                // reaches shareSuccess through umShareListener or the WeChat share event.
                if (funName.equals("shared")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String title = mapFromAndString.get("title");
                    final String content = mapFromAndString.get("content");
                    final String url = mapFromAndString.get("url");
                    final String imgUrl = mapFromAndString.get("imgUrl");
                    final String shareWXOnly = mapFromAndString.get("shareWXOnly");
                    Log.e("888", "shareWXOnly" + shareWXOnly);
                    shareSuccess = callBack;
                    // Every "raet" in the link and image URL is turned back into "&"; a missing
                    // url or imgUrl makes replace throw.
                    String decode = url.replace("raet","&");

                    String imgUrlReplace = imgUrl.replace("raet", "&");
                    // Posted to mHandler so the share panel is built on the handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            String shareTitle = title;
                            String shareContent = content;
                            String shareUrl = decode;
                            String shareImgUrl = imgUrlReplace;
                            //分享title（默认值：洛基英语）
                            shareTitle = TextUtils.isEmpty(shareTitle) ? "洛基英语" : shareTitle;
                            //分享内容; (默认值：“ ”)
                            shareContent = TextUtils.isEmpty(shareContent) ? " " : shareContent;
                            //分享图地址; (默认值：“”)
                            shareImgUrl = TextUtils.isEmpty(shareImgUrl) ? "" : shareImgUrl;
                            UmengShareUtil.init(MyWebViewActivity.this, shareTitle, shareContent, shareUrl, shareImgUrl, shareWXOnly);
                        }
                    });
                }

                // Lets the user pick or take a picture and returns it to the page as Base64
                // instead of uploading it; the width is the screen width.
                if (funName.equals("getimg")) {
                    getImgCallBack = "" + callBack;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLocalPicture(ScreenUtils.getScreenWidth(MyWebViewActivity.this), callBack);
                        }
                    });
                    // Read in onPictureChoosed once the picture arrives, which is after this line
                    // because the picker needs user action.
                    isGetImg = true;
                }

                // Lets the user pick or take a picture and uploads it to the given URL; mCallback
                // receives the response and callback2 the upload start.
                if (funName.equals("getpic")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    // A missing or non-numeric width throws out of this call before any state is
                    // changed except nothing, since parsing comes first.
                    int width = Integer.parseInt(mapFromAndString.get("width"));
                    urlUpload = mapFromAndString.get("url");
                    mCallback2 = mapFromAndString.get("callback2");
                    getLocalPicture(width, callBack);
                    isGetImg = false;
                }

                // Opens the full screen player for result; request code 20000 with result code
                // 20002 returns position and status through message 20002.
                if (funName.equals("callPlayer")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String videoUrl = mapFromAndString.get("videoAddress");
                    String currentPostion = mapFromAndString.get("currentPosition");
                    String currentStatus = mapFromAndString.get("currentStatus");
                    callBackCallPlayer = mapFromAndString.get("callBack");
                    Intent intent = new Intent(MyWebViewActivity.this, FullScreenPlayActivity.class);
                    intent.putExtra("videoAddress", videoUrl);
                    intent.putExtra("currentPosition", currentPostion);
                    intent.putExtra("currentStatus", currentStatus);
                    startActivityForResult(intent, 20000);
                }
                // Opens a landscape web page for the video address and answers "1" immediately,
                // without waiting for that page.
                if (funName.equals("go2HorrizontalWeb")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String videoUrl = mapFromAndString.get("videoAddress");
                    Log.e("888", "videoAddress:" + videoUrl);
                    callBackCallPlayer = mapFromAndString.get("callBack");
                    Intent intent = new Intent(MyWebViewActivity.this, HorrizontalWebViewActivity.class);
                    intent.putExtra("videoAddress", videoUrl);
                    startActivity(intent);
                    javascriptCallBack(callBackCallPlayer, "1");
                }

                // Shows the image browser at the given index with a scale-and-fade transition; no
                // callback is sent.
                if (funName.equals("showPhotoBrowser")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String mCurrentIndex = mapFromAndString.get("currentIndex");
                    String mImageStrs = mapFromAndString.get("images");
                    Intent intent = new Intent(MyWebViewActivity.this, ShowImageActivity.class);
                    intent.putExtra("currentIndex", mCurrentIndex);
                    intent.putExtra("images", mImageStrs);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_fade_in, R.anim.scale_fade_out);
                }

                // The chosen date returns in onActivityResult under request code 43.
                if (funName.equals("openCalendar")) {
                    Intent intent = new Intent(MyWebViewActivity.this, CalendarActivity.class);
                    startActivityForResult(intent, 43);
                    open_mCallback2 = callBack;

                }

                // Answers "1" after launching the QQ app when MyUtils reports it installed,
                // otherwise "0".
                if (funName.equals("goQQ")) {
                    if (MyUtils.isQQClientAvailable(MyWebViewActivity.this)) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        javascriptCallBack(callBack, "1");
                    } else {
                        javascriptCallBack(callBack, "0");
                    }

                }

                // Copies the string to the clipboard on the UI thread and answers "1".
                if (funName.equals("pasteByString")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    final String paste = mapFromAndString.get("pasteString");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            onClickCopy(paste, callBack);
                        }
                    });
                }

                // Here the callback slot carries the URL to open; argStr[0] is the showtitle flag
                // and argStr[1] the title for the new page's initTitle.
                if (funName.equals("jumpToWebView")) {
                    Intent intent = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
                    intent.putExtra("url", callBack);
                    intent.putExtra("showtitle_webview", "" + argStr[0]);
                    intent.putExtra("title", argStr[1]);
                    startActivity(intent);

                    // An optional third argument of "1" closes this page after the new one starts.
                    if (argStr.length > 2) {
                        if (!TextUtils.isEmpty(argStr[2]) && argStr[2].equals("1")) {
                            finish();
                        }
                    }
                }

                // "backReloadWebView" set to "1" makes this page reload once the next time it
                // resumes.
                if (funName.equals("goToWebView")) {
                    Map<String, String> map = FunctionUtil.getMapFromAndString(argStr[0]);
                    if (map != null && !map.isEmpty()) {
                        if (!TextUtils.isEmpty(map.get("backReloadWebView"))
                                && "1".equals(map.get("backReloadWebView"))) {
                            // 标记：返回本页时刷新
                            needRefresh = true;
                        }
                    }
                    LogUtils.logMe("myWeb goToWebView  callBack:" + callBack + ", args :" + argStr);
                    // The next page's intent is built by JumpToWebViewFunctionUtils from the
                    // callback and arguments.
                    JumpToWebViewFunctionUtils.jump2NextPage(MyWebViewActivity.this, callBack, argStr);

                }

                // Stores a page value under the given "Key"; no callback is sent.
                if (funName.equals("saveData")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    SharedPreferencesUtil.setString(MyWebViewActivity.this, mapFromAndString.get("Key"), mapFromAndString.get("Value"));
                }

                if (funName.equals("getData")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    // The default is a single space because javascriptCallBack skips empty data,
                    // so the page still gets a reply for a missing key.
                    String value = SharedPreferencesUtil.getString(MyWebViewActivity.this, mapFromAndString.get("Key"), " ");
                    javascriptCallBack(callBack, value);
                }

                // Each live MyWebViewActivity, this one included, finishes when this event reaches
                // its onEventMainThread(FirstEvent).
                if (funName.equals("popToRootWebView")) {
                    EventBus.getDefault().post(new MyWebViewActivity.FirstEvent(true));
                }

                // From now on the back key calls this page function instead of closing the
                // activity.
                if (funName.equals("goBack")) {
                    callBackForBackKey = callBack;

                }

                // Shares a Base64 picture through a grid of share platforms; the page gets "2"
                // when no platform is available, "0" when a platform is tapped, and later "1", "2"
                // or "3" from umShareListener, or "3" when the sheet is cancelled.
                if (funName.equals("sharePicOnly")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String sharePicBase64 = mapFromAndString.get("picUrl");
                    final String type = mapFromAndString.get("type");

                    shareSuccess = callBack;
                    // A value that cannot be decoded gives null and only shows a toast, with no
                    // page callback.
                    final Bitmap bitmap = BitmapUtil.stringtoBitmap(sharePicBase64);
                    if (bitmap != null) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                final UMImage image = new UMImage(MyWebViewActivity.this, bitmap);
                                UMImage thumb = new UMImage(MyWebViewActivity.this, bitmap);
                                image.setThumb(thumb);
                                //友盟分享
                                SHARE_MEDIA[] shareMedias = UmengShareUtil.getShareMedias(MyWebViewActivity.this, type);
                                // An empty platform list for the requested type answers "2" and
                                // shows a toast instead of an empty sheet.
                                if (shareMedias == null || shareMedias.length == 0) {
                                    javascriptCallBack(shareSuccess, "2");
                                    Toast.makeText(MyWebViewActivity.this, "未找到可分享的平台.", Toast.LENGTH_LONG).show();
                                } else {
                                    QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(MyWebViewActivity.this);
                                    // Each platform becomes a grid item tagged with its
                                    // SHARE_MEDIA, which the click listener reads back from the
                                    // item view.
                                    for (SHARE_MEDIA shareMedia : shareMedias) {
                                        SnsPlatform snsPlatform = shareMedia.toSnsPlatform();
                                        int resId = getResources().getIdentifier(snsPlatform.mShowWord, "string", getApplicationInfo().packageName);
                                        int iconResId = getResources().getIdentifier(snsPlatform.mIcon, "drawable", getApplicationInfo().packageName);
                                        builder.addItem(iconResId, snsPlatform.mShowWord, shareMedia, 0);
                                    }
                                    qmuiBottomSheet = builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                                            // "0" marks that a platform was chosen; the final
                                            // result comes from umShareListener.
                                            javascriptCallBack(shareSuccess, "0");

                                            SHARE_MEDIA tag = (SHARE_MEDIA) itemView.getTag();
                                            // Sina Weibo gets a text next to the image; other
                                            // platforms share the image alone.
                                            if (tag == SHARE_MEDIA.SINA) {
                                                new ShareAction(MyWebViewActivity.this).setPlatform(tag).withText("分享图片").setCallback(umShareListener).withMedia(image).share();
                                            } else {
                                                new ShareAction(MyWebViewActivity.this)
                                                        .setPlatform(tag)//传入平台
                                                        .withMedia(image)
                                                        .setCallback(umShareListener)//回调监听器
                                                        .share();
                                            }

                                        }
                                    }).setButtonText("取消分享").setButtonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The button cancels rather than dismisses, so the
                                            // cancel listener below reports "3".
                                            if (qmuiBottomSheet != null) {
                                                qmuiBottomSheet.cancel();
                                            }
                                        }
                                    }).build();
                                    // Back key and outside touches cannot close the sheet, so the
                                    // cancel button is the only way out besides choosing; the
                                    // flags are set again after show.
                                    qmuiBottomSheet.setCancelable(false);
                                    qmuiBottomSheet.setCanceledOnTouchOutside(false);
                                    // Cancelling the sheet reports "3", the same value
                                    // umShareListener uses for a cancelled share.
                                    qmuiBottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            javascriptCallBack(shareSuccess, "3");
                                        }
                                    });
                                    qmuiBottomSheet.show();
                                    qmuiBottomSheet.setCancelable(false);
                                    qmuiBottomSheet.setCanceledOnTouchOutside(false);
                                }

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(MyWebViewActivity.this, "获取的base64有问题", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                // Downloads a PDF with progress shown in the overlay, then hands it to an
                // installed PDF viewer; failures only show toasts and no page callback is sent.
                if (funName.equals("openPDF")) {
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    String pdfUrl = mapFromAndString.get("pdfUrl");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is reset to 0 before the overlay shows, so a previous
                            // download's value is not seen.
                            barHorizontal.setProgress(0);
                            progressBarHorizontal.setVisibility(View.VISIBLE);
                        }
                    });
                    // The file goes into the "download" folder handled by DownloadUtil; its
                    // listener methods may run off the UI thread, so each one wraps view changes
                    // in runOnUiThread.
                    DownloadUtil.get().download(pdfUrl, "download", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(final File file) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBarHorizontal.setVisibility(View.GONE);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    //匹配
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    try {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 如果在Android7.0以上,使用FileProvider获取Uri
                                            Uri contentUri = FileProvider.getUriForFile(MyWebViewActivity.this, getPackageName() + ".provider", file);
                                            intent.setDataAndType(contentUri, "application/pdf");
                                            // Read and write access is granted to every activity
                                            // that matches the view intent, since the viewer that
                                            // will open it is not known yet.
                                            grantUriPermission(MyWebViewActivity.this, contentUri, intent); //给Uri临时访问权限
                                        } else { // 否则使用Uri.fromFile(file)方法获取Uri
                                            Uri uri = Uri.fromFile(file);
                                            //intent设置数据(Uri)路径
                                            intent.setDataAndType(uri, "application/pdf");
                                        }
                                        startActivity(intent);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Toast.makeText(MyWebViewActivity.this, "手机暂无pdf阅读器，请下载后重试", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                        }

                        @Override
                        public void onDownloading(final int progress) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Values from DownloadUtil are set directly on the bar.
                                    barHorizontal.setProgress(progress);
                                }
                            });

                        }

                        @Override
                        public void onDownloadFailed() {
                            // A failed download hides the overlay and shows a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBarHorizontal.setVisibility(View.GONE);
                                    Toast.makeText(MyWebViewActivity.this, "下载PDF出错，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                }
                //关闭webView并标记上一个页面是否刷新
                if (funName.equals("closeWebView")) {
                    // The callback slot carries a flag here: "reloadWebView" sets the shared flag
                    // that the page shown next reads in onResume, any other value clears it.
                    if (!TextUtils.isEmpty(callBack) && callBack.equals("reloadWebView")) {
                        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", true);
                    }else {
                        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", false);
                    }
                    // This if/else chain covers only closeWebView, startEvaluation and
                    // stopEvaluation; the earlier feature checks are independent ifs.
                    finish();
                } else if (funName.equals("startEvaluation")) { //开始录音评测
                    // Audio playing through MediaUtils is paused so it does not get into the
                    // evaluation recording.
                    MediaUtils.pause();
                    Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
                    Log.e("666","startEvaluation:"+(mapFromAndString!=null?mapFromAndString.toString():""));
                    final String callbackAutoStop = mapFromAndString.get("callback1");
                    String coreType = mapFromAndString.get("coreType");
                    // Empty coreType defaults to "1".
                    coreType = TextUtils.isEmpty(coreType) ? "1" : coreType;
                    String evaluationString = mapFromAndString.get("evaluationString");
                    String rank = mapFromAndString.get("rank");
                    String precision = mapFromAndString.get("precision");
                    // Empty precision defaults to 1.0; a non-numeric value makes Float.valueOf
                    // throw out of this call.
                    float precisionF = !TextUtils.isEmpty(precision) ? Float.valueOf(precision) : 1.0f;


                    // The callback receives "1" once recording starts; "callback1" receives the
                    // result when recording stops on its own after timing out.
                    SingSongUtils.getInstance().recordStart(coreType, evaluationString, rank, precisionF, new SingSongUtils.SingSongRecordStartListener() {
                        @Override
                        public void onRecordStartError() {
                        }

                        @Override
                        public void onRecordStart() {
                            javascriptCallBack(callBack, "1");
                        }

                        @Override
                        public void onRecordStartTimeOut(final String result) {
                            Log.e("666999","onRecordStartTimeOut  result : " +result);
                            // The automatic stop result goes to "callback1" from the arguments,
                            // not to the bridge callback.
                            javascriptCallBack(callbackAutoStop, result);
                        }


                    });
                } else if (funName.equals("stopEvaluation")) { //停止录音评测
                    // Stops the evaluation recording and returns its result to the callback.
                    Log.e("666999","stopEvaluation:"+FunctionUtil.getMapFromAndString(argStr[0]).toString());
                    SingSongUtils.getInstance().recordStop(new SingSongUtils.SingSongRecordEndListener() {
                        @Override
                        public void onRecordPath(String path) {
                        }

                        @Override
                        public void onRecordResult(final String result) {
                            Log.e("666999","stopEvaluation  result:"+result);
                            // Each single quote in the result is replaced by "#dyh#" before
                            // sending, so the page has to turn "#dyh#" back into a quote.
                            String replace = result.replace("'", "#dyh#");
                            Log.e("666999","stopEvaluation  replace:"+replace);
                            javascriptCallBack(callBack, replace);
                        }

                    });
                }

            }
        };

        // JavaScript must be on for the page to call FMJsBridge and for javascriptCallBack's
        // "javascript:" URLs to run.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setDefaultTextEncodingName("utf-8");

        webview.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
        webview.setHorizontalScrollbarOverlay(false);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        // On Lollipop and later mixed HTTP content on HTTPS pages is allowed in compatibility
        // mode; earlier versions allow it by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // File access is enabled so the page can load local files; the call is repeated below with
        // the same value.
        webview.getSettings().setAllowFileAccess(true);

        // LOAD_NO_CACHE fetches every resource from the network, so an offline page fails and
        // shows the no-network layer.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存，只从网络加载数据


        webview.getSettings().setAllowFileAccess(true);

        webview.getSettings().setAppCacheEnabled(true);// 支持应用缓存

        // DOM storage and the database are enabled because pages may keep data in localStorage or
        // Web SQL.
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);

        // Hardware layer rendering for the WebView.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Kept in a final local so the WebViewClient can notify it in onPageStarted.
        final JSInterface jsInterface = new JSInterface(funinterface);
        // Pages reach funinterface through the object registered under the name "FMJsBridge".
        webview.addJavascriptInterface(jsInterface, "FMJsBridge");

        //设置WebChromeClient类
        webview.setWebChromeClient(new ReWebChomeClient(null, this, this));

        // Handles load errors, certificate errors, page starts and links with non-web schemes.
        WebViewClient client = new WebViewClient() {
            /**
             * 网页加载出错时显示无网络页面
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The visibility check makes repeated errors during one failed load switch the
                // views only once.
                if (noNetWork.getVisibility() == View.GONE) {
                    noNetWork.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }

            /**
             * 证书校验失败时不继续加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel stops the load, so pages with certificate errors never display.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bridge is told about each page start before the network check, including
                // when the check only shows a toast.
                jsInterface.onPageStarted(url);

                // getNetworkType returning -1 means no connection: a toast is shown and the base
                // implementation is skipped.
                if (FunctionUtil.getNetworkType(MyWebViewActivity.this) == -1) {
                    Toast.makeText(MyWebViewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Links with a scheme other than http or https, such as "tel:123", go to the
                // system with ACTION_VIEW and the URL is shown in a toast; the WebView does not
                // load them.
                String scheme = null;
                try {
                    Uri uri = Uri.parse(urlStr);
                    scheme = uri.getScheme();
                    if (scheme != null) {
                        // URLs without a scheme are loaded by the WebView.
                        if (!"http".equals(scheme) && !"https".equals(scheme)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            Toast.makeText(MyWebViewActivity.this, urlStr, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                }
                // A failure such as ActivityNotFoundException, when no app handles the scheme, is
                // caught above and the URL falls through to the default handling.
                return super.shouldOverrideUrlLoading(view, urlStr);
            }
        };
        webview.setWebViewClient(client);
        // Loads the URL from the "url" extra or the ToolbarBean; the bridge and clients are
        // already in place.
        webview.loadUrl(mUrl);

        // Found after loadUrl; load errors reach onReceivedError only later through the WebView's
        // callbacks.
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        reload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload tries the current page again and swaps back to the WebView right away;
                // another failure shows the no-network layer again.
                webview.reload();
                noNetWork.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
        });

        // Runs last in onCreate so manager is set before the page can trigger a BaiJiaYun call.
        initBjy();
    }

    /**
     * Sets mStartTime like startRecordSound, then plays the URL through MediaUtils; the callback
     * gets "1" when playback starts and "1" again when it completes, or "0" on error.
     */
    private void startPlayAudioUrl(final String callback, final String audioUrl) {
        mStartTime = System.currentTimeMillis();
        MediaUtils.playSound(this, audioUrl, 0, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("666", "onCompletion");
                javascriptCallBack(callback, "1");

            }
        }, new MediaUtils.OnMp3StartListener() {
            @Override
            public void onMp3Start() {
                Log.e("666", "onMp3Start");
                javascriptCallBack(callback, "1");
            }
        }, new MediaUtils.OnMp3ErrorListener() {
            @Override
            public void onMp3Error() {
                Log.e("666", "onMp3Error");
                javascriptCallBack(callback, "0");
            }
        });
    }

    /**
     * Grants the content Uri to each activity that matches the intent; MATCH_DEFAULT_ONLY fits
     * because the intent carries CATEGORY_DEFAULT.
     */
    private void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * 实现文本复制功能
     */
    public void onClickCopy(String content, String callback) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older android.text.ClipboardManager, whose setText the clipboard service object
        // also supports; the page always gets "1".
        cmb.setText(content);
        javascriptCallBack(callback, "1");
    }

    /**
     * Set by the "goBack" bridge call; once set, the back key calls this page function instead of
     * leaving.
     */
    private String callBackForBackKey;

    /**
     * With a page handler stored the activity stays open, so the page decides whether to navigate
     * back.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(callBackForBackKey)) {
            super.onBackPressed();
        } else {
            javascriptCallBack(callBackForBackKey);
        }
    }

    /**
     * Starts a Gensee download for one recording number: it builds InitParam with download
     * enabled, asks VodSite for the VOD object, and the listener stores the VOD id under
     * "domain,number,type" and requests details, after which onVodDetail queues the download.
     */
    public void initParamer(String number_info, String type, String domain) {
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(number_info);
        initParam.setNickName("0303");
        if ("training".equals(type)) {
            initParam.setServiceType(ServiceType.ST_TRAINING);
        }
        if ("webcast".equals(type)) {
            initParam.setServiceType(ServiceType.ST_CASTLINE);

        }
        if ("meeting".equals(type)) {
            initParam.setServiceType(ServiceType.ST_MEETING);

        }
        // setDownload(true) marks the request for downloading instead of playing.
        initParam.setDownload(true);
        // Same key format goPlayback reads to find the VOD id, e.g. "d,12,training".
        final StringBuffer vodIdKey = new StringBuffer();
        vodIdKey.append(domain);
        vodIdKey.append(",");
        vodIdKey.append(number_info);
        vodIdKey.append(",");
        vodIdKey.append(type);
        // The downloader is recreated after IMExit released it; auto-download-next is set again in
        // both cases.
        if (mVodDownLoader == null) {
            mVodDownLoader = VodDownLoader.instance(this, this, null);
            mVodDownLoader.setAutoDownloadNext(true);
        }
        mVodDownLoader.setAutoDownloadNext(true);
        vodSite = new VodSite(MyWebViewActivity.this);
        // With isGO2PlayBack false, as startDownload and download set it, the VOD id is saved for
        // goPlayback and details are fetched; with it true the player opens instead.
        vodSite.setVodListener(new ImpVodSiteOnVodListener() {
            @Override
            public void onVodObject(final String vodId) {
                if (MyApplication.isGO2PlayBack) {
                    MyWebViewActivity.this.mHandler.sendMessage(MyWebViewActivity.this.mHandler.obtainMessage(101, vodId));
                } else {
                    SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, vodIdKey.toString(), vodId);
                    vodSite.getVodDetail(vodId);
                }
            }
        });
        vodSite.getVodObject(initParam);
    }

    /**
     * Deletes one course from a project: its row, its downloaded files in the matching engine and
     * its saved playback value; then either removes the whole project or recounts it.
     */
    public void deleteNums(String callback, String num_zhibo, String projectCode_info) {
        ClassInfoData classInfoData = DataSupport.where("projectCode = ?", projectCode_info).findFirst(ClassInfoData.class, true);
        String result = "";
        ArrayList<DownListInfoData> listInfoDataArrayList = new ArrayList<>();
        // An unknown project or one without courses returns without changes.
        if (classInfoData == null || classInfoData.getCourseBeanList() == null || classInfoData.getCourseBeanList().isEmpty()) {
            result += num_zhibo + ",";
            return;
        }
        listInfoDataArrayList = classInfoData.getCourseBeanList();

        DownListInfoData downListInfoData = null;
        List<DownListInfoData> classListInfoDataList = classInfoData.getCourseBeanList();
        // Room rows (type 1) match on classId, recording rows on number, the same rule
        // pauseDownload and startDownload use.
        for (DownListInfoData data : classListInfoDataList) {
            int type = data.getType();
            String num_zhibo_data = "";
            if (type == 1) {//直播
                num_zhibo_data = data.getClassId();
            } else {
                num_zhibo_data = data.getNumber();//点播
            }
            // The first matching row is deleted from the database and kept for the cleanup below.
            if (num_zhibo_data.equals(num_zhibo)) {
                data.delete();
                downListInfoData = data;
                break;
            }
        }

        if (downListInfoData == null) {
            return;
        }
        int type = downListInfoData.getType();
        DownloadTask downloadTask = null;
        // BaiJiaYun files are deleted through the session-0 task for the room; a non-numeric
        // classId is logged and leaves the files alone.
        if (type == 1) {//删除直播
            try {
                downloadTask = manager.getTaskByRoom(Long.parseLong(downListInfoData.getClassId()), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (downloadTask != null) {
                downloadTask.deleteFiles();
            }
        } else {
            // Gensee recordings are removed from the downloader by their download id.
            mVodDownLoader.delete(downListInfoData.getDownLoadId());
        }
        // Clears the value onDLFinish stored under this download id, so goPlayback no longer
        // treats the course as downloaded.
        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, downListInfoData.getDownLoadId(), "");
        // A project counting one course or fewer is deleted entirely instead of being recounted.
        if (classInfoData.getTotalNumber() <= 1) {//移除此项目
            classInfoData.delete();
        } else {
            if (downListInfoData != null && listInfoDataArrayList.contains(downListInfoData)) {
                listInfoDataArrayList.remove(downListInfoData);
            }
            classInfoData.setCourseBeanList(listInfoDataArrayList);

            // Total becomes the remaining list size.
            classInfoData.setTotalNumber(listInfoDataArrayList.size());
            // Only a finished course (state 4, the value onDLFinish sets) lowers the downloaded
            // count.
            if (downListInfoData.getState() == 4) {
                classInfoData.setDownloadedNum(classInfoData.getDownloadedNum() - 1);
            }
            float totalPersent = 0;
            classListInfoDataList = classInfoData.getCourseBeanList();
            for (DownListInfoData data : classListInfoDataList) {
                totalPersent += data.getPercent();
            }
            // Project percent is the average of the remaining rows, e.g. rows at 100 and 50 give
            // 75.
            classInfoData.setProjectPercent(totalPersent / classInfoData.getCourseBeanList().size());
            classInfoData.save();
        }

    }

    /**
     * Stores the callback and target width, derives the height, then shows the camera or gallery
     * popup.
     */
    public void getLocalPicture(int width, String callback) {
        mCallback = callback;
        mChoosePhotoReqWidth = width;
        // Integer division makes the screen ratio whole, e.g. 1080x1920 gives 1920/1080 = 1, so
        // the height equals the width; 1080x2340 gives 2.
        mChoosePhotoReqHeight = width * (UIUtil.getScreenHeight(this) / UIUtil.getScreenWidth(this));
        // Posted to mHandler so the popup is shown on the handler's thread whichever thread called
        // this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sPopWindow = new SelectPicPopupWindow(MyWebViewActivity.this, itemsOnClick);
                sPopWindow.showAtLocation(webview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Opens the system picker for any image type under request code 1001.
     */
    protected void launchPictureChoose() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            FileHelp.checkOrCreateDirectory(FileHelp.getPictureChooseFilePath(this));
            // The old picture-choose file is deleted so onPictureChooseResult's existence check
            // cannot pick up a file left from an earlier choice.
            FileHelp.deleteFile(FileHelp.getPictureChooseFilePath(this));
            // startActivityForResult来启动
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera or gallery popup, replaced on each getLocalPicture and dismissed by
     * dissmissPopup.
     */
    SelectPicPopupWindow sPopWindow;
    private static final int PERMISSION_CODE_maikefeng = 997;
    private static final int PERMISSION_CODE_zhaoxiang = 998;

    /**
     * Dismisses only when the popup exists and is still showing.
     */
    private void dissmissPopup() {
        if (sPopWindow != null) {
            if (sPopWindow.isShowing()) {
                sPopWindow.dismiss();
            }
        }
    }

    /**
     * Takes a photo into the camera save path so the result can be read from that file instead of
     * from the returned intent; any failure is only logged.
     */
    protected void launchCamera() {
        try {


            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FileHelp.checkOrCreateDirectory(MyUtils.getCameraSaveFilePath(this));
            //7.0以后使用这种方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 the camera gets a FileProvider content Uri; earlier versions
                // get a plain file Uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(MyUtils
                        .getCameraSaveFilePath(this)));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MyUtils
                        .getCameraSaveFilePath(this))));
            }
            // The result arrives in onActivityResult under request code 1000.
            startActivityForResult(intent, 1000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the argument as data to the callback stored by getLocalPicture.
     */
    public void sendcapture(final String callback) {
        javascriptCallBack(mCallback, callback);
    }

    /**
     * The intent is not read: the camera wrote to the fixed save path given as EXTRA_OUTPUT.
     */
    public void onCameraResult(Intent intent) {
        final String path = MyUtils
                .getCameraSaveFilePath(this);
        // The photo is compressed in place to the requested size, and onPictureChoosed compresses
        // the same file once more.
        FileHelp.compressBitmapFile(path, path, mChoosePhotoReqWidth, mChoosePhotoReqHeight);
        onPictureChoosed(path, null);
    }

    /**
     * Compresses the chosen file in place, then either returns it as Base64 to getImgCallBack or
     * uploads it on a new thread, chosen by isGetImg.
     */
    protected void onPictureChoosed(String path, String asFileName) {
        if (!TextUtils.isEmpty(path)) {
            mFile = new File(path);
            FileHelp.compressBitmapFile(mFile.getAbsolutePath(), mFile.getAbsolutePath(), mChoosePhotoReqWidth, mChoosePhotoReqHeight);
            // "getimg" sets the flag and "getpic" clears it, so the last of the two calls decides.
            if (isGetImg) {
                try {
                    String base64Str = FunctionUtil.Bitmap2StrByBase64(path);
                    if (!TextUtils.isEmpty(getImgCallBack)) {
                        javascriptCallBack(getImgCallBack, base64Str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The upload runs on its own thread; its results return through messages 8000 and
                // 8001.
                new Thread(new UploadRunable()).start();

            }
        } else {
            Toast.makeText(MyWebViewActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    //图片获取完毕后上传的线程
    class UploadRunable implements Runnable {
        /**
         * Announces the start through message 8000 and a direct callback, uploads mFile to
         * urlUpload on this thread, then passes the response to message 8001.
         */
        @Override
        public void run() {
            mHandler.sendEmptyMessage(8000);
            javascriptCallBack(mCallback2);
            String s = UploadUtil.uploadFile(mFile, urlUpload);
            Message msg = new Message();
            msg.what = 8001;
            msg.obj = s;
            mHandler.sendMessage(msg);

        }
    }

    /**
     * Finds the chosen picture from one of four sources: a file already at the picture-choose
     * path, a content Uri resolved through MediaStore, a file Uri, or a Bitmap in the "data"
     * extra.
     */
    public void onPictureChooseResult(Intent intent) {
        if (null != intent) {
            // A file at the picture-choose path is used as is; launchPictureChoose deleted any
            // older one before starting the picker.
            if (new File(FileHelp.getPictureChooseFilePath(this)).exists()) {
                onPictureChoosed(FileHelp.getPictureChooseFilePath(this), null);
            } else {
                Uri uri = intent.getData();
                // Content Uris are queried for display name and data path.
                if (uri != null && (uri + "").startsWith("content")) {
                    Cursor cursor = getContentResolver().query(uri,
                            new String[]{
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DATA
                            }, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String fileName = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                            String path = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            // The second read uses MediaColumns.DATA, the same column name as
                            // Images.Media.DATA, so it returns the same value.
                            if (path == null) {
                                path = cursor.getString(cursor
                                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            }
                            // Without a file path the bitmap is decoded from the Uri, saved at
                            // quality 90 into the picture-choose file and compressed there.
                            if (path == null) {
                                try {
                                    String chooseFile = FileHelp.getPictureChooseFilePath(this);
                                    FileHelp.saveBitmapToFile(chooseFile,
                                            MediaStore.Images.Media.getBitmap(getContentResolver(), uri), 90);
                                    FileHelp.compressBitmapFile(chooseFile, chooseFile,
                                            mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                                    onPictureChoosed(chooseFile, fileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The failure is rethrown; onActivityResult wraps this call in
                                    // a try, so it ends there as a logged exception.
                                    throw new NullPointerException("从相册获取图片失败");
                                }
                            } else {
                                // With compression on, the compressed copy at the picture-choose
                                // path is what onPictureChoosed receives; otherwise the gallery
                                // path is used directly.
                                if (mIsChoosePhotoCompression) {
                                    FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(this),
                                            path, mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                                    onPictureChoosed(FileHelp.getPictureChooseFilePath(this), fileName);
                                } else {
                                    onPictureChoosed(path, fileName);
                                }
                            }
                        }
                    }
                } else if (uri != null && uri.toString().startsWith("file")) {
                    // File Uris are compressed into the picture-choose path, which is then used; a
                    // file that does not exist is ignored.
                    File file = new File(uri.getPath());
                    if (file != null && file.exists()) {
                        FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(this), file.getPath(),
                                mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                        onPictureChoosed(FileHelp.getPictureChooseFilePath(this), file.getName());
                    }
                } else {
                    // Some pickers return a thumbnail Bitmap in "data", which is saved and
                    // optionally compressed at the picture-choose path.
                    Parcelable extra = intent.getParcelableExtra("data");
                    if (extra != null && extra instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) extra;
                        FileHelp.saveBitmapToFile(FileHelp.getPictureChooseFilePath(this), bitmap);
                        if (mIsChoosePhotoCompression) {
                            FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(this),
                                    FileHelp.getPictureChooseFilePath(this), mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                        }
                        onPictureChoosed(FileHelp.getPictureChooseFilePath(this), null);
                    }

                }
            }
        }
    }


    /**
     * Upload target from "getpic", read by UploadRunable.
     */
    private String urlUpload = "";
    /**
     * True when the chosen picture goes back as Base64, false when it is uploaded.
     */
    private boolean isGetImg = false;
    /**
     * Page callback for the Base64 result of "getimg".
     */
    private String getImgCallBack = "";


    /**
     * Routes results by request code: 1000 and 66536 camera, 1001 and 66537 gallery, 1003 file
     * chooser, 1005 and 1006 the options dialog, 43 calendar, and 20000 the full screen player;
     * cancelled chooser requests answer null so the WebView can ask again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK reaches these branches, so a cancelled camera or gallery leaves the
            // page without a callback.
            if (requestCode == 1000 || requestCode == 66536) {
                onCameraResult(intent);

            } else if (requestCode == 1001 || requestCode == 66537) {
                // Exceptions while reading the gallery result, including the one thrown for a
                // failed decode, are logged here.
                try {
                    onPictureChooseResult(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1003) {
                // Nothing is answered when no chooser callback is waiting.
                if (null == mUploadMessage && null == mUploadCallbackAboveL)
                    return;

                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                // The multi-file callback wins when both are set.
                if (mUploadCallbackAboveL != null) {

                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {

                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }

            } else if (requestCode == 1005 || requestCode == 1006) {
                try {

                    // Both single and multi callbacks can be waiting on 1005 and 1006; with
                    // neither set there is nothing to answer.
                    if (null == mUploadMsg && null == mUploadCallbackAboveL)
                        return;

                    // The path comes from ImageUtil.retrievePath using the launched intent and the
                    // result, and is returned as a file Uri.
                    if (mUploadMsg != null) {
                        String sourcePath = ImageUtil.retrievePath(MyWebViewActivity.this,
                                mSourceIntent, intent);
                        if (!TextUtils.isEmpty(sourcePath)) {
                            new File(sourcePath).exists();
                        }
                        Uri videoUri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(videoUri);

                    } else {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 43 && intent != null) {
                // The chosen date goes to the calendar callback.
                String dateStr = intent.getStringExtra("date");
                // onActivityResult runs before onResume, so clearing the flag here keeps onResume
                // from reloading the page and losing state the page is about to receive.
                SharedPreferencesUtil.setBoolean(this, "reloadWebView", false);
                javascriptCallBack(open_mCallback2, dateStr);
            }
        } else if (requestCode == 1003 || requestCode == 1005 || requestCode == 1006) {
            // Each waiting chooser callback gets null and is cleared, which completes the page's
            // file request.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
        // Checked outside the RESULT_OK branch because the player returns the custom result code
        // 20002; position and status are joined with a comma for message 20002.
        if (requestCode == 20000 && resultCode == 20002) {
            final String result = intent.getStringExtra("currentStatus_result"); //返回 currentStatus
            final String curtTime = intent.getStringExtra("currentPosition");//返回 curtTime
            Message msg = Message.obtain();
            msg.obj = curtTime + "," + result;
            msg.what = 20002;
            mHandler.sendMessage(msg);
        }

        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the Umeng share SDK as well, which needs it for some platform
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds the Uri array for the multi-file callback from the result intent and clears the
     * callback afterwards.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;

        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multiple selections arrive as ClipData items, one Uri each, e.g. three picked files
            // give three Uris.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A single data string replaces any ClipData array, so a result carrying both returns
            // one Uri.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // A null intent leaves results null, which the WebView takes as no file chosen.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }


    /**
     * Stops an active recording and answers "1", or "0" when the file is missing or stopping
     * fails; stops within 1000 ms of the start do nothing, so the recording continues and the page
     * gets no callback.
     */
    public void stopRecord(final String callback) {
        final long dutime = Math.abs(mEndTime - mStartTime);
        // Example: start at 10,000 ms and stop at 10,800 ms gives 800 and is ignored; stop at
        // 11,200 ms gives 1,200 and proceeds.
        if (dutime > 1000) {

            // Without an active recording no callback is sent.
            if (iSRecordind) {
                iSRecordind = false;
                if (mFile_RecordSound != null && mFile_RecordSound.exists()) {
                    try {
                        // The recorder is released and nulled after stop, so startRecord creates a
                        // new one next time.
                        if (mRecorder != null) {
                            mRecorder.stop();
                            mRecorder.setOnErrorListener(null);
                            mRecorder.release();
                            mRecorder = null;
                            javascriptCallBack(callback, "1");
                        }
                    } catch (IllegalStateException e) {
                        // A failed stop still frees the recorder and answers "0".
                        javascriptCallBack(callback, "0");

                        if (mRecorder != null) {
                            mRecorder.release();
                            mRecorder = null;
                        }
                        e.printStackTrace();
                    }

                } else {
                    // A missing recording file answers "0" and frees the recorder.
                    javascriptCallBack(callback, "0");
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
            }
        }

    }

    private String callBack_startrecordsound;

    /**
     * Records from the microphone into the record-sound file, answering "1" on start and "0" on
     * failure; starts within 300 ms of the last stop, or while already recording, are ignored
     * without a callback.
     */
    public void startRecord(final String callback) {
        final long dutime = Math.abs(mEndTime - mStartTime);
        // mStartTime was just set by the caller, so this measures time since mEndTime; before the
        // first stop mEndTime is 0 and the check passes.
        if (dutime > 300) {
            // A second start while recording is ignored.
            if (iSRecordind) {

            } else {
                iSRecordind = true;
                // An existing recorder is reset to its initial state; a new one is created only
                // when none exists.
                if (mRecorder == null) {
                    mRecorder = new MediaRecorder();
                } else {
                    mRecorder.reset();
                }
                File file = new File(FileHelp.getRecordSoundChooseFileDirectoryPath(this));
                // Earlier recordings are removed from the directory, so only the newest file
                // remains.
                DataCleanManager.deleteFilesByDirectory(file);

                try {
                    FileHelp.checkOrCreateDirectory(FileHelp.getRecordSoundChooseFilePath(this));
                    // The same path serves playback and upload of this recording.
                    mFile_RecordSound = new File(FileHelp.getRecordSoundChooseFilePath(this));
                    try {
                        // 这一部分必须要放在 setOutputFile 方法之前
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        // MediaRecorder needs the source, then the output format, then the
                        // encoder, in that order, before setOutputFile and prepare.
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        mRecorder.setOutputFile(mFile_RecordSound.getAbsolutePath());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    try {
                        mRecorder.prepare();
                        // "1" is sent only after start succeeds.
                        mRecorder.start();
                        javascriptCallBack(callback,"1");

                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                        // The error text is shown through mHandler and the page gets "0";
                        // iSRecordind stays true after this failure.
                        javascriptCallBack(callback,"0");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyWebViewActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    javascriptCallBack(callback,"0");
                }
            }
        }
    }

    /**
     * Kept between recordings and reset on each start; released and nulled by stopRecord.
     */
    private MediaRecorder mRecorder = null;
    /**
     * Last recording file, read by playRecordSound, stopPlayRecordSound and uploadRecordSound;
     * null until the first recording starts.
     */
    private File mFile_RecordSound;
    /**
     * Set by stopRecordSound and stopPlayAudioUrl; startRecord and stopRecord compare it with
     * mStartTime.
     */
    private long mEndTime;
    /**
     * Set by startRecordSound and startPlayAudioUrl.
     */
    private long mStartTime;
    /**
     * True between a successful startRecord call and the next stop that passes the 1000 ms check.
     */
    private boolean iSRecordind = false;

    /**
     * Calls the page function named callback with data as its one string argument, e.g. callback
     * "onPay" and data "1" run javascript:onPay("1"), and data a"b becomes "a\"b".
     */
    public void javascriptCallBack(final String callback, final String data) {
        if (webview != null) {
            // An empty callback name or empty data sends nothing, which is why some callers use a
            // single space or fixed codes.
            if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)) {
                // Posting to the WebView lets callers on any thread use this; the inner check
                // covers a page destroyed before the runnable runs.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webview != null) {
                            // 以转义后的 JS 字符串传入，避免数据中的引号等字符破坏脚本
                            webview.loadUrl("javascript:" + callback + "(" + JSONObject.quote(data) + ")");
                        }
                    }
                });
            }

        }
    }

    /**
     * Calls the page function with no arguments, e.g. "hide" runs javascript:hide(); empty names
     * are ignored.
     */
    public void javascriptCallBack(final String callback) {
        if (webview != null) {
            if (!TextUtils.isEmpty(callback)) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webview != null) {
                            webview.loadUrl("javascript:" + callback + "()");
                        }
                    }
                });
            }

        }
    }

    /**
     * Replaced on each "playRecordSound" and paused by "stopPlayRecordSound".
     */
    private MediaPlayer mediaPlayer;

    /**
     * Called by ReWebChomeClient for single-file requests; the callback is kept until a picture is
     * returned or the dialog is cancelled.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    /**
     * 打开文件选择器的相关操作
     */
    public void showOptions() {
        // Item 0 of R.array.options picks a picture under request 1005, any other item takes a
        // photo under 1006; cancelling runs ReOnCancelListener.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyWebViewActivity.this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("操作");
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The launched intent is kept in mSourceIntent so retrievePath can find the file
                // later.
                if (which == 0)

                {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, 1005);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();

                    startActivityForResult(mSourceIntent, 1006);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Called by ReWebChomeClient for multi-file requests; opens a chooser for any openable file
     * under request code 1003.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        mUploadCallbackAboveL = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), 1003);
    }

    /**
     * 下载完成
     */
    @Override
    public void onDLFinish(String downLoadId, String videoId) {
        // Stores the downloaded value under the download id, which goPlayback later finds through
        // its key, then marks the course finished and updates its project counts and state.
        Log.e("888", "onDLFinish" + downLoadId + "--" + videoId);
        //下载成功 保存数据库信息
        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, downLoadId, videoId);
        // Only courses known by this download id are updated; onVodDetail stored the id on the row
        // earlier.
        DownListInfoData classListInfoData = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (classListInfoData != null) {
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", classListInfoData.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                boolean isHaveDownLoading = false;
                float totalPersent = 0;
                ArrayList<DownListInfoData> arrayList = new ArrayList<DownListInfoData>();
                for (int i = 0; i < classInfoData.getCourseBeanList().size(); i++) {
                    DownListInfoData listInfoData = classInfoData.getCourseBeanList().get(i);
                    // A course in state 2 means another download is still queued, so the project
                    // stays in state 1.
                    if (listInfoData.getState() == 2) {
                        isHaveDownLoading = true;
                    }
                    totalPersent += listInfoData.getPercent();
                    // The finished row becomes state 4 with 100 percent.
                    if (listInfoData.getDownLoadId().equals(downLoadId)) {
                        listInfoData.setState(4);//标记完成
                        listInfoData.setPercent(100);//标记完成
                        listInfoData.save();
                    }
                    arrayList.add(listInfoData);
                }
                // Project percent is the average of the row percentages added up in the loop.
                classInfoData.setProjectPercent(totalPersent / classInfoData.getCourseBeanList().size());
                // The downloaded count is capped at the total, e.g. with 3 courses the count goes
                // 2 to 3 and then stays at 3.
                if (classInfoData.getDownloadedNum()<classInfoData.getTotalNumber()){
                    classInfoData.setDownloadedNum(classInfoData.getDownloadedNum() + 1);
                }
                // Project state 1 while a course is queued, 0 when none is.
                classInfoData.setProjectState(isHaveDownLoading ? 1 : 0);
                classInfoData.setCourseBeanList(arrayList);
                classInfoData.save();
            }
        }
    }

    /**
     * 下载进度
     */
    @Override
    public void onDLPosition(String videoId, int percent) {
        // Stores the course's percent and state 1, then recomputes the project average, e.g. rows
        // at 100, 40 and 0 give 46.67.
        DownListInfoData classListInfoData = DataSupport.where("downLoadId = ?", videoId).findFirst(DownListInfoData.class);
        if (classListInfoData != null) {
            classListInfoData.setState(1);
            classListInfoData.setPercent(percent);
            classListInfoData.save();
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", classListInfoData.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                float totalPersent = 0;
                for (int i = 0; i < classInfoData.getCourseBeanList().size(); i++) {
                    DownListInfoData listInfoData = classInfoData.getCourseBeanList().get(i);
                    totalPersent += listInfoData.getPercent();
                }
                // Average over all courses of the project.
                classInfoData.setProjectPercent(totalPersent / classInfoData.getCourseBeanList().size());
                classInfoData.save();

            }
        }
        Log.e("888", "onDLPosition:" + videoId + "--" + percent);
    }

    @Override
    public void onDLStart(final String videoId) {
        // Marks the course as downloading (state 1); the same id is written back as its download
        // id.
        Log.e("888", "MyWebView-onDLStart" + videoId);
        // Code 7005 has no case in mHandler and falls to default.
        this.mHandler.sendEmptyMessage(7005);
        DownListInfoData classListInfoData = DataSupport.where("downLoadId = ?", videoId).findFirst(DownListInfoData.class);
        if (classListInfoData != null) {
            classListInfoData.setDownLoadId(videoId);
            classListInfoData.setState(1);
            classListInfoData.save();
        }

    }

    @Override
    public void onDLError(String downLoadId, int errorCode) {
        // Marks the course as failed (state 5) and shows the download error toast through message
        // 7002.
        Log.e("888", "onDLError" + downLoadId);
        GenseeLog.i(TAG, "onDLError downLoadId = " + downLoadId + " errorCode = " + errorCode);
        DownListInfoData classListInfoData = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (classListInfoData != null) {
            classListInfoData.setState(5);
            classListInfoData.save();
        }
        this.mHandler.sendEmptyMessage(7002);
    }

    @Override
    public void onDLPrepare(String s) {

    }

    @Override
    public void onDLStop(String videoId) {

    }

    @Override
    public void onVodErr(final int errcode) {
        // Activity-level twin of the inner listener's onVodErr: hides the page's loading indicator
        // and shows the mapped error text.
        if (!TextUtils.isEmpty(MyWebViewActivity.this.hideLoading)) {
            MyWebViewActivity.this.javascriptCallBack(MyWebViewActivity.this.hideLoading);
        }
        MyWebViewActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                String errorStr = ErroMessagformater.getMessageByErroCode(errcode);
                if (!TextUtils.isEmpty(errorStr)) {
                    Toast.makeText(MyWebViewActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

    }

    @Override
    public void setTitle(String s) {

    }

    @Override
    public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

    }

    @Override
    public void onRecordInfo(String s, long l, long l1, long l2) {

    }

    @Override
    public void onVodObject(final String vodId) {
        // Activity-level twin of the inner listener: plays when isGO2PlayBack is set, otherwise
        // requests details for download.
        if (MyApplication.isGO2PlayBack) {
            mHandler.sendMessage(mHandler.obtainMessage(101, vodId));
        } else {
            vodSite.getVodDetail(vodId);
        }

    }

    @Override
    public void onVodDetail(VodObject vodObject) {
        // Finds the course by number and stores the VOD id as its download id when none is set,
        // then queues the download.
        final DownListInfoData classListInfoData = DataSupport.where("number = ?", vodObject.getNumber()).findFirst(DownListInfoData.class);
        if (TextUtils.isEmpty(classListInfoData.getDownLoadId())) {
            classListInfoData.setDownLoadId(vodObject.getVodId());
            classListInfoData.save();
        }

        download(vodObject.getVodId());
        GenseeLog.d(TAG, "onVodDetail " + vodObject);
    }

    /**
     * Queues one recording in the Gensee downloader and shows a toast for the result codes handled
     * below; other codes show nothing.
     */
    private void download(String vodID) {


        // The return code is the downloader's own answer for this request.
        int resCode = mVodDownLoader.download(vodID);


        String result = "";

        // -201 is handled before the switch and includes the id in its message.
        if (resCode == -201) {
            result = "展视提示：没有调用GetBoject方法，vodid为" + vodID;
        } else {
            switch (resCode) {
                case 1:
                    result = "展视提示：录制件已在下载队列中";
                    break;
                case 3:
                    result = "展视提示：SD卡异常";
                    break;
                case 4:
                    result = "展视提示：目标不存在";
                    break;
                case 5:
                    result = "展视提示：传入参数为空";
                    break;
                case 6:
                    result = "展视提示：下载地址为空";
                    break;
                default:
                    break;
            }
        }
        // Copied to a final so the UI runnable can read it.
        final String finalResult = result;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalResult)) {
                    Toast.makeText(MyWebViewActivity.this, finalResult, Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Created in onCreate, released and nulled by "IMExit", and recreated by initParamer before
     * the next download.
     */
    private VodDownLoader mVodDownLoader;

    /**
     * Resumes the WebView, then reloads when the shared "reloadWebView" flag is set or when this
     * page asked for a refresh through "goToWebView".
     */
    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        // The flag is read here but cleared only by onCreate, closeWebView and the calendar
        // result.
        if (SharedPreferencesUtil.getBoolean(this, "reloadWebView", false)) {
            webview.reload();
        }

        // A one-time refresh: the flag is cleared after reloading.
        if (needRefresh) {
            if (webview!=null){
                webview.reload();
            }
            needRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing while the activity is in the background.
        webview.onPause();
    }

    /**
     * Closes the share sheet, detaches and destroys the WebView, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {

        if (qmuiBottomSheet != null && qmuiBottomSheet.isShowing()) {
            qmuiBottomSheet.dismiss();
        }
        // The WebView is removed from its parent before destroy, and the field is nulled so later
        // javascriptCallBack calls and queued runnables skip it.
        if (webview != null) {
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.removeAllViews();
            webview.destroy(); //调用destroy()方法后，webview将不可用。
            webview = null;
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }

    /**
     * Background thread that uploads mFile_RecordSound and returns the server response to the
     * stored callback through message 8002.
     */
    class UploadRecordSound extends Thread {
        private String url;
        private String callback;

        public UploadRecordSound(String callback, String url) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();
            // Code 8003 is sent before the upload starts.
            MyWebViewActivity.this.mHandler.sendEmptyMessage(8003);
            // Runs synchronously on this thread.
            String result = UploadUtil.uploadAudioFile(mFile_RecordSound, url);
            // A null or empty response sends nothing, so the page gets no callback for it.
            if (result != null && !"".equals(result)) {
                Message msg = new Message();
                msg.what = 8002;
                UploadRecordSoundInfo uploadRecordSoundInfo = new UploadRecordSoundInfo(callback, result);
                msg.obj = uploadRecordSoundInfo;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Reports share results to shareSuccess: "1" on success, "2" on error, "3" on cancel; onStart
     * sends nothing and an empty callback is skipped.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (TextUtils.isEmpty(shareSuccess)) {
                return;
            }
            javascriptCallBack(shareSuccess, "1");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (TextUtils.isEmpty(shareSuccess)) {
                return;
            }
            javascriptCallBack(shareSuccess, "2");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (TextUtils.isEmpty(shareSuccess)) {
                return;
            }
            javascriptCallBack(shareSuccess, "3");
        }
    };
    /**
     * Set by "goToWebView" with backReloadWebView "1" and cleared by onResume after one reload.
     */
    private boolean needRefresh;

    /**
     * EventBus event posted by "popToRootWebView"; onEventMainThread(FirstEvent) finishes the page
     * without reading the value.
     */
    public static class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * WeChat share results arrive as a message string that is passed unchanged to the share
     * callback.
     */
    public void onEventMainThread(WXEntryActivity.FirstEvent event) {
        Log.e("888", "接收到event" + event.getMsg());
        if (!TextUtils.isEmpty(shareSuccess)) {
            javascriptCallBack(shareSuccess, event.getMsg());
        }
    }

    /**
     * WeChat payment results arrive as a message string that is passed unchanged to wxPayCallBack.
     */
    public void onEventMainThread(WXPayEntryActivity.FirstEvent event) {
        Log.e("888", "接收到event" + event.getMsg());
        if (!TextUtils.isEmpty(wxPayCallBack)) {
            javascriptCallBack(wxPayCallBack, event.getMsg());
        }
    }

    /**
     * Each MyWebViewActivity finishes on this event, including the one that posted it.
     */
    public void onEventMainThread(FirstEvent event) {
        finish();
    }

    /**
     * Sets up the BaiJiaYun download manager with its target folder and preferred definitions,
     * then loads its stored task information before any room lookup.
     */
    private void initBjy() {
        manager = CustomDownloadService.getDownloadManager(this);
        String diskCacheDir = FileHelp.getDiskCacheDirPath(this);
        // Downloads go to "<disk cache>/bjy/video_downloaded/" with a trailing separator.
        diskCacheDir = diskCacheDir + java.io.File.separator + "bjy" + java.io.File.separator + "video_downloaded" + java.io.File.separator;

        manager.setTargetFolder(diskCacheDir);

        manager.setPreferredDefinitionList(definitionList);
        // Runs after the folder and definitions are set.
        manager.loadDownloadInfo();
    }

    /**
     * Starts or resumes the BaiJiaYun download for one room course; a missing row, class id or
     * token returns without doing anything.
     */
    private void downloadRoomPackage(final DownListInfoData downListInfoData) {

        if (downListInfoData == null)
            return;

        final String roomID = downListInfoData.getClassId();
        if (TextUtils.isEmpty(roomID))
            return;

        final String token = downListInfoData.getToken();
        if (TextUtils.isEmpty(token))
            return;

        try {
            DownloadTask downloadTask = null;
            try {
                // Tasks are looked up for session 0, matching the session used when creating them
                // below.
                downloadTask = manager.getTaskByRoom(Long.parseLong(roomID), 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downloadTask != null) {
                // An existing task with a finished video is reported straight to the listener as
                // finished; otherwise it is started and given the listener.
                if (downloadTask.getVideoDownloadInfo().status.getType() == TaskStatus.Finish.getType()) {
                    new BjyDownloadListener().onFinish(downloadTask);
                } else {
                    downloadTask.start();
                    downloadTask.setDownloadListener(new BjyDownloadListener());
                }
            } else {

                // New tasks are titled "pb_" plus the room id, e.g. "pb_1234".
                String title = "pb_" + roomID;
                manager.newPlaybackDownloadTask(title, Long.parseLong(roomID), Long.parseLong("0"), token, "extroInfo")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DownloadTask>() {
                            @Override
                            public void accept(DownloadTask downloadTask) throws Exception {
                                if (downloadTask.getSignalDownloadInfo().status.getType() == TaskStatus.Finish.getType()) {
                                    new BjyDownloadListener().onFinish(downloadTask);
                                } else {
                                    // The download service is started before the new task.
                                    CustomDownloadService.startService();
                                    downloadTask.start();
                                    downloadTask.setDownloadListener(new BjyDownloadListener());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Creation errors are converted to LPError and shown as
                                // "[code]message" in a toast.
                                LPError lpError = PBUtils.convertException(throwable);
                                Toast.makeText(MyWebViewActivity.this, "[" + lpError.getCode() + "]" + lpError.getMessage(), Toast.LENGTH_LONG).show();
                                throwable.printStackTrace();
                            }
                        });

            }
        } catch (NumberFormatException e) {
            // A non-numeric room id reaching newPlaybackDownloadTask ends here with a toast.
            Toast.makeText(MyWebViewActivity.this, "roomId或者sessionId格式不对", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Starts every BaiJiaYun task whose signal download is still in the New state.
     */
    public void startNextBjyDownloadTask() {

        List<DownloadTask> allTasks = manager.getAllTasks();
        for (DownloadTask downloadTask : allTasks) {
            if (downloadTask.getSignalDownloadInfo().status.getType() == TaskStatus.New.getType()) {
                downloadTask.start();
            }
        }

    }

    /**
     * Pauses one course and marks it state 3; the page gets "0" for an unknown project or course
     * or one already paused, and "1" otherwise.
     */
    private void pauseDownload(String callback, String[] argStr) {
        Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
        String projectCode = mapFromAndString.get("projectCode");
        String zhibo = "";
        // "number" is used when present, otherwise "classId".
        if (mapFromAndString.containsKey("number")) {
            zhibo = mapFromAndString.get("number");
        } else {
            zhibo = mapFromAndString.get("classId");
        }
        DownListInfoData downListInfoData = null;
        ClassInfoData classInfoData = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
        if (classInfoData == null || classInfoData.getCourseBeanList() == null || classInfoData.getCourseBeanList().isEmpty()) {

            javascriptCallBack(callback, "0");
            return;
        }

        List<DownListInfoData> classListInfoDataList = classInfoData.getCourseBeanList();

        // Room rows match on classId, recording rows on number.
        for (DownListInfoData data : classListInfoDataList) {
            int type = data.getType();
            String num_zhibo_data = "";
            if (type == 1) {//直播
                num_zhibo_data = data.getClassId();
            } else {
                num_zhibo_data = data.getNumber();//点播
            }
            if (zhibo.equals(num_zhibo_data)) {
                downListInfoData = data;
                break;
            }
        }
        if (downListInfoData == null) {
            javascriptCallBack(callback, "0");
            return;
        }
        // State 3 is the paused state this method sets, so a second pause answers "0".
        if (downListInfoData.getState() == 3) {
            javascriptCallBack(callback, "0");
            return;
        }
        int type = downListInfoData.getType();
        DownloadTask downloadTask = null;
        // Room courses pause their session-0 task; a non-numeric id only logs, but the row is
        // still marked paused.
        if (type == 1) {//暂停直播
            try {
                downloadTask = manager.getTaskByRoom(Long.parseLong(downListInfoData.getClassId()), 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (downloadTask != null) {
                downloadTask.pause();
            }
        } else {
            // Recording courses are stopped in the Gensee downloader when it exists.
            if (mVodDownLoader != null) {
                mVodDownLoader.stop(downListInfoData.getDownLoadId());//暂停
            }
        }

        // The row is marked paused even when no task or downloader was found.
        downListInfoData.setState(3);
        downListInfoData.save();
        javascriptCallBack(callback, "1");
    }

    /**
     * Starts or resumes one course: a matching row becomes state 2 when another course is
     * downloading (state 1) and state 1 otherwise, then the matching engine is started.
     */
    private void startDownload(String callback, String[] argStr, int type) {
        // Cleared so VOD callbacks download instead of opening the player.
        MyApplication.isGO2PlayBack = false;
        Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
        String projectCode = mapFromAndString.get("projectCode");
        String zhibo = "";
        if (mapFromAndString.containsKey("number")) {
            zhibo = mapFromAndString.get("number");
        } else {
            zhibo = mapFromAndString.get("classId");
        }
        String domain = mapFromAndString.get("domain");
        String serviceType = mapFromAndString.get("serviceType");
        String courseName = mapFromAndString.get("courseName");
        ClassInfoData classInfoData = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
        // A project not yet stored is created empty and saved.
        if (classInfoData == null) {
            classInfoData = new ClassInfoData();
            classInfoData.setTotalNumber(0);
            classInfoData.setDownloadedNum(0);
            classInfoData.setProjectPercent(0);
            classInfoData.setProjectState(1);
            classInfoData.setProjectCode(projectCode);
            classInfoData.save();
        }
        // A project without courses returns here with no callback, including one just created
        // above.
        if (classInfoData.getCourseBeanList() == null || classInfoData.getCourseBeanList().isEmpty()) {

            return;
        }

        boolean sameCode = false;
        List<DownListInfoData> classListInfoDataList = null;
        ArrayList<DownListInfoData> listDatas = new ArrayList<DownListInfoData>();
        DownListInfoData mDownListInfoData = null;
        for (int j = 0; j < classInfoData.getCourseBeanList().size(); j++) {
            DownListInfoData classListInfoData = classInfoData.getCourseBeanList().get(j);
            int type2 = classListInfoData.getType();
            String num_zhibo_data = "";
            if (type2 == 1) {//直播
                num_zhibo_data = classListInfoData.getClassId();
            } else {
                num_zhibo_data = classListInfoData.getNumber();
            }
            // Room rows match on classId, recording rows on number.
            if (zhibo.equals(num_zhibo_data)) {
                sameCode = true;
                boolean isHaveDownLoading = false;
                classListInfoDataList = classInfoData.getCourseBeanList();
                for (DownListInfoData data : classListInfoDataList) {
                    int state = data.getState();
                    if (state == 1) {
                        isHaveDownLoading = true;
                        break;
                    }
                }
                // Queued behind an active download gets state 2; otherwise the course counts as
                // downloading, e.g. with one row at state 1 the resumed row becomes 2.
                classListInfoData.setState(isHaveDownLoading ? 2 : 1);
                classListInfoData.save();
                mDownListInfoData = classListInfoData;
            }
            listDatas.add(classListInfoData);
        }
        // An unknown number creates a queued recording row (type 0) and raises the project's total
        // by one.
        if (!sameCode) {
            DownListInfoData classListInfoData = new DownListInfoData();
            classListInfoData.setCourseName(courseName);
            classListInfoData.setDownLoadId("");
            classListInfoData.setNumber(zhibo);
            classListInfoData.setPercent(0);
            classListInfoData.setState(2);
            classListInfoData.setProjectCode(projectCode);
            classListInfoData.setType(0);
            mDownListInfoData = classListInfoData;
            classListInfoData.save();
            classInfoData.setProjectState(1);
            classInfoData.setTotalNumber(classInfoData.getTotalNumber() + 1);
        }
        classInfoData.setCourseBeanList(listDatas);
        classInfoData.save();
        // Recording rows start through initParamer; room rows start only when this call came from
        // the BaiJiaYun entry point.
        if (mDownListInfoData.getType() == 0) {//点播
            initParamer(mDownListInfoData.getNumber(), serviceType, domain);
        } else {//直播
            if (type == 1) {
                downloadRoomPackage(mDownListInfoData);
            }
        }

        // "1" is sent after the start has been issued.
        javascriptCallBack(callback, "1");
    }

    //下载
    private void download(String callback, String[] argStr, int type) {
        // Cleared so VOD callbacks download instead of opening the player.
        MyApplication.isGO2PlayBack = false;
        // The page gets "1" before anything is checked, so later failures are not reported.
        javascriptCallBack(callback, "1");
        Map<String, String> mapFromAndString = FunctionUtil.getMapFromAndString(argStr[0]);
        // "coderAry" must be a JSON array of objects with "number" and "courseName".
        String numbers = mapFromAndString.get("coderAry");
        String domain_api = mapFromAndString.get("domain");
        String serviceType_api = mapFromAndString.get("serviceType");
        String projectName_api = mapFromAndString.get("projectName");
        String projectCode_api = mapFromAndString.get("projectCode");
        String classId = mapFromAndString.get("classId");
        String token = mapFromAndString.get("token");
        ClassInfoData classInfoData = DataSupport.where("projectCode = ?", projectCode_api).findFirst(ClassInfoData.class, true);
        // A project not yet stored is created with the page's name and code.
        if (classInfoData == null) {
            classInfoData = new ClassInfoData();
            classInfoData.setTotalNumber(0);
            classInfoData.setDownloadedNum(0);
            classInfoData.setProjectPercent(0);
            classInfoData.setProjectState(1);
            classInfoData.setProjectName(projectName_api);
            classInfoData.setProjectCode(projectCode_api);
            classInfoData.save();
        }
        // Missing or empty course lists return after the project row exists.
        if (TextUtils.isEmpty(numbers)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(numbers);
            if (jsonArray.length() <= 0) {
                return;
            }
            List<DownListInfoData> classListInfoDataList = null;
            ArrayList<DownListInfoData> listDatas = new ArrayList<DownListInfoData>();
            // New rows are appended to the project's existing course list.
            if (classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                listDatas = (ArrayList<DownListInfoData>) classInfoData.getCourseBeanList();
            }
            //记录需要下载的数据
            List<DownListInfoData> listInfoDatas_next = new ArrayList<>();

            // Room downloads (type 1) use only the first array entry and look the course up by
            // classId; recordings process every entry and look up by number.
            for (int i = 0; i < (type == 1 ? 1 : jsonArray.length()); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String numberStr = jsonObject.getString("number");
                String courseName = jsonObject.getString("courseName");
                DownListInfoData classListInfoData = null;
                // Courses already stored are skipped, so repeating a request does not restart
                // their downloads.
                if (type == 1) {
                    classListInfoData = DataSupport.where("classId = ?", classId).findFirst(DownListInfoData.class);
                } else {
                    classListInfoData = DataSupport.where("number = ?", numberStr).findFirst(DownListInfoData.class);
                }

                // New courses are saved queued (state 2) with 0 percent and the class id and token
                // that downloadRoomPackage needs.
                if (classListInfoData == null) {
                    classListInfoData = new DownListInfoData();
                    classListInfoData.setCourseName(courseName);
                    classListInfoData.setDownLoadId("");
                    classListInfoData.setNumber(numberStr);
                    classListInfoData.setPercent(0);
                    classListInfoData.setState(2);
                    classListInfoData.setProjectCode(projectCode_api);
                    classListInfoData.setType(type);
                    classListInfoData.setClassId(classId);
                    classListInfoData.setToken(token);
                    classListInfoData.save();

                    listInfoDatas_next.add(classListInfoData);

                }
            }

            //将需要下载的任务 加入到下载任务中 listDatas也会重新更新一下
            if (!listInfoDatas_next.isEmpty()) {
                // Only courses created in this call are added and later started.
                for (DownListInfoData downListInfoData : listInfoDatas_next) {
                    listDatas.add(downListInfoData);
                }

            }

            //重新组装ClassInfoData
            classInfoData.setProjectState(1);
            // Total is the combined list size, e.g. 4 stored courses plus 2 new give 6.
            classInfoData.setTotalNumber(listDatas.size());
            classInfoData.setCourseBeanList(listDatas);


            //进行百分比计算
            float totalPersent = 0;
            classListInfoDataList = classInfoData.getCourseBeanList();
            for (DownListInfoData data : classListInfoDataList) {
                totalPersent += data.getPercent();
            }
            // Project percent is the average over all courses; new ones count as 0.
            classInfoData.setProjectPercent(totalPersent / classInfoData.getCourseBeanList().size());
            classInfoData.save();

            //下载最新的数据
            for (DownListInfoData classListInfoData : listInfoDatas_next) {
                // Recordings start through initParamer, which resolves the VOD id before queuing;
                // rooms start through downloadRoomPackage.
                if (type == 0) {
                    initParamer(classListInfoData.getNumber(), serviceType_api, domain_api);
                } else if (type == 1) {
                    downloadRoomPackage(classListInfoData);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
