/*
 * Hosts one web page in a WebView and bridges its JavaScript to native screens, storage and video
 * playback. initParamers binds the views, picks the start URL from the fragment arguments and
 * stops setup early when there is no network. webPermission_sucessed then configures the WebView,
 * registers a JSInterface named "FMJsBridge" whose runFunctionWithCallBack dispatches on the
 * function name, installs the clients and loads the URL. Results go back to the page through
 * javascriptCallBack. Pending file-upload callbacks are kept in fields until onActivityResult
 * answers them, and VodSite callbacks pass through mHandler before PlayActivity is opened.
 */
package com.raltanex.xinxinapp.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.vod.VodSite;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.Event.GuideHideEvent;
import com.raltanex.xinxinapp.Event.ListEvent;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.bean.VersionInfo;
import com.raltanex.xinxinapp.util.ClickUtil;
import com.raltanex.xinxinapp.util.DataCleanManager;
import com.raltanex.xinxinapp.util.ErroMessagformater;
import com.raltanex.xinxinapp.util.FileHelp;
import com.raltanex.xinxinapp.util.FunctionUtil;
import com.raltanex.xinxinapp.util.GsonUtils;
import com.raltanex.xinxinapp.util.ImageUtil;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.JumpToWebViewFunctionUtils;
import com.raltanex.xinxinapp.util.ReWebChomeClient;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.util.UIUtil;
import com.raltanex.xinxinapp.view.NumberProgressBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import vallatix.activity.DownloadListActivity;
import vallatix.utils.MyUtils;

/**
 * Acts as the file-chooser callback for ReWebChomeClient and as the VodSite listener, so upload
 * requests and playback lookups both call back into this fragment.
 */
public class WebPageFragment extends BaseFragment implements ReWebChomeClient.OpenFileChooserCallBack, VodSite.OnVodListener {
    /**
     * Function names the page sends through the bridge; runFunctionWithCallBack compares them with
     * equals, so case must match exactly.
     */
    private static final String GOPLAYBACK = "goPlayback";
    private static final String GOLIVE = "goLive";
    private static final String GO2TRAINING_SYSTEM = "go2trainingSystem";
    /**
     * Message codes for mHandler: the first hides imageYindao, the second drives the once-a-second
     * ad countdown.
     */
    public static final int HANDLER_WHAT_YINDAO = 20004;
    public static final int HANDLER_WHAT_YINDAO_ADS = 20006;
    public static final String JUMP_TO_WEB_FUNCTION = "jumpToWebView";
    private static final String CLOSEWEBVIEW = "closeWebView";
    private static final String POPTOROOTWEBVIEW = "popToRootWebView";
    private static final String IM_LOGOUT_FUNCTION = "IMExit";
    private static final String GOBACK = "goBack";
    private static final String GETDATA = "getData";
    private static final String SAVEDATA = "saveData";
    private static final String GETMOBILEINFO = "getMobileInfo";
    private static final String SHOWPHOTOBROWSER = "showPhotoBrowser";
    /**
     * Read from the "adUrl_version" argument; when non-empty, the first page finish schedules the
     * ad sequence, and clickToADS opens it.
     */
    private String adUrl;
    /**
     * Read from the "adUrl" extra; when non-empty it replaces the start URL in initParamers.
     */
    private String adUrl_only;
    private WebView webView;
    private NumberProgressBar
            number_progress_bar;
    private RelativeLayout noNetWork;
    private View rootView;
    private RelativeLayout ads_image_layout;
    private TextView numText_ads;
    /**
     * Stays null until initParamers gets past the network check; the reload button uses an empty
     * value to detect that setup never finished.
     */
    private String url;
    private ImageView imageYindao;
    /**
     * Set by a goToWebView call with backReloadWebView "1"; onResume reloads once and clears it.
     */
    private boolean needRefresh;
    public static final int RESPONSECODE_FULLSCREEN = 20002;
    public static final int REQUESTCODE_FULLSCREEN = 20000;
    public TextView reload_tv;

    /**
     * Created anew on each goPlayback call; the GO2PLAY runnable reuses it to request QA history
     * for the returned vod id.
     */
    public VodSite vodSite;
    /**
     * Holds the last vod id handed to PlayActivity.
     */
    public String vodIds = "0";
    /**
     * Built by goLive and passed with mGSinfo as the "liveBean" and "gsinit" extras of
     * GSPlayerActivity.
     */
    private LiveBean mGoLiveBean;
    private GSInitInfo mGSinfo;
    /**
     * Built by goPlayback and passed as the "mliveBean" extra once VodSite returns a vod id.
     */
    private LiveBean mliveBean;
    /**
     * Callback name saved from goPlayback; it is called with no argument when playback opens or
     * VodSite reports an error, so the page can drop its loading state.
     */
    private String hideLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * @param url        web页面地址
     * @param adUrl      广告地址
     * @param bundleSign 携带跳转参数的intent
     * @param position   页面位置
     * @return
     */
    public static WebPageFragment newInstance(String url, String adUrl, Intent bundleSign, int position) {
        WebPageFragment myFragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        // The key "postion" must stay identical to the one initParamers reads, or mPostion falls
        // back to -1.
        args.putInt("postion", position);
        args.putString("adUrl_version", adUrl);
        // With a null intent none of the extras are stored, so initParamers reads them as null and
        // keeps the default start URL or the "url" argument.
        if (bundleSign != null) {
            String isFromMyReceiver = bundleSign.getStringExtra("isFromMyReceiver");
            String linkAdrMyReceiver = bundleSign.getStringExtra("linkAdrMyReceiver");
            String groupTask = bundleSign.getStringExtra("groupTask");
            String groupTask_notification = bundleSign.getStringExtra("groupTask_notification");
            String firstUrl = bundleSign.getStringExtra("firstUrl");
            String adrUrlExtra = bundleSign.getStringExtra("adUrl");
            args.putString("isFromMyReceiver", isFromMyReceiver);
            args.putString("linkAdrMyReceiver", linkAdrMyReceiver);
            args.putString("groupTask", groupTask);
            args.putString("groupTask_notification", groupTask_notification);
            args.putString("firstUrl", firstUrl);
            args.putString("adUrl", adrUrlExtra);

        }
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Multi-URI upload callback from ReWebChomeClient; onActivityResult or onActivityResultAboveL
     * answers it once and sets it back to null.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-URI callback answered with the picker's data URI for FILECHOOSER_RESULTCODE, then
     * cleared.
     */
    ValueCallback<Uri> mUploadMessage;
    Context mContext;
    /**
     * Records the URL of the last load that failed in onReceivedError.
     */
    String mFailingUrl;
    public static final int REQUESTCODE_LAUNCHCAMERA = 1000;
    public static final int REQUESTCODE_LAUNCHCHOOSEPICTURE = 1001;
    /**
     * Single-URI callback saved by openFileChooserCallBack(ValueCallback<Uri>, String); it
     * receives a file URI of the picked or captured image, or null on cancel.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Intent used to pick or capture the image, kept so ImageUtil.retrievePath can resolve the
     * resulting path together with the returned intent.
     */
    private Intent mSourceIntent;
    /**
     * Position from the arguments, -1 when absent; position 0 posts a GuideHideEvent on every page
     * finish.
     */
    private int mPostion;
    Boolean isForce = false;
    /**
     * Read from the "isFist" argument; when true, the first page finish starts the ad sequence and
     * the reload button restarts GuideActivity.
     */
    Boolean isFist = false;
    private String TAG = "WebPageFragment";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets the shared "reloadWebView" flag so this page's first onResume does not reload; a
        // CLOSEWEBVIEW call that passes "reloadWebView" sets it back to true.
        SharedPreferencesUtil.setBoolean(getActivity(), "reloadWebView", false);
        webPermission_sucessed();
    }

    /**
     * Completes setup and loads the page. When initParamers reports no network it returns before
     * configuring the WebView; url is then still empty, so the reload button calls this method
     * again and the whole setup reruns.
     */
    private void webPermission_sucessed() {
        if (initParamers())
            return;
        // Bridge target handed to JSInterface; runFunction simply reuses the function name as the
        // callback name.
        JSInterface.FunctionInterFace functionInterFace = new JSInterface.FunctionInterFace() {
            @Override
            public void runFunction(String funName, String... args) {
                // Example: runFunction("goBack") stores "goBack" as callBackForBackKey, so a later
                // back press calls the page function goBack().
                runFunctionWithCallBack(funName, funName, args);
            }

            /**
             * @param funName            方法名
             * @param callBackForBackKey 回调方法名
             * @param args               方法参数
             */
            @Override
            public void runFunctionWithCallBack(String funName, String callBackForBackKey, String... args) {
                Log.e("888", " funName:" + funName);
                // Sends the app's versionCode and versionName as a JSON string; if the package
                // info cannot be read, no callback is made at all.
                if (TextUtils.equals(funName, "getVersionInfo")) {
                    PackageInfo packageInfo = UIUtil.getPackageInfo(getActivity());
                    if (packageInfo != null) {
                        VersionInfo versionInfo = new VersionInfo();
                        versionInfo.setVersionCode(packageInfo.versionCode);
                        versionInfo.setVersionName(packageInfo.versionName);
                        String pack = GsonUtils.toJson(versionInfo);
                        javascriptCallBack(callBackForBackKey, pack);
                    }
                    return;
                }
                // Opens DownloadListActivity; the following chains are still checked, but none of
                // them matches this name.
                if (funName.equals(GO2TRAINING_SYSTEM)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DownloadListActivity.class);
                    startActivity(intent);
                }
                /**
                 * funName 是方法的名字，args是方法的参数
                 */
                if (funName.equals(GOBACK)) {
                    // Registers the page function that onBackPressed calls instead of the default
                    // back handling; an empty name restores normal back behaviour.
                    WebPageFragment.this.callBackForBackKey = callBackForBackKey;
                } else if (funName.equals(SAVEDATA)) {
                    // args[0] is parsed by FunctionUtil.getMapFromAndString, and its "Key" and
                    // "Value" entries become a SharedPreferences string entry.
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    SharedPreferencesUtil.setString(getActivity(), map.get("Key"), map.get("Value"));

                    // Saving "0" under any key also rewrites "shortLoginInfo" to keep only
                    // loginInfo and loginToken, with guideFlg set to "0". If the stored string is
                    // not valid JSON, lastInfo stays empty, get throws, and the saved JSON holds
                    // only guideFlg.
                    if (!TextUtils.isEmpty(map.get("Key")) && map.get("Value").equals("0")) {
                        String loginInfoString = SharedPreferencesUtil.getString(mContext, "shortLoginInfo", "");
                        JSONObject lastInfo = new JSONObject();
                        try {
                            lastInfo = new JSONObject(loginInfoString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("guideFlg", "0");
                            jsonObject.put("loginInfo", lastInfo.get("loginInfo"));
                            jsonObject.put("loginToken", lastInfo.get("loginToken"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SharedPreferencesUtil.setString(
                                mContext, "shortLoginInfo", jsonObject.toString());

                    }
                } else if (funName.equals(GETDATA)) {
                    // The default is a single space rather than "", so javascriptCallBack's empty
                    // check passes and the page always gets a reply, even for a missing key.
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    String callBackData = SharedPreferencesUtil.getString(getActivity(), map.get("Key"), " ");
                    javascriptCallBack(callBackForBackKey, callBackData);
                }
                if (funName.equals(POPTOROOTWEBVIEW)) {
                    // Posts the event MyWebViewActivity.FirstEvent(true) through EventBus for
                    // whatever subscriber returns to the root page.
                    EventBus.getDefault().post(new MyWebViewActivity.FirstEvent(true));
                } else if (funName.equals(IM_LOGOUT_FUNCTION)) {
                    // The reply goes to the "callback" entry of args[0], not to
                    // callBackForBackKey. Saved data and the alias are cleared first, a failure in
                    // saveProjectState is only logged, and the page is then told "1".
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    String callback = map.get("callback");
                    MyUtils.clearSharedPreferenceData(mContext);
                    MyUtils.clearAlias(getActivity().getApplicationContext());
                    try {
                        MyUtils.saveProjectState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    javascriptCallBack(callback, "1");
                } else if (funName.equals(GOPLAYBACK)) {
                    // Builds the LiveBean for PlayActivity and an InitParam for VodSite; the
                    // answer arrives later in onVodObject or onVodErr, not in this call.
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    String serviceType = map.get("serviceType");
                    String number = map.get("number");
                    String domain = map.get("domain");
                    String startTime = map.get("startTime");

                    // Kept so the page's loading indicator can be dismissed once VodSite answers.
                    hideLoading = callBackForBackKey;

                    mliveBean = new LiveBean();
                    mliveBean.setIntroduceFlag(map.get("introduceFlag"));
                    mliveBean.setIsPrivate(map.get("isPrivate"));
                    mliveBean.setShareUrl(map.get("shareUrl"));
                    mliveBean.setShareFlg(map.get("shareFlg"));
                    mliveBean.setTeacherName(map.get("teacherName"));
                    mliveBean.setTeacherNameEn(map.get("teacherNameEn"));
                    mliveBean.setTeacherIntroduce(map.get("teacherIntroduce"));
                    mliveBean.setTeacherImg(map.get("teacherImg"));
                    mliveBean.setSubject(map.get("subject"));
                    mliveBean.setStartTime(startTime);
                    mliveBean.setShareImgUrl(map.get("shareImgUrl"));
                    mliveBean.setShareContent(map.get("shareContent"));

                    InitParam param = new InitParam();
                    param.setDomain(domain);
                    param.setNickName("0303");
                    param.setNumber(number);
                    // Only "training", "webcast" and "meeting" set a service type; any other value
                    // leaves InitParam's service type unset.
                    if ("training".equals(serviceType)) {
                        param.setServiceType(ServiceType.ST_TRAINING);
                    }
                    if ("webcast".equals(serviceType)) {
                        param.setServiceType(ServiceType.ST_CASTLINE);
                    }
                    if ("meeting".equals(serviceType)) {
                        param.setServiceType(ServiceType.ST_MEETING);
                    }

                    // Each call builds a new VodSite with this fragment as its listener, replacing
                    // the one used for earlier lookups.
                    vodSite = new VodSite(getActivity());
                    vodSite.setVodListener(WebPageFragment.this);
                    vodSite.getVodObject(param);

                }

                // Sets LiveSDK's environment prefix from "domain" before entering the room;
                // groupId stays -1 when "groupId" is missing or not an integer.
                if (funName.equals("goLiveByBJY")) {
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    LiveSDK.customEnvironmentPrefix = map.get("domain");
                    int groupId = -1;
                    try {
                        groupId = Integer.parseInt(map.get("groupId"));
                    } catch (NumberFormatException e) {

                    }
                    LiveSDKWithUI.enterRoom(getActivity(), Long.parseLong(map.get("roomId")), map.get("sign"),
                            new LiveSDKWithUI.LiveRoomUserModel(map.get("userName"), map.get("userAvatar"), map.get("userNumber"), LPConstants.LPUserType.Student, groupId),
                            new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                @Override
                                public void onError(String s) {

                                }
                            });
                    // Returns so the later GOLIVE chain is not checked for this call.
                    return;
                }

                // Builds mGoLiveBean and mGSinfo from args[0], tells the page "1", then uses the
                // "time" entry to decide whether to open GSPlayerActivity.
                if (funName.equals(GOLIVE)) {
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    String niceName = map.get("niceName");
                    String uid = map.get("uid");
                    String watchPassword = map.get("watchPassword");
                    String serviceType = map.get("serviceType");
                    String thirdToken = map.get("thirdToken");
                    String room = map.get("roomNumber");
                    String domain = map.get("domain");
                    String callBack = map.get("callBack");
                    String openclassFlag = map.get("openclassFlag");
                    int openclassFlagResult;
                    // isDigitsOnly rejects signs, so "2" becomes 2 while "", null and "-1" all
                    // become 0.
                    if (!TextUtils.isEmpty(openclassFlag) && TextUtils.isDigitsOnly(openclassFlag)) {
                        openclassFlagResult = Integer.valueOf(openclassFlag);
                    } else {
                        openclassFlagResult = 0;
                    }

                    mGoLiveBean = new LiveBean();
                    mGoLiveBean.setIntroduceFlag(map.get("introduceFlag"));
                    mGoLiveBean.setIsPrivate(map.get("isPrivate"));
                    mGoLiveBean.setShareFlg(map.get("shareFlg"));
                    mGoLiveBean.setShareUrl(map.get("shareUrl"));
                    mGoLiveBean.setTeacherName(map.get("teacherName"));
                    mGoLiveBean.setTeacherNameEn(map.get("teacherNameEn"));
                    mGoLiveBean.setTeacherIntroduce(map.get("teacherIntroduce"));
                    mGoLiveBean.setTeacherImg(map.get("teacherImg"));
                    mGoLiveBean.setSubject(map.get("subject"));
                    mGoLiveBean.setShareImgUrl(map.get("shareImgUrl"));
                    mGoLiveBean.setShareContent(map.get("shareContent"));
                    mGoLiveBean.setRoomNumber(room);
                    mGoLiveBean.setOpenclassFlag(openclassFlagResult);

                    mGSinfo = new GSInitInfo();
                    mGSinfo.setDomain(domain);
                    mGSinfo.setNiceName(niceName);
                    mGSinfo.setRoomNumber(room);
                    mGSinfo.setServiceType(serviceType);
                    mGSinfo.setThirdToken(thirdToken);
                    mGSinfo.setWatchPassword(watchPassword);
                    mGSinfo.setUid(uid);

                    // A missing or unparsable "time" is stored as -1, the same value the gate
                    // below treats as unlimited.
                    if (!TextUtils.isEmpty(map.get("time"))) {
                        try {
                            mGSinfo.setTime(Integer.parseInt(map.get("time")));
                        } catch (Exception e) {
                            mGSinfo.setTime(-1);
                        }

                    } else {
                        mGSinfo.setTime(-1);
                    }
                    Log.e("888", "WebViewTime:" + mGSinfo.getTime());


                    Log.e("888", "room:" + room + "--" + thirdToken + "--" + watchPassword);

                    // The page gets "1" before the trial check, so it is told success even when a
                    // toast then blocks the launch.
                    javascriptCallBack(callBack, "1");
                    int laterTotalTime = -1;
                    try {
                        laterTotalTime = Integer.parseInt(map.get("time"));
                    } catch (Exception e) {
                        laterTotalTime = -1;
                    }
                    final int finalLaterTotalTime = laterTotalTime;
                    // A time of 0 only shows the expired toast, a negative time launches with no
                    // limit, and a positive time is checked against stored usage.
                    if (finalLaterTotalTime == 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (finalLaterTotalTime < 0) {
                        Intent intent = new Intent(getActivity(), com.raltanex.xinxinapp.activities.GSPlayerActivity.class);
                        intent.putExtra("liveBean", mGoLiveBean);
                        intent.putExtra("gsinit", mGSinfo);
                        startActivity(intent);
                    } else {
                        String phone = SharedPreferencesUtil.getStringValue(getActivity(), "username", "");
                        // Looks up the first PreviewGSInfo row for the saved "username" value and
                        // this room through LitePal's DataSupport.
                        final PreviewGSInfo mPriviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", phone, room).findFirst(PreviewGSInfo.class);
                        if (mPriviewGSInfo != null) {
                            // Example: time 600 with usedTime 450 leaves 150, which
                            // MyUtils.changeSecond formats for the toast before the player opens;
                            // usedTime 600 or more blocks the launch.
                            if (mPriviewGSInfo.getUsedTime() >= finalLaterTotalTime) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String changeSecond = MyUtils.changeSecond(finalLaterTotalTime - mPriviewGSInfo.getUsedTime());
                                        Toast.makeText(getActivity(), "您的剩余体验时间为：" + changeSecond, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Intent intent = new Intent(getActivity(), com.raltanex.xinxinapp.activities.GSPlayerActivity.class);
                                intent.putExtra("liveBean", mGoLiveBean);
                                intent.putExtra("gsinit", mGSinfo);
                                startActivity(intent);
                            }
                        } else {
                            // With no stored usage the full time is shown as remaining and the
                            // player opens.
                            if (!TextUtils.isEmpty(map.get("time"))) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String changeSecond = MyUtils.changeSecond(finalLaterTotalTime);
                                        Toast.makeText(getActivity(), "您的剩余体验时间为：" + changeSecond, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            Intent intent = new Intent(getActivity(), GSPlayerActivity.class);
                            intent.putExtra("liveBean", mGoLiveBean);
                            intent.putExtra("gsinit", mGSinfo);
                            startActivity(intent);
                        }
                    }
                } else if (funName.equals(SHOWPHOTOBROWSER)) {
                    // Passes currentIndex and images to ShowImageActivity as the strings received,
                    // with a scale-and-fade transition.
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    String currentIndex = map.get("currentIndex");
                    String images = map.get("images");
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    intent.putExtra("currentIndex", currentIndex);
                    intent.putExtra("images", images);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.scale_fade_in, R.anim.scale_fade_out);
                } else if (TextUtils.equals(funName, JUMP_TO_WEB_FUNCTION)) {
                    // Here callBackForBackKey carries the URL, args[0] a title-display value and
                    // args[1] the title.
                    Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                    intent.putExtra("url", callBackForBackKey);
                    intent.putExtra("showtitle_webview", "" + args[0]);
                    intent.putExtra("title", args[1]);
                    startActivity(intent);
                } else if (funName.equals("goToWebView")) {
                    // backReloadWebView "1" marks this page for one reload in onResume when the
                    // user comes back from the opened page.
                    Map<String, String> map = FunctionUtil.getMapFromAndString(args[0]);
                    if (map != null && !map.isEmpty() && !TextUtils.isEmpty(map.get("backReloadWebView")) && "1".equals(map.get("backReloadWebView"))) {
                        needRefresh = true;
                    }
                    JumpToWebViewFunctionUtils.jump2NextPage(getActivity(), callBackForBackKey, args);

                } else if (TextUtils.equals(funName, CLOSEWEBVIEW)) {
                    // The string "reloadWebView" in the callback slot sets the shared flag, so the
                    // page shown next reloads in its onResume; any other value clears it. The
                    // hosting activity is then finished.
                    if (!TextUtils.isEmpty(callBackForBackKey) && callBackForBackKey.equals("reloadWebView")) {
                        SharedPreferencesUtil.setBoolean(getActivity(), "reloadWebView", true);
                    } else {
                        SharedPreferencesUtil.setBoolean(getActivity(), "reloadWebView", false);
                    }
                    getActivity().finish();
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later block insecure subresources on HTTPS pages by default;
            // compatibility mode lets some of them load.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // JavaScript must be on for the page to reach FMJsBridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setHorizontalScrollbarOverlay(false);//同上
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setAllowFileAccess(true);
        // Ignores the HTTP cache on every load, while app cache, DOM storage and databases remain
        // enabled for the page's own storage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);//使webApp具备缓存功能
        webView.getSettings().setDomStorageEnabled(true);//使webApp具备存储本地存储功能
        webView.getSettings().setDatabaseEnabled(true);
        final JSInterface jsInterface = new JSInterface(functionInterFace);
        // The page reaches the bridge as window.FMJsBridge.
        webView.addJavascriptInterface(jsInterface, "FMJsBridge");
        // ReWebChomeClient updates number_progress_bar and calls back into this fragment's
        // openFileChooserCallBack methods.
        webView.setWebChromeClient(new ReWebChomeClient(number_progress_bar, this, getActivity()));

        // Creates ImageUtil's directory up front so a later picture capture has somewhere to
        // write.
        fixDirPath();
        WebViewClient client = new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the pull-to-refresh spinner and swaps the WebView for the noNetWork panel;
                // reload_tv reverses the swap.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

                mFailingUrl = failingUrl;
                if (noNetWork.getVisibility() == View.GONE) {
                    noNetWork.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("888 ", "onReceivedSslError");
                // Cancelling makes any certificate error stop that load instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // JSInterface learns each new URL before anything else happens for the page.
                jsInterface.onPageStarted(url);
                int networkType = FunctionUtil.getNetworkType(getActivity());
                // FunctionUtil.getNetworkType returns -1 when offline; then only a failure toast
                // is shown and super is skipped.
                if (networkType == -1) {   // 无网络时提示加载失败
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the spinner, posts GuideHideEvent for position 0, and on the first finish
                // with isFist and a non-empty adUrl schedules the ad sequence. isFist is cleared
                // so later finishes hide both views at once.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

                if (mPostion == 0)
                    EventBus.getDefault().post(new GuideHideEvent());
                if (isFist) {
                    if (!TextUtils.isEmpty(adUrl)) {
                        // The 3000 ms delay leaves imageYindao on screen for three seconds after
                        // the first load before the countdown starts.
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
                // 非http/https协议的链接交给系统处理
                try {
                    // Any URL whose scheme is present and is not http or https goes to
                    // ACTION_VIEW, and true stops the WebView loading it. Scheme-less URLs, parse
                    // errors and a failing startActivity, such as when no activity can handle the
                    // intent, fall through to the default handling.
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme() != null && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(client);
        Log.e("666","log url:" + url);
        // Loads whichever URL initParamers chose.
        webView.loadUrl(url);
    }

    /**
     * Returns true when offline, telling webPermission_sucessed to stop; the URL, mContext and the
     * refresh layout are assigned only after that check.
     */
    private boolean initParamers() {
        Bundle args = getArguments();
        mPostion = args.getInt("postion",-1);
        adUrl = args.getString("adUrl_version");
        String isFromMyReceiver = args.getString("isFromMyReceiver");
        String linkAdrMyReceiver = args.getString("linkAdrMyReceiver");
        adUrl_only = args.getString("adUrl");
        String groupTask = args.getString("groupTask");
        String groupTask_notification = args.getString("groupTask_notification");
        // Defaults to false when the argument is absent.
        isFist = args.getBoolean("isFist", false);  //引导页标志为

        imageYindao = (ImageView) rootView.findViewById(R.id.image_webview);
        ads_image_layout = (RelativeLayout) rootView.findViewById(R.id.ads_image_layout);
        numText_ads = (TextView) rootView.findViewById(R.id.numText_ads);
        noNetWork = (RelativeLayout) rootView.findViewById(R.id.noNetWork);
        reload_tv = (TextView) rootView.findViewById(R.id.reload_tv);
        webView = (WebView) rootView.findViewById(R.id.webview_wv);
        number_progress_bar = (NumberProgressBar) rootView.findViewById(R.id.number_progress_bar);
        // Darkens the text on press and restores it on release. ClickUtil ignores a second release
        // within 1000 ms for this view id, and returning true consumes every event, so no click
        // listener runs.
        reload_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        reload_tv.setTextColor(Color.parseColor("#CFCFCF"));
                        break;
                    case MotionEvent.ACTION_UP:
                        reload_tv.setTextColor(Color.parseColor("#A5A5A5"));
                        if (!ClickUtil.isFastDoubleClick(R.id.reload_tv, 1000)) {
                            noNetWork.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            // With isFist set, the whole flow restarts through GuideActivity when
                            // online; offline, the error panel is shown again with a toast.
                            if (isFist) {
                                if (MyUtils.isOpenedNetwork(getActivity())) {
                                    Intent intent = new Intent(getActivity(), GuideActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(0, 0);
                                } else {
                                    noNetWork.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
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

        // Without isFist, imageYindao and the ad layout are hidden before anything loads.
        if (!isFist) {
            /*如果没有引导页，直接隐藏图像*/
            imageYindao.setVisibility(View.GONE);
            ads_image_layout.setVisibility(View.GONE);
        }

        // Empties the directory from FileHelp.getRecordSoundChooseFileDirectoryPath every time the
        // view is set up.
        DataCleanManager.deleteFilesByDirectory(new File(FileHelp.getRecordSoundChooseFileDirectoryPath(getActivity())));
        /**
         * 如果木有网络，显示无网络连接，
         * webView显示为隐藏状态
         */
        if (isOpenNetwork_website()) {
            return true;
        }
        // Later assignments win, in this order: firstUrl or the default, linkAdrMyReceiver,
        // adUrl_only, groupTask, groupTask_notification, then the "url" argument. Example: a
        // non-empty url passed to newInstance overrides all the others.
        String firstUrl = getArguments().getString("firstUrl");
        if (!TextUtils.isEmpty(firstUrl)) {
            url = firstUrl;
        } else {
            url = "https://app.campus.example/pages/campus.html";
        }

        // Only the exact string "true" switches to the push-link URL, and it also hides
        // imageYindao and the ad layout.
        if (isFromMyReceiver != null && !"".equals(isFromMyReceiver) && isFromMyReceiver.equals("true")) {
            imageYindao.setVisibility(View.GONE);
            ads_image_layout.setVisibility(View.GONE);
            url = linkAdrMyReceiver;
        }

        if (!TextUtils.isEmpty(adUrl_only)) {
            url = adUrl_only;
        }

        // 团体任务
        if (groupTask != null) {
            url = groupTask;
        }
        // 团体任务 通知栏
        if (groupTask_notification != null) {
            url = groupTask_notification;
        }

        String url_from_other_fragment = getArguments().getString("url");
        if (!TextUtils.isEmpty(url_from_other_fragment)) {
            url = url_from_other_fragment;
        }

        mContext = getActivity();
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // Pulling down reloads the current page; onPageFinished or onReceivedError stops the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Tells the layout the WebView can still scroll up whenever scrollY is above 0, so
                // a pull only starts a refresh when the page is at the top.
                if(webView.getScrollY() > 0)
                    return  true;
                return  false;
            }
        });

        return false;
    }
    /**
     * 无网络时显示无网络页面并隐藏webView，返回true
     */
    private boolean isOpenNetwork_website() {
        if (!MyUtils.isOpenedNetwork(getActivity())) {
            noNetWork.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * serves the ad sequence and the GO2PLAY launch.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_YINDAO:
                    imageYindao.setVisibility(View.GONE);
                    // Example: the first page finish at 0 s hides imageYindao at 3 s, and this
                    // schedules the first countdown tick for 4 s.
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_YINDAO_ADS, 1000);
                    break;

                // The vod id comes from onVodObject. After a 1000 ms delay the page's loading
                // callback runs, QA history is requested from index 0, and PlayActivity opens with
                // SINGLE_TOP so an instance already on top is reused.
                case RESULT.GO2PLAY:
                    final String vod = (String) msg.obj;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(hideLoading)) {
                                javascriptCallBack(hideLoading);
                            }

                            vodSite.getQaHistory(vod, 0);
                            vodIds = vod; //给全局的变量赋值
                            Intent intent = new Intent(getActivity(), PlayActivity.class);
                            intent.putExtra("play_param", vod);
                            intent.putExtra("mliveBean", mliveBean);

                            //有保存的播放参数时优先使用
                            String playParam = SharedPreferencesUtil.getStringValue(mContext, vod, "");
                            if (!StringUtil.isEmpty(playParam)) {
                                intent.putExtra("play_param", playParam);
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, 1000);
                    break;

                // Shows num and counts down once a second: from 4 s it shows 3, 2, 1, then 0 at 7
                // s, when the ad layout is hidden and the ticks stop.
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
     * Countdown start for the ad layout; it is never reset, so the countdown runs only once per
     * fragment.
     */
    int num = 3;

    /**
     * Click handler for the ad views: the enter button opens WebSiteActivity with the ad URL and
     * isFist false, while the skip button hides the layout.
     */
    public void clickToADS(View view) {
        switch (view.getId()) {
            case R.id.image_ads_webview_enterBtn:  //广告页面
                if (!TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(getActivity(), WebSiteActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    intent.putExtra("isFist", false);
                    intent.putExtra("firstUrl", "https://app.campus.example/pages/campus.html");
                    startActivity(intent);
                }
                break;
            case R.id.jump_over_ads_webview:
                if (ads_image_layout != null) {
                    ads_image_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Skips the call when there is no WebView, callback name or value. JSONObject.quote turns the
     * value into a quoted, escaped JavaScript string literal: callback cb with value a"b loads
     * javascript:cb("a\"b"). Posting moves loadUrl onto the WebView's thread.
     */
    public void javascriptCallBack(final String open_mCallback, final String var) {
        if (webView == null || TextUtils.isEmpty(open_mCallback) || TextUtils.isEmpty(var)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null)
                    webView.loadUrl("javascript:" + open_mCallback + "(" + JSONObject.quote(var) + ")");
            }
        });
    }

    /**
     * Same as the two-argument form, but calls the page function with no argument.
     */
    public void javascriptCallBack(final String open_mCallback) {
        if (webView == null || TextUtils.isEmpty(open_mCallback)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null)
                    webView.loadUrl("javascript:" + open_mCallback + "()");
            }
        });
    }

    /**
     * Page function name registered by the goBack bridge call; onBackPressed calls it while it is
     * non-empty.
     */
    public String callBackForBackKey;

    @Override
    public boolean onBackPressed() {
        if (!TextUtils.isEmpty(callBackForBackKey)) {
            javascriptCallBack(callBackForBackKey);
            return true;
        } else {
            return false;
        }
    }

    public final static int FILECHOOSER_RESULTCODE = 1003;

    /**
     * OK results are routed by request code: the generic picker goes to whichever upload callback
     * is pending, image pick or capture goes to mUploadMsg or the multi-URI path, and code 43
     * sends the "date" extra to open_mCallback2. Any other result for an upload request answers
     * every pending callback with null and clears it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("888", "" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                // No intent gives a null URI, which the single-URI callback receives as a cancel.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE || requestCode == REQUEST_CODE_PICK_IMAGE) {
                try {
                    if (mUploadMsg == null && mUploadCallbackAboveL == null)
                        return;
                    if (mUploadMsg != null) {
                        // Resolves the file path from the saved source intent and the result; an
                        // empty or missing path is only logged before the URI is built.
                        String sourcePath = ImageUtil.retrievePath(getActivity(), mSourceIntent, intent);
                        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                            Log.w(TAG, "sourcePath empty or not exists.");
                        }
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(uri);
                    } else {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 43 && intent != null) {
                String date = intent.getStringExtra("date");
                javascriptCallBack(open_mCallback2, date);
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE || requestCode == REQUEST_CODE_IMAGE_CAPTURE || requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Each pending callback is answered with null so the page's file input is not left
            // waiting.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
        Log.e("888", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
    }

    /**
     * mkdirs also creates any missing parent directories; an existing directory is left as it is.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Message codes; in this fragment mHandler handles only GO2PLAY.
     */
    public interface RESULT {
        /**
         * 打开播放页
         */
        int GO2PLAY = 101;

        /**
         * 开始下载
         */
        int DOWNLOAD_PRE = 7006;
        /**
         * 下载开始
         */
        int DOWNLOAD_START = 7005;
        /**
         * 下载停止
         */
        int DOWNLOAD_STOP = 7003;
        /**
         * 下载失败
         */
        int DOWNLOAD_ERROR = 7002;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Posts the QA list as a ListEvent on mHandler 2000 ms after it arrives.
     */
    @Override
    public void onQaHistory(String id, final List<QAMsg> histories, int startTime, boolean isInit) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                EventBus.getDefault().post(new ListEvent(histories));
            }
        }, 2000);

    }

    @Override
    public void onChatHistory(String id, List<ChatMsg> histories, int startTime, boolean isInit) {

    }

    /**
     * Dismisses the page's loading state first, then shows the text ErroMessagformater gives for
     * the code, if any.
     */
    @Override
    public void onVodErr(final int errCode) {
        if (!TextUtils.isEmpty(hideLoading)) {
            javascriptCallBack(hideLoading);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String messageByErroCode = ErroMessagformater.getMessageByErroCode(errCode);
                if (!TextUtils.isEmpty(messageByErroCode)) {
                    Toast.makeText(getActivity(), messageByErroCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onVodObject(final String vod) {
        mHandler.sendMessage(mHandler.obtainMessage(RESULT.GO2PLAY, vod));
    }

    /**
     * Only logs the detail object.
     */
    @Override
    public void onVodDetail(VodObject vod) {
        GenseeLog.d(TAG, "onVodDetail " + vod);

        if (vod != null) {
            vod.getDuration();
            vod.getEndTime();
            vod.getStartTime();
            vod.getStorage();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadCallbackAboveL) {
        mUploadCallbackAboveL = uploadCallbackAboveL;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Closing the options dialog without a choice answers mUploadMsg with null, so the page's file
     * input gets a result.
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
     * Item 0 of R.array.options picks a picture and any other item captures one; the source intent
     * is saved for path resolution.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("操作");
        alertDialog.setItems(R.array.options,
                new DialogInterface.OnClickListener() {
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
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // Posts WebSiteActivity.FirstEvent with an empty string each time this fragment is
        // destroyed.
        EventBus.getDefault().post(new WebSiteActivity.FirstEvent(""));
        if (webView != null) {
            // The WebView is removed from its parent before removeAllViews and destroy, so it is
            // no longer attached when destroyed.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private static final int PERMISSION_CODE = 999;

    /**
     * Request codes for image capture and pick, shared by showOptions and onActivityResult.
     */
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1006;
    public static final int REQUEST_CODE_PICK_IMAGE = 1005;

    /**
     * Callback name for request code 43; while empty, javascriptCallBack skips that reply.
     */
    String open_mCallback2 = "";

    @Override
    public void onResume() {
        // Resumes push delivery through JPushInterface each time the fragment resumes.
        JPushInterface.resumePush(getActivity().getApplicationContext());
        super.onResume();
        // Reading the shared "reloadWebView" flag does not clear it, so the page reloads on each
        // resume until something sets it to false.
        boolean hasStart = SharedPreferencesUtil.getBoolean(getActivity(), "reloadWebView", false);
        if (hasStart) {
            if (webView != null){
                webView.reload();
            }
        }
        // One reload for a goToWebView return, then cleared; if the shared flag is also true, the
        // page reloads twice on this resume.
        if (needRefresh){
            if (webView != null){
                webView.reload();
            }
            needRefresh = false;
        }
    }
}
