/*
 * Hosts a WebView page and lets its JavaScript call native features through a bridge object
 * registered as "FMJsBridge". Each bridge call is dispatched by function name to local storage,
 * navigation, photo viewing, logout, live rooms or recorded replays, and any answer goes back to
 * the page through javascriptCallBack, which loads a javascript: URL. Startup runs initParamers
 * first, because it binds every view and chooses the URL before the WebView is configured and
 * loaded. A background version check and the recorded-video service report back through mHandler,
 * which shows the update dialog, starts playback and drives the splash and ad countdown. Page file
 * uploads finish in onActivityResult, which answers whichever pending ValueCallback the chrome
 * client registered.
 */
package com.raltanex.xinxinapp.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calmeria.rocky.R;
import cn.jpush.android.api.JPushInterface;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.vod.VodSite;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.UMShareAPI;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.Event.ListEvent;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.bean.Version;
import com.raltanex.xinxinapp.bean.VersionInfo;
import com.raltanex.xinxinapp.dlg.CustomDialog;
import com.raltanex.xinxinapp.util.ClickUtil;
import com.raltanex.xinxinapp.util.DataCleanManager;
import com.raltanex.xinxinapp.util.ErroMessagformater;
import com.raltanex.xinxinapp.util.FileHelp;
import com.raltanex.xinxinapp.util.FunctionUtil;
import com.raltanex.xinxinapp.util.GsonUtils;
import com.raltanex.xinxinapp.util.ImageUtil;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.JumpToWebViewFunctionUtils;
import com.raltanex.xinxinapp.util.LandServer;
import com.raltanex.xinxinapp.util.ReWebChomeClient;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.util.UIUtil;
import com.raltanex.xinxinapp.view.NumberProgressBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import vallatix.activity.DownloadListActivity;
import vallatix.utils.MyUtils;

/**
 * Serves as the file-chooser target for ReWebChomeClient and as the listener for the VodSite
 * lookups started by goPlayback.
 */
public class WebSiteActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack, VodSite.OnVodListener {


    /**
     * 拍照
     */
    public static final int REQUESTCODE_LAUNCHCAMERA = 1000;
    /**
     * 访问系统相册
     */
    public static final int REQUESTCODE_LAUNCHCHOOSEPICTURE = 1001;
    /**
     * 网页选择文件图片
     */
    public final static int FILECHOOSER_RESULTCODE = 1003;
    private static final int PERMISSION_CODE = 999;
    /**
     * Message codes that the checkupdate worker thread sends to mHandler, carrying the server
     * response or error text in obj.
     */
    public static final int REQUES_FAILED = 10001;
    public static final int REQUES_SUCCEED = 10002;
    public static final int REQUESTCODE_FULLSCREEN = 20000;
    public static final int RESPONSECODE_FULLSCREEN = 20002;
    /**
     * HANDLER_WHAT_YINDAO hides the splash image, and HANDLER_WHAT_YINDAO_ADS is one tick of the
     * one-second ad countdown.
     */
    public static final int HANDLER_WHAT_YINDAO = 20004;
    public static final int HANDLER_WHAT_YINDAO_ADS = 20006;
    /**
     * Bridge function names compared against funName in runFunctionWithCallBack.
     */
    private static final String IM_LOGOUT_FUNCTION = "IMExit";
    private static final String SHOWPHOTOBROWSER = "showPhotoBrowser";
    /**
     * Left empty, so any call to setTitle(String) on this activity has no effect.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * GO2PLAY is the message code that onVodObject uses to pass a resolved vod id to mHandler,
     * which then opens PlayActivity.
     */
    public interface RESULT {
        /**
         * Intent Key 播放
         */
        int GO2PLAY = 101;
        /**
         * 下载中
         */
        int DOWNLOAD_START = 7005;
        /**
         * 下载失败
         */
        int DOWNLOAD_ERROR = 7002;
        /**
         * 暂停下载
         */
        int DOWNLOAD_STOP = 7003;
        /**
         * 下载准备
         */
        int DOWNLOAD_PRE = 7006;
    }

    /**
     * Splash and ad views bound in initParamers. They are hidden at once unless this is a first
     * launch that has an ad address.
     */
    private RelativeLayout ads_image_layout;
    private ImageView imageYindao;
    private TextView numText_ads;
    /**
     * Address loaded into the WebView. It is assigned only after the network check in initParamers
     * passes, so it stays null after an offline start.
     */
    private String url;
    /**
     * Ad address from the latest version response. When it is non-empty on the first page finish,
     * the countdown overlay is shown, and it is also the target of the ad's enter button.
     */
    private String adUrl;
    /**
     * Ad address passed in as the "adUrl" extra. When present it outranks firstUrl and receiver
     * links as the page to load.
     */
    private String adUrl_only;
    /**
     * Set at the end of initParamers, so it stays null after an offline start; the update dialog
     * and the file chooser both depend on it.
     */
    Context mContext;
    /**
     * A new instance is created for each goPlayback call, and this activity is registered as its
     * listener.
     */
    public VodSite vodSite;
    /**
     * Vod id of the most recent replay that was started, updated just before PlayActivity is
     * launched.
     */
    public String vodIds = "0";
    /**
     * Seconds left in the ad countdown. It is never reset, so the countdown runs only once per
     * activity.
     */
    int num = 3;
    private RelativeLayout noNetWork;
    public TextView reload_tv;
    /**
     * Name of the page callback from the last goPlayback. It is called with no arguments when
     * playback starts or fails, so the page can hide its loading state.
     */
    private String hideLoading;
    private NumberProgressBar number_progress_bar;
    /**
     * Address of the last page load that failed, recorded by onReceivedError.
     */
    String mFailingUrl;

    /**
     * Created on the activity's construction thread, which is the main thread, so every case below
     * may touch views. Worker threads and VodSite callbacks reach the UI by posting here.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message m) {
            switch (m.what) {
                case REQUES_FAILED:

                    String errorMessage = m.obj.toString();
                    Toast.makeText(WebSiteActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                // obj holds the raw JSON text from the version endpoint. Only the first entry of
                // its "versionList" array is read.
                case REQUES_SUCCEED:/**获取最新的版本号*/
                    String versionJson = (String) m.obj;

                    // Stays "" when the array is missing or the JSON fails to parse. Gson returns
                    // null for empty input, so the null check below ends this case.
                    String regRevs = "";
                    try {

                        JSONObject responseinfo = new JSONObject(versionJson + "");
                        if (responseinfo.optJSONArray("versionList") != null) {
                            regRevs = ((JSONObject) responseinfo.optJSONArray("versionList").get(0)).toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Version version = new GsonBuilder().create().fromJson(regRevs, Version.class);
                    if (version == null) {
                        return;
                    }

                    // Stored before the version comparison, so a later onPageFinished can decide
                    // whether to show the ad overlay.
                    adUrl = version.getAdUrl();
                    Boolean ismainVersion = false;
                    // Worked example: with installed code 5, lastVersionCount 6 forces the update.
                    // With lastVersionCount 4 and versionCount 6, the update is optional. When
                    // getVersionCode fails it returns 0, so any positive count triggers the
                    // dialog.
                    if (version.getLastVersionCount() > getVersionCode(mContext)) {
                        ismainVersion = true;
                        // Once set, isForce stays true for this activity, and from then on the
                        // back key ends the process instead of going back.
                        isForce = true;
                    } else if (version.getVersionCount() > getVersionCode(mContext)) {
                        ismainVersion = true;
                    }

                    if (ismainVersion) {
                        final Version mVersion = version;
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setTitle(getString(R.string.tips_customDialog));
                        // A forced update dialog cannot be dismissed with back or an outside
                        // touch.
                        builder.setCancelable(!isForce);
                        builder.setOnKeyListenerEnable(true);
                        builder.setMessage(version.getContent());
                        builder.setPositiveButton(getString(R.string.update_customDialog),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // Opens the version link with ACTION_VIEW, then closes
                                        // this screen.
                                        Uri dataUri = Uri.parse(mVersion.getVersionLink());
                                        intent.setData(dataUri);
                                        startActivity(intent);
                                        finishActivity();
                                    }
                                });
                        // Compares the text form of isForce, so the cancel button is added only
                        // for optional updates.
                        if (("false").equals(isForce + "")) {
                            Log.i("web287", "----------2---isforce:" + isForce);
                            builder.setNegativeButton(getString(R.string.cancel_customDialog),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        builder.create().show();
                    }
                    break;

                /**
                 * 获取点播对象后跳转播放
                 */
                case RESULT.GO2PLAY:
                    final String vod = (String) m.obj;
                    // Runs one second later. It first hides the page's loading state, then asks
                    // VodSite for Q&A history (delivered later through onQaHistory), and then
                    // opens the player.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(hideLoading)) {
                                javascriptCallBack(hideLoading);
                            }
                            //视频点播功能： 获取问答记录
                            vodSite.getQaHistory(vod, 0);
                            vodIds = vod;
                            Intent intent = new Intent(WebSiteActivity.this,
                                    PlayActivity.class);
                            intent.putExtra("play_param", vod);
                            intent.putExtra("mliveBean", mliveBean);
                            // When preferences hold a non-empty value under the vod id as key,
                            // that stored value replaces play_param in the launch intent.
                            String downVodId = SharedPreferencesUtil.getStringValue(mContext, vod, "");
                            if (!StringUtil.isEmpty(downVodId)) {
                                intent.putExtra("play_param", downVodId);
                            }
                            // SINGLE_TOP keeps an existing PlayActivity at the top of the stack
                            // from being created again.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, 1000);

                    break;
                // Sent three seconds after the first page finishes. It hides the splash and starts
                // the ad countdown one second later.
                case HANDLER_WHAT_YINDAO:
                    imageYindao.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_YINDAO_ADS, 1000);
                    break;
                // Trace with num = 3: the ticks show 3, 2, 1 and 0 one second apart, and the tick
                // that shows 0 hides the layout instead of rescheduling.
                case HANDLER_WHAT_YINDAO_ADS:
                    numText_ads.setText(num + "");
                    if (num == 0) {
                        ads_image_layout.setVisibility(View.GONE);
                    } else {
                        num--;
                        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_YINDAO_ADS, 1000);
                    }
                    break;

            }

        }

    };

    /**
     * Replay metadata built by goPlayback and passed to PlayActivity as "mliveBean".
     */
    private LiveBean mliveBean;

    /**
     * Live room data built by goLive and passed to GSPlayerActivity as "liveBean" and "gsinit".
     */
    private LiveBean mGoLiveBean;
    private GSInitInfo mGSinfo;
    /**
     * JS 方法名：启动直播
     */
    private static final String GOLIVE = "goLive";
    /**
     * JS 方法名：录播
     */
    private static final String GOPLAYBACK = "goPlayback";
    /**
     * JS 方法名：下载列表
     */
    private static final String GO2TRAINING_SYSTEM = "go2trainingSystem";
    /**
     * 保存数据
     */
    private static final String SAVEDATA = "saveData";
    private static final String GETDATA = "getData";
    private static final String GETMOBILEINFO = "getMobileInfo";
    private static final String CLOSEWEBVIEW = "closeWebView";
    public static final String JUMP_TO_WEB_FUNCTION = "jumpToWebView";
    private static final String POPTOROOTWEBVIEW = "popToRootWebView";
    private static final String GOBACK = "goBack";
    /**
     * Page callback name recorded by goBack. While it is non-empty, the back key calls this
     * JavaScript function instead of closing the screen.
     */
    public String callBackForBackKey;
    private WebView webView;

    /**
     * Writes first_start plus the version code as false (for example, version 12 gives the key
     * "first_start12") and resets the shared reloadWebView flag before building the page.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        SharedPreferences getSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit() writes synchronously, so the flag is on disk before setup continues.
        getSharedPreferences.edit().putBoolean("first_start" + getVersionCode(this), false).commit();
        SharedPreferencesUtil.setBoolean(this, "reloadWebView", false);
        webPermission_sucessed();
    }

    /**
     * Returns early when initParamers reports no network. The reload button calls this method
     * again when no URL was ever assigned.
     */
    private void webPermission_sucessed() {
        if (initParamers()) return;
        // runFunction reuses the function name as the callback name for calls that carry no
        // separate callback.
        JSInterface.FunctionInterFace mFunctionInterFace = new JSInterface.FunctionInterFace() {
            @Override
            public void runFunction(String funName, String... params) {
                runFunctionWithCallBack(funName, funName, params);
            }

            @Override
            public void runFunctionWithCallBack(String funName, final String callBackForBackKey, String... params) {
                Log.e("888", " funName:" + funName);
                // No callback is made when the package info cannot be read.
                if (TextUtils.equals(funName, "getVersionInfo")) {
                    PackageInfo packageInfo = UIUtil.getPackageInfo(WebSiteActivity.this);
                    if (packageInfo != null) {
                        VersionInfo versionInfo = new VersionInfo();
                        versionInfo.setVersionCode(packageInfo.versionCode);
                        versionInfo.setVersionName(packageInfo.versionName);
                        String VersionInfo = GsonUtils.toJson(versionInfo);
                        javascriptCallBack(callBackForBackKey, VersionInfo);
                    }
                } else {
                    // This test stands alone, outside both else-if chains below. Each name still
                    // matches at most one branch overall.
                    if (funName.equals(GO2TRAINING_SYSTEM)) {
                        Intent intent = new Intent();
                        intent.setClass(WebSiteActivity.this, DownloadListActivity.class);
                        startActivity(intent);
                    }
                    if (funName.equals(GOBACK)) {
                        WebSiteActivity.this.callBackForBackKey = callBackForBackKey;
                    } else if (funName.equals(SAVEDATA)) {
                        // Saves Value under Key. When Key is non-empty and Value is "0",
                        // shortLoginInfo is rewritten with guideFlg "0", keeping its loginInfo and
                        // loginToken.
                        Map<String, String> map = FunctionUtil.getMapFromAndString(params[0]);
                        SharedPreferencesUtil.setString(WebSiteActivity.this, map.get("Key"), map.get("Value"));
                        if (!TextUtils.isEmpty(map.get("Key"))) {
                            if (map.get("Value").equals("0")) {
                                String shortLoginInfo = SharedPreferencesUtil.getString(mContext, "shortLoginInfo", "");
                                JSONObject jsonObject = new JSONObject();
                                // If the stored text is not valid JSON, jsonObject stays empty.
                                // The first get then throws after guideFlg is set, so only
                                // guideFlg is saved back.
                                try {
                                    jsonObject = new JSONObject(shortLoginInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject param = new JSONObject();
                                try {
                                    param.put("guideFlg", "0");
                                    param.put("loginInfo", jsonObject.get("loginInfo"));
                                    param.put("loginToken", jsonObject.get("loginToken"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SharedPreferencesUtil.setString(mContext, "shortLoginInfo", param.toString());
                            }
                        }

                    } else if (funName.equals(GETDATA)) {
                        Map<String, String> map = FunctionUtil.getMapFromAndString(params[0]);
                        // The default is a single space, which is not empty, so the callback
                        // always fires, even for a missing key.
                        String value = SharedPreferencesUtil.getString(WebSiteActivity.this, map.get("Key"), " ");
                        javascriptCallBack(callBackForBackKey, value);
                    }

                    // Finishes this screen and posts MyWebViewActivity.FirstEvent(true) so other
                    // screens can react on EventBus.
                    if (funName.equals(POPTOROOTWEBVIEW)) {
                        WebSiteActivity.this.finish();
                        EventBus.getDefault().post(new MyWebViewActivity.FirstEvent(true));
                    } else if (funName.equals(IM_LOGOUT_FUNCTION)) {
                        // Clears the stored preferences and the push alias, then saves project
                        // state. A failure there is swallowed, and the page still receives "1" on
                        // the callback named in "callback".
                        Map<String, String> params1 = FunctionUtil.getMapFromAndString(params[0]);
                        String callBack = params1.get("callback");
                        MyUtils.clearSharedPreferenceData(mContext);
                        MyUtils.clearAlias(getApplicationContext());
                        try {
                            MyUtils.saveProjectState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        javascriptCallBack(callBack, "" + 1);
                    } else if (funName.equals(GOPLAYBACK)) {
                        // Builds the replay request from the parameter map. The result arrives
                        // asynchronously in onVodObject, or in onVodErr on failure.
                        Map<String, String> param = FunctionUtil.getMapFromAndString(params[0]);

                        final String number = param.get("number");
                        String serviceType = param.get("serviceType");//直播间服务类型（training为培训  meeting为会议 webcast 为直播）
                        String domain = param.get("domain");
                        String startTime = param.get("startTime");
                        hideLoading = callBackForBackKey;
                        mliveBean = new LiveBean();
                        mliveBean.setIntroduceFlag(param.get("introduceFlag"));

                        mliveBean.setIsPrivate(param.get("isPrivate"));
                        mliveBean.setShareUrl(param.get("shareUrl"));
                        mliveBean.setShareFlg(param.get("shareFlg"));
                        mliveBean.setTeacherName(param.get("teacherName"));
                        mliveBean.setTeacherNameEn(param.get("teacherNameEn"));
                        mliveBean.setTeacherIntroduce(param.get("teacherIntroduce"));
                        mliveBean.setTeacherImg(param.get("teacherImg"));
                        mliveBean.setSubject(param.get("subject"));
                        mliveBean.setStartTime(startTime);
                        mliveBean.setShareImgUrl(param.get("shareImgUrl"));
                        mliveBean.setShareContent(param.get("shareContent"));
                        InitParam initParam = new InitParam();
                        initParam.setDomain(domain);
                        initParam.setNickName("0303");
                        initParam.setNumber(number);
                        // Maps training, webcast and meeting to the matching ServiceType. Any
                        // other value leaves the InitParam service type unset.
                        if ("training".equals(serviceType)) {
                            initParam.setServiceType(ServiceType.ST_TRAINING);

                        }
                        if ("webcast".equals(serviceType)) {
                            initParam.setServiceType(ServiceType.ST_CASTLINE);
                        }
                        if ("meeting".equals(serviceType)) {
                            initParam.setServiceType(ServiceType.ST_MEETING);
                        }
                        vodSite = new VodSite(WebSiteActivity.this);
                        vodSite.setVodListener(WebSiteActivity.this);
                        vodSite.getVodObject(initParam);


                    } else if (funName.equals(GOLIVE)) {
                        // Opens a live room. An optional "time" value in seconds limits trial
                        // viewing, checked against usage stored per user and room.
                        Map<String, String> param = FunctionUtil.getMapFromAndString(params[0]);
                        //入参
                        final String niceName = param.get("niceName");//用户昵称
                        final String uid = param.get("uid");//用户id
                        final String watchPassword = param.get("watchPassword");//房间观看密码
                        final String serviceType = param.get("serviceType");//直播间服务类型（training为培训  meeting为会议 webcast 为直播）
                        final String thirdToken = param.get("thirdToken");//第三方密码
                        final String roomNumber = param.get("roomNumber");//直播间id
                        String domain = param.get("domain");
                        String callBack = param.get("callBack");
                        final String openclassFlag = param.get("openclassFlag");//是否是公开课 1：是  0： 不是
                        String time;
                        try {
                            time = param.get("time");//0 不可观看；不传则不限制
                        } catch (Exception e) {
                            time = "";
                        }

                        mGoLiveBean = new LiveBean();
                        mGoLiveBean.setIntroduceFlag(param.get("introduceFlag"));
                        mGoLiveBean.setIsPrivate(param.get("isPrivate"));
                        mGoLiveBean.setShareFlg(param.get("shareFlg"));
                        mGoLiveBean.setShareUrl(param.get("shareUrl"));
                        mGoLiveBean.setTeacherName(param.get("teacherName"));
                        mGoLiveBean.setTeacherNameEn(param.get("teacherNameEn"));
                        mGoLiveBean.setTeacherIntroduce(param.get("teacherIntroduce"));
                        mGoLiveBean.setTeacherImg(param.get("teacherImg"));
                        mGoLiveBean.setSubject(param.get("subject"));
                        mGoLiveBean.setShareImgUrl(param.get("shareImgUrl"));
                        mGoLiveBean.setShareContent(param.get("shareContent"));
                        mGoLiveBean.setRoomNumber(roomNumber);
                        // Only an all-digit flag is parsed. For example, "1" gives 1, while "yes"
                        // or an absent value gives 0.
                        int openFlag = 0;
                        if (!TextUtils.isEmpty(openclassFlag) && TextUtils.isDigitsOnly(openclassFlag)) {
                            openFlag = Integer.valueOf(openclassFlag);
                        }
                        mGoLiveBean.setOpenclassFlag(openFlag);

                        mGSinfo = new GSInitInfo();
                        mGSinfo.setDomain(domain);
                        mGSinfo.setNiceName(niceName);
                        mGSinfo.setRoomNumber(roomNumber);
                        mGSinfo.setServiceType(serviceType);
                        mGSinfo.setThirdToken(thirdToken);
                        mGSinfo.setWatchPassword(watchPassword);
                        mGSinfo.setUid(uid);
                        // A missing or unparsable time is stored as -1, which the player receives
                        // as no limit.
                        if (!TextUtils.isEmpty(time)) {
                            try {
                                mGSinfo.setTime(Integer.parseInt(time));
                            } catch (Exception e) {
                                mGSinfo.setTime(-1);
                            }
                        } else {
                            mGSinfo.setTime(-1);
                        }
                        Log.e("888", "WebViewTime:" + mGSinfo.getTime());

                        Log.e("888", "room:" + roomNumber);
                        //回调

                        javascriptCallBack(callBack, "" + 1);
                        // Parsed again for the access decision. Absent or non-numeric time leaves
                        // -1, 0 blocks with a toast, negative opens at once, and positive checks
                        // stored usage.
                        int timel = -1;
                        try {
                            timel = Integer.parseInt(time);
                        } catch (Exception e) {
                        }
                        if (timel == 0) {
                            //体验时间已到
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WebSiteActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();

                                }
                            });

                        } else if (timel < 0) {
                            //直接观看直播
                            WebSiteActivity.this.startActivity(new Intent(WebSiteActivity.this, GSPlayerActivity.class).putExtra("liveBean", mGoLiveBean).putExtra("gsinit", mGSinfo));
                        } else {
                            //查库比较
                            String stringValue = SharedPreferencesUtil.getStringValue(WebSiteActivity.this, "username", "");
                            // Looks up trial usage saved for the stored username and this room
                            // number.
                            final PreviewGSInfo priviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", stringValue, roomNumber).findFirst(PreviewGSInfo.class);
                            if (priviewGSInfo != null) {
                                final int laterTotalTime = timel;
                                // Worked example: time 600 with usedTime 600 blocks viewing. With
                                // usedTime 200, the remaining 400 seconds are formatted by
                                // MyUtils.changeSecond and shown, and the room opens.
                                if (priviewGSInfo.getUsedTime() >= timel) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(WebSiteActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String format = MyUtils.changeSecond(laterTotalTime - priviewGSInfo.getUsedTime());
                                            Toast.makeText(WebSiteActivity.this, "您的剩余体验时间为：" + format, Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    WebSiteActivity.this.startActivity(new Intent(WebSiteActivity.this, GSPlayerActivity.class).putExtra("liveBean", mGoLiveBean).putExtra("gsinit", mGSinfo));
                                }
                            } else {
                                // With no stored usage, the full allowance is shown before the
                                // room opens.
                                if (!TextUtils.isEmpty(time)) {
                                    final int finalTimel = timel;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String format = MyUtils.changeSecond(finalTimel);
                                            Toast.makeText(WebSiteActivity.this, "您的剩余体验时间为：" + format, Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }
                                WebSiteActivity.this.startActivity(new Intent(WebSiteActivity.this, GSPlayerActivity.class).putExtra("liveBean", mGoLiveBean).putExtra("gsinit", mGSinfo));
                            }

                        }

                    } else if (funName.equals(SHOWPHOTOBROWSER)) {
                        // Both values are passed on as raw strings, and ShowImageActivity parses
                        // them.
                        Map<String, String> params1 = FunctionUtil.getMapFromAndString(params[0]);
                        String index = params1.get("currentIndex");
                        String images = params1.get("images");
                        Intent intent = new Intent(WebSiteActivity.this, ShowImageActivity.class);
                        intent.putExtra("currentIndex", index);
                        intent.putExtra("images", images);
                        startActivity(intent);
                        overridePendingTransition(R.anim.scale_fade_in, R.anim.scale_fade_out);
                    } else if (TextUtils.equals(funName, JUMP_TO_WEB_FUNCTION)) {
                        // Here the callback argument is the URL to open. The call also needs a
                        // second parameter, which is passed on as the title.
                        Intent intent = new Intent(WebSiteActivity.this, MyWebViewActivity.class);
                        intent.putExtra("url", callBackForBackKey);
                        intent.putExtra("showtitle_webview", "" + params[0]);
                        intent.putExtra("title", params[1]);
                        startActivity(intent);
                    } else if (funName.equals("goToWebView")) {
                        /**
                         * 功能：跳转到对应的webview
                         *  */

                        JumpToWebViewFunctionUtils.jump2NextPage(WebSiteActivity.this, callBackForBackKey, params);

                    } else if (TextUtils.equals(funName, CLOSEWEBVIEW)) {
                        // The flag becomes true only when the argument is exactly "reloadWebView".
                        // The screen that resumes next reads it in onResume and reloads its page.
                        if (!TextUtils.isEmpty(callBackForBackKey)) {
                            if (callBackForBackKey.equals("reloadWebView")) {
                                SharedPreferencesUtil.setBoolean(WebSiteActivity.this, "reloadWebView", true);
                            } else {
                                SharedPreferencesUtil.setBoolean(WebSiteActivity.this, "reloadWebView", false);
                            }
                        } else {
                            SharedPreferencesUtil.setBoolean(WebSiteActivity.this, "reloadWebView", false);
                        }
                        WebSiteActivity.this.finish();
                    }
                }
            }
        };

        /*chrome 支持http文件*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setHorizontalScrollbarOverlay(false); //水平不显示
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        // With LOAD_NO_CACHE, pages are always fetched from the network, while DOM storage and
        // database storage stay enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        //支持js方法
        final JSInterface jsInterface = new JSInterface(mFunctionInterFace);
        // Page scripts reach the dispatcher above through the object named "FMJsBridge".
        webView.addJavascriptInterface(jsInterface, "FMJsBridge");
        // The chrome client drives the progress bar and calls back into openFileChooserCallBack
        // when the page asks for a file.
        webView.setWebChromeClient(new ReWebChomeClient(number_progress_bar, WebSiteActivity.this, this));
        //设置文件选择
        fixDirPath();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mFailingUrl = failingUrl;
                if (noNetWork.getVisibility() == View.GONE) {
                    noNetWork.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("888 ", "onReceivedSslError");
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                jsInterface.onPageStarted(url);
                if (FunctionUtil.getNetworkType(WebSiteActivity.this) == -1) {
                    /**
                     * 无网络 不开启数据
                     */
                    Toast.makeText(WebSiteActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On a first launch with an ad address, the splash hides after three seconds and
                // isFist is cleared. If the version reply has not set adUrl yet, both overlays
                // hide at once and isFist stays true.
                if (isFist) {
                    if (!TextUtils.isEmpty(adUrl)) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_YINDAO, 3000);
                        isFist = false;
                    } else {
                        imageYindao.setVisibility(View.GONE);
                        ads_image_layout.setVisibility(View.GONE);
                    }
                } else {
                    imageYindao.setVisibility(View.GONE);
                    ads_image_layout.setVisibility(View.GONE);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // 如果不是 http
                    if (uri.getScheme() != null
                            && !"http".equals(uri.getScheme())
                            && !"https".equals(uri.getScheme())) {
                        Intent mainIntent = new Intent(Intent.ACTION_VIEW,
                                uri);
                        startActivity(mainIntent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);

        Log.e("666", "log url:" + url);
        webView.loadUrl(url);
    }

    /**
     * Returns true when the device is offline, which tells the caller to stop. Otherwise it
     * resolves the URL and starts the update check. Views must be bound first, because the network
     * check and the listeners use them.
     */
    private boolean initParamers() {
        Intent intent = getIntent();
        String isFromMyReceiver = intent.getStringExtra("isFromMyReceiver");
        String linkAdrMyReceiver = intent.getStringExtra("linkAdrMyReceiver");
        adUrl_only = intent.getStringExtra("adUrl");
        String huodongStr = intent.getStringExtra("groupTask");
        String huodongStr_notification = intent.getStringExtra("groupTask_notification");
        isFist = intent.getBooleanExtra("isFist", false);
        imageYindao = (ImageView) findViewById(R.id.image_webview);
        ads_image_layout = (RelativeLayout) findViewById(R.id.ads_image_layout);
        numText_ads = (TextView) findViewById(R.id.numText_ads);
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        webView = (WebView) findViewById(R.id.webview_wv);
        number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Acts as the reload button. It changes text color on press, treats ACTION_UP as a click
        // with a one-second guard against double taps, and returns true to consume every event.
        reload_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        reload_tv.setTextColor(Color.parseColor("#CFCFCF"));
                        break;
                    case MotionEvent.ACTION_UP:
                        reload_tv.setTextColor(Color.parseColor("#A5A5A5"));
                        if (!ClickUtil.isFastDoubleClick(R.id.reload_tv, 1000)) {
                            noNetWork.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            //是否有网络  有则刷新
                            if ( isFist) {
                                /**第一次进入应用启动页*/
                                if (MyUtils.isOpenedNetwork(WebSiteActivity.this)) {
                                    Intent intent = new Intent(WebSiteActivity.this,
                                            GuideActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    WebSiteActivity.this.finish();
                                    overridePendingTransition(0, 0);
                                }else {

                                    noNetWork.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.GONE);
                                    Toast.makeText(WebSiteActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            } else if (TextUtils.isEmpty(url)) {
                                webPermission_sucessed();
                            } else {
                                webView.reload();
                            }
                        }

                        break;

                }
                return true;
            }
        });
        // Without the first-launch flag, the splash and ad overlays are hidden immediately.
        if (!isFist) {
            imageYindao.setVisibility(View.GONE);
            ads_image_layout.setVisibility(View.GONE);
        }
        //清空录音文件目录
        DataCleanManager.deleteFilesByDirectory(new File(FileHelp.getRecordSoundChooseFileDirectoryPath(this)));
        if(isOpenNetwork_website())return true;

        // URL priority runs from lowest to highest: the default or firstUrl, then a receiver link,
        // then adUrl, then groupTask, then groupTask_notification, then the "url" extra. Each
        // later match overwrites the earlier one.
        String firstUrl = getIntent().getStringExtra("firstUrl");
        if (!TextUtils.isEmpty(firstUrl))
            url = firstUrl;
        else
            url = "https://app.school.example/site/campus.html";
        // A receiver link replaces the URL and hides the splash even when isFist is set.
        if (isFromMyReceiver != null && (!"".equals(isFromMyReceiver)) && isFromMyReceiver.equals("true")) {//来自webview界面跳转
            imageYindao.setVisibility(View.GONE);
            ads_image_layout.setVisibility(View.GONE);
            url = linkAdrMyReceiver;
        }
        if (!TextUtils.isEmpty(adUrl_only)) {//来自广告跳转
            url = adUrl_only;
        }
        if (huodongStr != null) {//来自活动跳转
            url = huodongStr;
        }
        if (huodongStr_notification != null) {//通知栏跳转
            url = huodongStr_notification;
        }
        //直接地址跳转
        String urlLoacl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(urlLoacl)) {
            url = urlLoacl;
        }
        mContext = this;
        checkupdate();
        return false;
    }

    private boolean isOpenNetwork_website() {
        if (!MyUtils.isOpenedNetwork(this)) {
            noNetWork.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Click handler for the ad overlay buttons. Enter opens a new instance whose adUrl extra
     * outranks firstUrl, with isFist false so no splash shows again.
     */
    public void clickToADS(View view) {
        switch (view.getId()) {
            case R.id.image_ads_webview_enterBtn://点击进入该广告
                if (!TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(WebSiteActivity.this, WebSiteActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    intent.putExtra("isFist", false);
                    intent.putExtra("firstUrl", "https://app.school.example/site/campus.html");
                    startActivity(intent);
                }
                break;
            case R.id.jump_over_ads_webview://点击跳过广告
                if (ads_image_layout != null) {
                    ads_image_layout.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Does nothing when the WebView is gone or either argument is empty. The call is posted to the
     * WebView's thread, so bridge threads may use it.
     */
    public void javascriptCallBack(final String callBack, final String msg) {
        if (webView != null && !TextUtils.isEmpty(callBack) && !TextUtils.isEmpty(msg)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // 转义后作为 JS 字符串字面量传入
                        String escapedMsg = msg.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        webView.loadUrl("javascript:" + callBack + "('" + escapedMsg + "')");
                    }

                }
            });
        }
    }

    /**
     * Calls the named page function with no arguments, for example to hide a loading state or
     * handle the back key.
     */
    public void javascriptCallBack(final String callBack) {
        if (webView != null && !TextUtils.isEmpty(callBack)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + callBack + "()");
                    }

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(callBackForBackKey)) {
            super.onBackPressed();
        } else {
            javascriptCallBack(callBackForBackKey);
        }
    }

    /**
     * Set by the version check when the installed build is older than lastVersionCount.
     */
    Boolean isForce = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isForce) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                onBackPressed();
            }

        }

        return false;
    }

    /**
     * Single-file upload callback that waits for the gallery or camera result chosen in
     * showOptions.
     */
    private ValueCallback<Uri> mUploadMsg;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("888", "" + requestCode);
        if (resultCode != RESULT_OK && requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // When no upload is pending, the result is ignored. With the array callback, URIs
                // come from onActivityResultAboveL; otherwise the single data URI is delivered.
                if (null == mUploadMessage && mUploadCallbackAboveL == null) return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
            /**
             * 打开 照相机 或 相册
             */
            else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE || requestCode == REQUEST_CODE_PICK_IMAGE) {
                try {
                    if (mUploadMsg == null && mUploadCallbackAboveL == null) return;

                    if (mUploadMsg != null) {
                        String imagePath = ImageUtil.retrievePath(this, mSourceIntent, data);

                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                            Log.w(TAG, "sourcePath empty or not exists.");
                        }
                        Uri uri = Uri.fromFile(new File(imagePath));
                        mUploadMsg.onReceiveValue(uri);//返回文件的路径
                    } else {
                        onActivityResultAboveL(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /*打开日历回调*/
            else if (requestCode == 43) {
                if (data != null) {
                    String date = data.getStringExtra("date");
                    javascriptCallBack(open_mCallback2, date);

                }
            }
        }
        Log.e("888", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String TAG = "WebSiteFragment";
    /**
     * Request codes for the gallery and camera options in showOptions. They must stay distinct
     * from FILECHOOSER_RESULTCODE.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 1005;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1006;
    /**
     * The intent that launched the gallery or camera, kept so ImageUtil.retrievePath can find the
     * resulting image.
     */
    private Intent mSourceIntent;
    /**
     * mUploadMessage is the single-URI callback, and mUploadCallbackAboveL is the array callback
     * used on API 21 and later.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Log.e("888", "onActivityResultAboveL");
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Creates the directory from ImageUtil.getDirPath, including missing parents, when it does not
     * exist yet.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Event posted with an empty message when this screen is destroyed. It is a separate type from
     * MyWebViewActivity.FirstEvent.
     */
    public static class FirstEvent {
        private String msg;

        public FirstEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    @Override
    public void onQaHistory(String vod, List<QAMsg> qaList, int count, boolean b) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                EventBus.getDefault().post(new ListEvent(qaList));
            }
        }, 2000);
    }

    @Override
    public void onChatHistory(String vod, List<ChatMsg> chatMsgList, int count, boolean b) {
    }

    /**
     * Answers the pending single-file callback with null when the options dialog is dismissed
     * without a choice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

    @Override
    public void onVodErr(final int code) {
        /**
         * 播放失败 关闭加载提示框
         */
        if (!TextUtils.isEmpty(hideLoading)) {

            javascriptCallBack(hideLoading);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String error = ErroMessagformater.getMessageByErroCode(code);
                if(!TextUtils.isEmpty(error)) {
                    Toast.makeText(WebSiteActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onVodObject(String vod) {
        mHandler.sendMessage(mHandler.obtainMessage(RESULT.GO2PLAY, vod));
    }

    @Override
    public void onVodDetail(VodObject vod) {
        GenseeLog.d(TAG, "onVodDetail " + vod);
        if (vod != null) {
            vod.getDuration();
            vod.getStartTime();
            vod.getEndTime();
            vod.getStorage();
        }
    }

    String open_mCallback2 = "";
    /**
     * Set from the "isFist" extra. While true, the splash and ad overlays may show, and the reload
     * button restarts through GuideActivity.
     */
    Boolean isFist = false;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        mUploadCallbackAboveL = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Choice 0 opens the gallery, and any other choice opens the camera, following the order of
     * R.array.options.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("操作");
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Announces that the screen is closing, then detaches the WebView from its parent before
        // destroying it.
        EventBus.getDefault().post(new FirstEvent(""));

        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 检查更新
     */
    private void checkupdate() {
        // Posts appType 0 and publicPlatform 0 from a new thread. Both outcomes are sent to
        // mHandler, so toasts and dialogs appear on the main thread.
        final List mList = new ArrayList<>(); // 存放参数
        BasicNameValuePair appType = new BasicNameValuePair("appType", "0");
        BasicNameValuePair publicPlatform = new BasicNameValuePair("publicPlatform", "0");
        mList.add(appType);
        mList.add(publicPlatform);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer dopost = new LandServer();
                dopost.doPost("https://app.school.example/api/version/getVersionInfo", mList, mContext, new LandServer.OkHttpCallback() {
                    @Override
                    public void succeed(String Mresult) {
                        mHandler.obtainMessage(REQUES_SUCCEED, Mresult).sendToTarget();
                    }

                    @Override
                    public void failed(String Mresult) {
                        mHandler.obtainMessage(REQUES_FAILED, Mresult).sendToTarget();
                        Log.e("---dopost", "web---failed-:" + Mresult);

                    }
                });

            }
        }).start();
    }

    /**
     * Returns 0 when the package cannot be found, so any positive server version counts as newer.
     */
    private int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onResume() {
        JPushInterface.resumePush(getApplicationContext());
        super.onResume();
        //每次回到当前页面 刷新当前的界面
        boolean reloadWebView = SharedPreferencesUtil.getBoolean(this, "reloadWebView", false);
        if (reloadWebView) {
            if(webView != null){
                webView.reload();
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
