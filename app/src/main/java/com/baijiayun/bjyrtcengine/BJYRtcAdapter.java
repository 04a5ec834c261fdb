/*
 * Implements the engine adapter on top of LivePlayer, a set of SFUSession objects obtained from
 * JRPCRouter, and one BJYRtcSDKEventHandler per name in Enums.BJYTokenNameGroup. initEngine must
 * run first: it creates those handlers, the LivePlayer, a screenshot writer thread, and starts the
 * ApiTaskQueue. joinRoom then builds the router and takes its session map, after which publish,
 * subscribe, play and log calls look sessions up by name, mostly "token". Publish, unpublish and
 * preview requests are queued as task objects, while doPublishTask, doUnpublishTask,
 * doStartPreview and doStopPreview carry out the matching work and forward completion to
 * TaskEvents. Remote streams are keyed by uid_sessionType and canvases are mapped to uids so
 * render callbacks can be traced back to a user; dispose tears this state down in a fixed order.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcengine.Task.ApiTaskQueue;
import com.baijiayun.bjyrtcengine.Task.TaskEvents;
import com.baijiayun.bjyrtcengine.Task.TaskPublish;
import com.baijiayun.bjyrtcengine.Task.TaskStartPreview;
import com.baijiayun.bjyrtcengine.Task.TaskStopPreview;
import com.baijiayun.bjyrtcengine.Task.TaskUnpublish;
import com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.AsyncTaskEvents;
import com.baijiayun.bjyrtcsdk.Codec.DeviceInfoHelper;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams;
import com.baijiayun.bjyrtcsdk.Common.VideoLevelInfo;
import com.baijiayun.bjyrtcsdk.JRPCRouter;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.LivePlayerObserver;
import com.baijiayun.bjyrtcsdk.SFUSession;
import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Util.BitmapToFile;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.YuvHelper;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * bjyrtcEngine实现类
 */
public class BJYRtcAdapter extends BaseAdapter {
    private static final String TAG = "bjyrtc-BJYRtcAdapter";

    /**
     * Handed to JRPCRouter.initSessionGroup on every join as the connection timeout; its unit is
     * whatever that method expects.
     */
    private static final int mConnTimeout = 3000;

    /**
     * Created in initEngine and nulled in dispose; most methods check it, so before init or after
     * dispose they do nothing or return -1.
     */
    private LivePlayer mLivePlayer = null;

    /**
     * <session,sfusession>映射关系的集合，例如{“token”,sfusession},{“plain”,sfusession}
     */
    private HashMap<String, SFUSession> mSFUSessionGroup = new HashMap<>();

    /**
     * <token,eventhandler>映射关系的集合，例如{“token”,eventhandler}
     */
    private HashMap<String, BJYRtcSDKEventHandler> mEventHandlerGroup = new HashMap<>();

    /**
     * <uid_sessionType,remoteStream>映射关系集合
     */
    private HashMap<String, RemoteStream> mRemoteStream = new HashMap<>();

    /**
     * <VideoCanvas,uid>映射关系集合，例如{videocanvas,"xxx"}
     */
    private ConcurrentHashMap<BJYRtcEngine.BJYVideoCanvas, String> mCanvasMap = new ConcurrentHashMap<>();

    /**
     * Rebuilt on every successful joinRoom and disposed and nulled by closeSessions;
     * mSFUSessionGroup is taken from it after its session group is initialised.
     */
    private JRPCRouter mJrpcRouter;

    /**
     * Defaults to VP8 and is replaced on each join from the room info's "video_codec" value.
     */
    protected LivePlayer.CodecSupported mVideoCodec = LivePlayer.CodecSupported.VP8;


    /**
     * Background thread used only for writing screenshot bitmaps to disk, so file I/O stays off
     * the frame callback; dispose drains its handler, then quits and joins it.
     */
    private HandlerThread mScreenshotThread;
    Handler mScreenshotThreadHandler;

    private String mRoomId;
    private String mUsername;
    /**
     * Written by saveScreenshot before each request and read inside the write runnable at the
     * moment it runs on the screenshot thread.
     */
    String mScreenshotFileName = "";
    /**
     * Set during dispose before the screenshot handler is drained; queued screenshot writes check
     * it and skip saving.
     */
    private boolean mIsDisposing = false;
    /**
     * Last room info given to joinRoom; switchMediaServer edits it in place and rejoins with it,
     * so a join must have happened first.
     */
    private Map<String, Object> mRoomInfo;
    /**
     * JSON text of the media servers, filled only by getMediaServers; getMediaServerArea reads
     * this cache and returns null until getMediaServers has run.
     */
    private String mMediaServers = "";

    private boolean mEnableLogReport = true;
    /**
     * log server address
     */
    private ArrayList<String> mLogServerList = new ArrayList<>();
    /**
     * Serialises publish, unpublish and preview tasks; started in initEngine, stopped and set to
     * null in dispose, after which those entry points queue nothing.
     */
    private ApiTaskQueue mTaskQueue = new ApiTaskQueue();


    public BJYRtcAdapter(Context context) {
        super(context);
    }

    /**
     * Builds the remote-stream map key, e.g. uid "1001" with session type 2 gives "1001_2"; the
     * enum overload converts the type to its integer first so both forms produce the same key.
     */
    public String getStreamKey(String uid, int sessionType) {
        return uid + "_" + Integer.toString(sessionType);
    }

    public String getStreamKey(String uid, Enums.BJYSessionType type) {
        return uid + "_" + Integer.toString(Enums.SessionTypeToInteger(type));
    }


    public boolean isDisposing() {
        return mIsDisposing;
    }

    @Override
    public boolean isPublished() {
        // Prefers the live state of the "token" session; with no such session (before join) it
        // falls back to the flag set by publish and unpublish.
        SFUSession session = mSFUSessionGroup.get("token");
        if (session != null) {
            return session.isPublished();
        }
        return mSelfPublished;
    }

    /**
     * 添加或移除远端流，newStream 为 null 时移除
     */
    public void updateBJYRemoteStream(String uid, RemoteStream newStream, Enums.BJYSessionType sessionType) {
        // A null stream removes the entry, so callers clear a user's stream with the same call
        // they use to store it.
        String key = getStreamKey(uid, sessionType);
        if (newStream == null) {
            mRemoteStream.remove(key);
        } else {
            mRemoteStream.put(key, newStream);
        }
    }

    public RemoteStream findBJYRemoteStream(String uid, int sessionType) {
        // Returns null early only when the uid is empty and no streams exist; an empty uid with
        // streams present is still looked up, as key "_" plus the type.
        if (uid.isEmpty() && mRemoteStream.isEmpty()) {
            return null;
        }
        return mRemoteStream.get(getStreamKey(uid, sessionType));
    }

    private BJYRtcSDKEventHandler getEventHandler(String token) {
        return mEventHandlerGroup.get(token);
    }

    @Override
    public boolean initEngine(Map<String, Object> options) {
        // File logging is on unless "enable_log_file" is given; the value is cast to boolean, so a
        // non-Boolean entry throws ClassCastException.
        boolean enableFileLog = true;
        Object fileLog = options.get("enable_log_file");
        if (fileLog != null) {
            enableFileLog = (boolean) fileLog;
        }
        // Logging is initialised before anything else so the later setup steps and device dumps
        // can be written.
        LogUtil.intializeLogUtil(mContext, 2, true, enableFileLog);
        // One handler per session name, stored under that name; joinRoom and setRtcEngineObserver
        // later walk this map to pass the local uid and the observer to each.
        for (String token : Enums.BJYTokenNameGroup) {
            mEventHandlerGroup.put(token, new BJYRtcSDKEventHandler(this, Enums.StringToSessionType(token)));
        }
        mLivePlayer = new LivePlayer(mContext);
        mLivePlayer.addObserver(mLivePlayerObserver);

        // The screenshot thread must be started before its Looper is used to build the handler.
        mScreenshotThread = new HandlerThread("VideoScreenshotThread");
        mScreenshotThread.start();
        mScreenshotThreadHandler = new Handler(mScreenshotThread.getLooper());

        //硬解加速
        Object hardwareAcceleration = options.get("hw_acceleration");
        // Hardware acceleration and native debug logging are LivePlayer options set before init(),
        // and only when the keys are present; otherwise LivePlayer keeps its own defaults.
        if (hardwareAcceleration != null) {
            mLivePlayer.setEnableHWAcceleration((boolean) hardwareAcceleration);
        }
        //enable native log
        Object enableNativeLog = options.get("enable_native_debug_log");
        if (enableNativeLog != null) {
            mLivePlayer.enableNativeDebugLog((boolean) enableNativeLog);
        }
        mLivePlayer.init();
        DeviceInfoHelper.printDeviceInfo();
        DeviceInfoHelper.printMediaCodecInfo();
        LogUtil.cleanLogFile();

        // The queue only starts running tasks here, so tasks need initEngine to have run first.
        if (mTaskQueue != null) {
            mTaskQueue.start();
        }
        return true;
    }


    @Override
    public void phoneStateChanged(boolean enabled) {
        // When enabled, each stream, local first and then every remote one, calls
        // updateAudioEnabledState and then has audio switched off; the false branch calls
        // revertAudioEnableState on the same streams instead, so the two branches are meant to be
        // used in pairs.
        if (enabled) {
            if (mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
                mLivePlayer.getLocalStream().updateAudioEnabledState();
                mLivePlayer.setAudioEnabled(false);
            }
            for (String uid : mRemoteStream.keySet()) {
                if (mRemoteStream.get(uid) != null) {
                    mRemoteStream.get(uid).updateAudioEnabledState();
                    mRemoteStream.get(uid).setAudioEnabled(false);
                }
            }
        } else {
            if (mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
                mLivePlayer.getLocalStream().revertAudioEnableState();
            }
            for (String uid : mRemoteStream.keySet()) {
                if (mRemoteStream.get(uid) != null) {
                    mRemoteStream.get(uid).revertAudioEnableState();
                }
            }
        }
        // Runs after the audio handling in both branches, with the same flag.
        stopOrRestartAvStream(enabled, null);
    }

    @Override
    public String getSdkVersion() {
        return LivePlayer.getVersion();
    }

    @Override
    public void dispose() {
        // Teardown order: base release, quit messages to every session, the disposing flag, the
        // task queue, the screenshot thread, local maps and flags, and last the LivePlayer.
        super.release();
        // Each session gets sendQuitMessage while the LivePlayer and router still exist; null
        // entries are skipped.
        for (Map.Entry<String, SFUSession> entry : mSFUSessionGroup.entrySet()) {
            SFUSession item = entry.getValue();
            if (item != null) {
                item.sendQuitMessage();
            }
        }
        // Set before draining the screenshot handler so a write runnable that still runs
        // afterwards sees it and skips the save.
        mIsDisposing = true;
        if (mTaskQueue != null) {
            mTaskQueue.stop();
            mTaskQueue = null;
        }
        if (mScreenshotThreadHandler != null) {
            // A null token removes every pending callback and message, dropping screenshot writes
            // that have not started.
            mScreenshotThreadHandler.removeCallbacksAndMessages(null);
        }
        // quit stops the looper and join waits for a write already in progress to end before the
        // LivePlayer is disposed.
        mScreenshotThread.quit();
        try {
            mScreenshotThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that join cleared, so callers up the stack can still
            // see it.
            Thread.currentThread().interrupt();
            LogUtil.e(TAG, "Interrupted while waiting for the write to disk(video screenshot) to complete.");
        }
        // Canvas mappings and the published and attached flags are reset so a new session starts
        // from a clean state.
        mCanvasMap.clear();
        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;
        if (mLivePlayer != null) {
            mLivePlayer.dispose();
            mLivePlayer = null;
        }
        LogUtil.v(TAG, "---=== BJYRtcEngine dispose done");
    }

    @Override
    public boolean isH264VideoCodecSupported() {
        // The codec check itself is static, but this returns false until initEngine has created
        // the LivePlayer.
        if (mLivePlayer == null) {
            return false;
        }
        return LivePlayer.isH264HwEncodeSupported();
    }

    /**
     * Matches case-insensitively against the enum names; null or empty logs a warning, and any
     * other unknown text, including "null" from String.valueOf of a missing key, falls back to VP8
     * without a warning.
     */
    private LivePlayer.CodecSupported getVideoCodec(String videoCodec) {
        LivePlayer.CodecSupported codec = LivePlayer.CodecSupported.VP8;
        if (videoCodec == null || videoCodec.isEmpty()) {
            Log.w(TAG, "Not set video codec, use VP8 by default");
        } else {
            if (videoCodec.equalsIgnoreCase(LivePlayer.CodecSupported.H264.toString())) {
                codec = LivePlayer.CodecSupported.H264;
            } else if (videoCodec.equalsIgnoreCase(LivePlayer.CodecSupported.VP8.toString())) {
                codec = LivePlayer.CodecSupported.VP8;
            } else if (videoCodec.equalsIgnoreCase(LivePlayer.CodecSupported.VP9.toString())) {
                codec = LivePlayer.CodecSupported.VP9;
            }
        }
        return codec;
    }

    @Override
    public String getMediaServers() {
        // Needs the "token" session from a join; refreshes the cache that getMediaServerArea
        // reads.
        mMediaServers = mSFUSessionGroup.get("token").getmMediaServersAddress();
        return mMediaServers;
    }

    /**
     * Returns the first top-level key whose server array text contains the name, e.g.
     * {"east":["sfu-a","sfu-b"]} with "sfu-b" yields "east"; no match, an empty or "null" input,
     * or any parse error yields null.
     */
    private String getMediaServerArea(String name) {
        try {
            // The "null" text is tested because values built with String.valueOf of a missing
            // entry become that four-letter string.
            if (mMediaServers.isEmpty() || mMediaServers.equals("null")) {
                return null;
            }

            if (name.isEmpty() || name.equals("null")) {
                return null;
            }

            JSONObject obj = new JSONObject(mMediaServers);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (obj.has(key)) {
                    JSONArray item = obj.getJSONArray(key);
                    // A plain substring search over the array's JSON text, so a name that is part
                    // of a longer server name also matches.
                    if (item.toString().indexOf(name) > 0) {
                        return key;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean switchMediaServer(String name) {
        // The unpublish is only queued here; the rejoin is posted afterwards with a delay.
        unpublish();
        String area = getMediaServerArea(name);
        // The area may be null; joinRoom only applies "sfu_area" when the stored value is
        // non-null, so a failed lookup leaves the area unset.
        mRoomInfo.put("sfu_area", area);
        mRoomInfo.put("single_sfu_name", name);
        LogUtil.i(TAG, "switch to media server area:" + area + ", name:" + name);

        // Leave and rejoin run together on the main thread after 500 ms, reusing the edited
        // mRoomInfo.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leaveRoom();
                joinRoom(mRoomInfo);
            }
        }, 500);
        return true;
    }

    @Override
    public int joinRoom(Map<String, Object> roomInfo) {
        try {
            // The info is stored before any validation, so even a rejected join updates what
            // switchMediaServer will reuse.
            if (roomInfo != null) {
                mRoomInfo = roomInfo;
            }

            // Returns -1 when already joined, without LivePlayer, with null info, or with an empty
            // token or uid; -2 for an unsupported device; otherwise 0, also after an exception was
            // caught.
            if (!mSFUSessionGroup.isEmpty()) {
                Log.w(TAG, "Not empty sfu session group, cannot join another room!");
                return -1;
            }

            if (mLivePlayer == null) {
                Log.w(TAG, "LivePlayer is null!");
                return -1;
            }

            if (roomInfo == null) {
                Log.w(TAG, "Room info is null, cannot join room!");
                return -1;
            }

            if (!isDevicesSupported(roomInfo)) {
                Log.w(TAG, "Devices is not supported, cannot join room!");
                return -2;
            }

            // Cleared so the list holds only the log servers parsed from this join's webrtc_ext.
            mLogServerList.clear();
            SFUSessionOptions options = new SFUSessionOptions();
            // Missing keys become the text "null" through String.valueOf; the token and signal
            // server fallbacks below test for that text.
            mToken = String.valueOf(roomInfo.get("token"));
            mRoomId = String.valueOf(roomInfo.get("roomid"));
            mUsername = String.valueOf(roomInfo.get("username"));
            //关键帧间隔
            if (roomInfo.get("video_keyframe_interval") != null) {
                // The room-level keyframe interval is set first, so a value in webrtc_ext, parsed
                // afterwards, overrides it.
                options.setKeyframeInterval(
                        Integer.parseInt(roomInfo.get("video_keyframe_interval").toString()));
            }
            //服务器的参数设置
            Map<String, Object> webrtcInfo = (Map) roomInfo.get("webrtc_info");
            if (webrtcInfo != null) {
                Map<String, Object> webrtcExt = (Map) webrtcInfo.get("webrtc_ext");
                if (webrtcExt != null) {
                    parseWebrtcExt(webrtcExt, options);
                }
            } else {
                // Without webrtc_info a minimal map carrying only the token is built so the
                // session group still receives one.
                webrtcInfo = new HashMap<>();
                webrtcInfo.put("token", mToken);
            }
            // When the room info has no usable token, the one inside webrtc_info is used instead.
            if (mToken.isEmpty() || (mToken.equals("null") && webrtcInfo != null)) {
                mToken = String.valueOf(webrtcInfo.get("token"));
            }
            mLocalUserId = String.valueOf(roomInfo.get("uid"));
            LogUtil.i(TAG, "Local user id:" + mLocalUserId);
            if (mToken == null || mToken.isEmpty() ||
                    mLocalUserId == null || mLocalUserId.isEmpty()) {
                // Reported through the observer without a null check, so setRtcEngineObserver must
                // have been called first.
                mRtcEventObserver.onOccurError(BJYRtcErrors.NOT_FOUND_TOKEN);
                return -1;
            }
            //Set log folder
            LogUtil.setAbsPath(System.currentTimeMillis(), mRoomId, mLocalUserId);

            mVideoCodec = getVideoCodec(String.valueOf(roomInfo.get("video_codec")));
            mLivePlayer.setVideoCodec(mVideoCodec);
            // mVideoLevel comes from the base adapter and is passed into the session options
            // unchanged.
            options.setVideoLevel(mVideoLevel);
            mUserNumber = String.valueOf(roomInfo.get("usernumber"));
            options.setUserNumber(mUserNumber);
            //信令服务器地址
            String signalServerUrl = String.valueOf(roomInfo.get("bjy_signal_server"));
            // An empty or "null" signal server falls back to webrtc_info's "webrtc_signal_uri".
            if (signalServerUrl.isEmpty() || ((signalServerUrl.equals("null")) && webrtcInfo != null)) {
                String webrtcUri = String.valueOf(webrtcInfo.get("webrtc_signal_uri"));
                signalServerUrl = webrtcUri;
            }
            options.setSignalServerUrl(signalServerUrl);
            // Area and single server name are applied only when present; switchMediaServer writes
            // both keys before rejoining.
            if (roomInfo.get("sfu_area") != null) {
                String sfuArea = String.valueOf(roomInfo.get("sfu_area"));
                options.setArea(sfuArea);
            }
            if (roomInfo.get("single_sfu_name") != null) {
                String sfuName = String.valueOf(roomInfo.get("single_sfu_name"));
                options.setMediaServer(sfuName);
            }

            // Every handler gets the local uid and is registered with the router under its name
            // before initSessionGroup creates the sessions that use them.
            mJrpcRouter = new JRPCRouter(mToken, mLocalUserId);
            for (Map.Entry<String, BJYRtcSDKEventHandler> item : mEventHandlerGroup.entrySet()) {
                BJYRtcSDKEventHandler eventHandler = item.getValue();
                eventHandler.setLocalUserId(mLocalUserId);
                mJrpcRouter.setEventHandler(eventHandler, item.getKey());
            }
            mJrpcRouter.initSessionGroup(webrtcInfo, options, mConnTimeout, mLivePlayer, mRoomId);
            boolean isEnableLogReport = true;
            if (roomInfo.get("enable_log_report") != null) {
                // Parsed from text with Boolean.valueOf, so only "true" in any case enables it;
                // e.g. "1" or "yes" disable reporting.
                isEnableLogReport = Boolean.valueOf(String.valueOf(roomInfo.get("enable_log_report")));
            }
            enableLogReport(isEnableLogReport);
            if (isEnableLogReport) {
                // The report parameters carry the log server list that parseWebrtcExt filled
                // during this join.
                PeerStatsReportParams reportParams = new PeerStatsReportParams(mLogServerList, mRoomId, mLocalUserId, mToken, mUsername, getSdkVersion());
                mLivePlayer.startPeerLogReport(reportParams);
            }
            // From here on, publish, subscribe and play find their sessions in this map.
            mSFUSessionGroup = mJrpcRouter.getSFUSessionGroup();
        } catch (Exception ex) {
            // Any failure in the join is logged and reported as onDisconnected(0), after which the
            // method still returns 0.
            LogUtil.d(TAG, "join room error", true, ex);
            mRtcEventObserver.onDisconnected(0);
        }
        return 0;
    }

    /**
     * Returns false only when the codec is H264, the API level is below 23, and a codec with the
     * checked name prefix exists.
     */
    private boolean isDevicesSupported(Map<String, Object> roomInfo) {
        // API 23 以下的 MTK 硬件不支持 H264
        return !String.valueOf(roomInfo.get("video_codec")).equalsIgnoreCase("H264")
                || (Build.VERSION.SDK_INT >= 23)
                || !isMTKHardWare();
    }

    private boolean isMTKHardWare() {
        // Walks every codec MediaCodecList reports and stops at the first name with the prefix.
        int numberOfCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numberOfCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.getName().startsWith("OMX.MTK.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-level defaults that parseWebrtcExt then overrides field by field; any other level name
     * yields null.
     */
    private VideoLevelInfo getInitVideoLevelInfo(String levelName) {
        if (levelName.equalsIgnoreCase("mobileQVGA")) {
            return new VideoLevelInfo(levelName, 320, 240, 100, 100, 200, 20, 32);
        } else if (levelName.equalsIgnoreCase("mobileVGA")) {
            return new VideoLevelInfo(levelName, 640, 480, 200, 200, 300, 20, 32);
        } else if (levelName.equalsIgnoreCase("mobileHD")) {
            return new VideoLevelInfo(levelName, 1280, 720, 1000, 1000, 1500, 25, 64);
        } else if (levelName.equalsIgnoreCase("mobileFULLHD")) {
            return new VideoLevelInfo(levelName, 1920, 1080, 2000, 2000, 3000, 25, 64);
        } else {
            return null;
        }
    }

    /**
     * Reads server-side settings from webrtc_ext: resolution levels pushed into LivePlayer, log
     * server addresses, keyframe interval and auto-switch options written into options.
     */
    private void parseWebrtcExt(Map<String, Object> webrtcExt,
                                SFUSessionOptions options) {
        try {
            Map<String, Object> definitions = new HashMap<>();
            JSONObject jWebrtcExt = new JSONObject(webrtcExt);
            //服务器的video definition,包括名称，宽高，码率和帧率，以json字符串呈现
            boolean enableResolution = jWebrtcExt.has("resolution");
            if (enableResolution) {
                Iterator<String> keys;
                // The "resolution" value is re-parsed from its string form and each entry's value
                // kept as a JSON string, parsed again per level below.
                JSONObject jdefinitionObjs = new JSONObject(jWebrtcExt.get("resolution").toString());
                keys = jdefinitionObjs.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    definitions.put(key, jdefinitionObjs.getString(key));
                }
                // An empty resolution object returns here, so log servers, keyframe interval and
                // auto-switch are not read either.
                if (definitions.isEmpty()) {
                    return;
                }
                // Levels are taken in Enums.BJYResolutionGroup order; keys not in that group are
                // ignored and absent group keys are skipped.
                for (String memberKey : Enums.BJYResolutionGroup) {
                    if (definitions.get(memberKey) != null) {
                        String tempValue = String.valueOf(definitions.get(memberKey));
                        JSONObject jsonObject = new JSONObject(tempValue);
                        String levelName = String.valueOf(jsonObject.get("name"));
                        VideoLevelInfo videoLevelInfo = getInitVideoLevelInfo(levelName);
                        if (!levelName.isEmpty()) {
                            videoLevelInfo.name = levelName;
                        }
                        // getInt throws when a key is missing, which ends the whole parse in the
                        // catch and leaves later sections unread; a zero value keeps the level
                        // default.
                        int width = jsonObject.getInt("width");
                        if (width != 0) {
                            videoLevelInfo.width = width;
                        }
                        int height = jsonObject.getInt("height");
                        if (height != 0) {
                            videoLevelInfo.height = height;
                        }
                        int max_framerate = jsonObject.getInt("max_framerate");
                        if (max_framerate != 0) {
                            videoLevelInfo.maxFramerate = max_framerate;
                        }
                        int min_bitrate = jsonObject.getInt("min_bitrate");
                        if (min_bitrate != 0) {
                            videoLevelInfo.minBitrate = min_bitrate;
                        }
                        int max_bitrate = jsonObject.getInt("max_bitrate");
                        // The max bitrate is only taken when it is at least the min already in
                        // effect, e.g. min 300 and max 200 leaves the default max in place.
                        if (max_bitrate != 0 && max_bitrate >= videoLevelInfo.minBitrate) {
                            videoLevelInfo.maxBitrate = max_bitrate;
                        }
                        int audio_max_bitrate = jsonObject.getInt("audio_max_bitrate");
                        if (audio_max_bitrate != 0) {
                            videoLevelInfo.maxAudioBitrate = audio_max_bitrate;
                        }
                        // Each level is pushed into LivePlayer as soon as it is built, so levels
                        // before a failing one stay applied.
                        mLivePlayer.updateVideoLevelInfos(videoLevelInfo);
                    }
                }
            }

            // Log 服务器的URL地址
            if (jWebrtcExt.has("webrtc_log_url")) {
                // Empty entries are skipped; the rest are appended to mLogServerList for the peer
                // log report.
                JSONArray logServers = jWebrtcExt.getJSONArray("webrtc_log_url");
                for (int i = 0; i < logServers.length(); i++) {
                    String server = logServers.getString(i);
                    LogUtil.i(TAG, "Log server[" + i + "]:" + server);
                    if (!server.isEmpty()) {
                        mLogServerList.add(server);
                    }
                }
            }

            // keyframe interval
            if (jWebrtcExt.has("video_keyframe_interval")) {
                int interval = jWebrtcExt.getInt("video_keyframe_interval");
                options.setKeyframeInterval(interval);
            }

            // Enable auto switch
            if (jWebrtcExt.has("auto_switch")) {
                JSONObject autoSwitch = jWebrtcExt.getJSONObject("auto_switch");
                if (autoSwitch.has("enable")) {
                    // Any non-zero "enable" turns auto switching on; zero turns it off.
                    options.setAutoSwitchEnabled(autoSwitch.getInt("enable") != 0);
                }
                if (autoSwitch.has("thresholds")) {
                    String threshuholds = autoSwitch.getString("thresholds");
                    if (threshuholds != null && !threshuholds.isEmpty()) {
                        options.setAutoSwitchThresholds(threshuholds);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues an unpublish only when the "token" session is published, then disposes the router.
     */
    private void leaveRoom() {
        SFUSession sessionItem = mSFUSessionGroup.get("token");
        if (sessionItem != null && sessionItem.isPublished()) {
            unpublish();
            mSelfPublished = false;
        }
        closeSessions();
    }

    private void closeSessions() {
        if (mJrpcRouter != null) {
            mJrpcRouter.dispose();
            mJrpcRouter = null;
        }
    }

    @Override
    public void publish(boolean hasAudio, boolean hasVideo) {
        // Without a joined "token" session this reports NULL_OBJECTS and queues nothing.
        SFUSession session = mSFUSessionGroup.get("token");
        if (session == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }
        // The flags are set when the task is queued, not when it finishes; doPublishTask reads
        // isVideoAttached and isAudioAttached when it runs.
        mSelfPublished = true;
        if (mTaskQueue != null) {
            mTaskQueue.addTask(new TaskPublish(hasAudio, hasVideo, this));
        }
        mSelfPublished = true;
        isVideoAttached = hasVideo;
        isAudioAttached = hasAudio;
    }

    /**
     * The mute calls run right after LivePlayer.publish returns, not from onFinished, and apply
     * whatever flags are current; e.g. publish(true, false) ends with the camera muted and the mic
     * open.
     */
    public void doPublishTask(boolean hasAudio, boolean hasVideo, final TaskEvents events) {
        SFUSession session = mSFUSessionGroup.get("token");
        if (mLivePlayer != null) {
            mLivePlayer.publish(hasAudio, hasVideo, mLocalUserId, session, new AsyncTaskEvents() {
                @Override
                public void onFinished() {
                    if (events != null) {
                        events.onFinished();
                    }
                }

                @Override
                public void onError() {
                    if (events != null) {
                        events.onError();
                    }
                }
            });
        }
        muteLocalCamera(!isVideoAttached);
        muteLocalMic(!isAudioAttached);
    }

    @Override
    public void unpublish() {
        // Same session precondition as publish; the flags are cleared immediately rather than when
        // the unpublish completes.
        SFUSession session = mSFUSessionGroup.get("token");
        if (session == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }
        if (mTaskQueue != null) {
            mTaskQueue.addTask(new TaskUnpublish(this));
        }
        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;
    }

    public void doUnpublishTask(final TaskEvents events) {
        // The "token" session is looked up when the task runs, not when it was queued.
        SFUSession session = mSFUSessionGroup.get("token");
        session.unpublish(new AsyncTaskEvents() {
            @Override
            public void onFinished() {
                if (events != null) {
                    events.onFinished();
                }
            }

            @Override
            public void onError() {
                if (events != null) {
                    events.onError();
                }
            }
        });
    }


    @Override
    public boolean getRemoteStreamStatus(String uid, int sessionType) {
        // True only while a stream is stored under this uid and type.
        return mRemoteStream.containsKey(getStreamKey(uid, sessionType));
    }

    @Override
    public void subscribe(String uid, boolean hasAudio, boolean hasVideo, int sessionType) {
        // The session is chosen by converting the integer type to its name; an unknown type or no
        // join reports NULL_OBJECTS.
        SFUSession sessionItem = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sessionType));
        if (sessionItem == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }
        sessionItem.subscribe(uid, hasAudio, hasVideo);
    }

    @Override
    public void unsubscribe(String uid, int sessionType) {
        SFUSession sessionItem = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sessionType));
        if (sessionItem == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }
        sessionItem.unsubscribe(uid);
    }

    @Override
    public void play(String uid, final BJYRtcEngine.BJYVideoCanvas canvas, int sessionType) {
        //添加报错：
        if (canvas == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }
        if (mCanvasMap.contains(canvas)) {
            mCanvasMap.remove(canvas); // remove old item
        }
        // The type and uid are recorded on the canvas before the stream lookup, so the render
        // callbacks can resolve the user even when the stream is not there yet.
        canvas.setSessionType(sessionType);
        mCanvasMap.put(canvas, uid);
        VideoPlayer renderView = canvas.mRenderView;
        String key = getStreamKey(uid, sessionType);
        RemoteStream remoteStream = mRemoteStream.get(key);
        if (remoteStream == null) {
            Log.e(TAG, "Not found this remote stream[" + key + "], cannot play it.");
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }

        Log.v(TAG, "play remote stream: " + key);
        remoteStream.updateVideoRenderer(renderView, false);

        // The session also keeps the uid and render view through setAutoPlayConfig when it exists.
        SFUSession sessionItem = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sessionType));
        if (sessionItem != null) {
            sessionItem.setAutoPlayConfig(uid, renderView);
        }
    }

    @Override
    public int muteLocalMic(boolean muted) {
        if (mLivePlayer == null) {
            return -1;
        }
        LogUtil.i(TAG, "muteLocalMic: " + muted);
        mLivePlayer.muteLocalAudio(muted);
        isAudioAttached = !muted;
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean muted) {
        LogUtil.i(TAG, "muteLocalCamera: " + muted);
        if (mLivePlayer != null) {
            mLivePlayer.muteLocalVideo(muted);
        }
        isVideoAttached = !muted;
        return 0;
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        if (mLivePlayer == null) {
            return -1;
        }
        Log.v(TAG, "enableSpeakerphone:" + enabled + ", current selected audio device:" + mLivePlayer.getSelectedAudioDevice());
        AppRTCAudioManager.AudioDevice device;
        // Only two routes are chosen: speakerphone when enabled, earpiece otherwise.
        if (enabled) {
            device = AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
        } else {
            device = AppRTCAudioManager.AudioDevice.EARPIECE;
        }
        mLivePlayer.setAudioDevice(device);
        return 0;
    }

    @Override
    public int switchCamera() {
        // -1 when there is no LivePlayer; otherwise LivePlayer's own result.
        int ret = -1;
        if (mLivePlayer != null) {
            ret = mLivePlayer.switchCamera();
        }
        return ret;
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver progressCallback) {
        // Every per-session handler gets the same observer; several methods call mRtcEventObserver
        // without a null check, so this should be set before joining or playing.
        mRtcEventObserver = progressCallback;
        for (Map.Entry<String, BJYRtcSDKEventHandler> item : mEventHandlerGroup.entrySet()) {
            BJYRtcSDKEventHandler eventHandler = item.getValue();
            eventHandler.setRtcEngineObserver(progressCallback);
        }
    }

    @Override
    public void startPreview(final BJYRtcEngine.BJYVideoCanvas canvas) {
        //添加报错：
        if (canvas == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }

        if (mTaskQueue != null) {
            mTaskQueue.addTask(new TaskStartPreview(canvas, this));
        }
    }

    public void doStartPreview(BJYRtcEngine.BJYVideoCanvas canvas, final TaskEvents events) {
        // Without LivePlayer neither callback fires, so events never learns of completion; the
        // same holds in doPublishTask and doStopPreview.
        if (mLivePlayer != null) {
            mLivePlayer.startPreview(canvas.mRenderView, new AsyncTaskEvents() {
                @Override
                public void onFinished() {
                    if (events != null) {
                        events.onFinished();
                    }
                }

                @Override
                public void onError() {
                    if (events != null) {
                        events.onError();
                    }
                }
            });
        }
    }

    @Override
    public void stopPreview() {
        if (mTaskQueue != null) {
            mTaskQueue.addTask(new TaskStopPreview(this));
        }
    }

    public void doStopPreview(final TaskEvents events) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPreview(new AsyncTaskEvents() {
                @Override
                public void onFinished() {
                    if (events != null) {
                        events.onFinished();
                    }
                }

                @Override
                public void onError() {
                    if (events != null) {
                        events.onError();
                    }
                }
            });
        }
    }

    @Override
    public @Nullable
    BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean isLocal) {
        // Returns null before initEngine or after dispose, since rendering needs LivePlayer's EGL
        // context.
        if (mLivePlayer == null) {
            return null;
        }

        final BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas(mContext, isLocal, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        // Both callbacks resolve the user through mCanvasMap and the session through the type
        // stored on the canvas by play.
        canvas.mRenderView.init(mLivePlayer.getEglBaseCtx(), new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                if (canvas == null) {
                    LogUtil.e(TAG, "canvas is released.");
                    return;
                }
                String uid = mCanvasMap.get(canvas);
                int sessionType = canvas.getSessionType();
                SFUSession session = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sessionType));
                if (session == null) {
                    LogUtil.w(TAG, "Session is null.");
                    return;
                }
                // The first-frame event is sent only if the session still lists the mapped uid.
                if (uid != null && session.isContainsUser(uid)) {
                    if (mRtcEventObserver != null) {
                        LogUtil.i(TAG, "onFirstFrameRendered, uid = " + uid + "session type =" + sessionType);
                        mRtcEventObserver.onFirstFrameAvailable(uid, sessionType);
                    }
                } else {
                    LogUtil.e(TAG, "Session do not contain the uid:[" + uid + "]");
                }
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                Log.d(TAG, "onFrameResolutionChanged,the videoWidth is [" + videoWidth + "]and videoHeight is [" + videoHeight + "]");
                if (mRtcEventObserver != null) {
                    mRtcEventObserver.onFrameResolutionChanged(videoWidth, videoHeight, rotation, canvas.getSessionType(), mCanvasMap.get(canvas));
                }
            }
        });
        // The render view is wrapped in a centred LinearLayout that fills its parent.
        canvas.mCanvas = new LinearLayout(mContext);
        canvas.mCanvas.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LinearLayout) canvas.mCanvas).setGravity(Gravity.CENTER);
        ((LinearLayout) canvas.mCanvas).addView(canvas.getRenderView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mCanvasMap != null) {
            // New canvases start mapped to the local uid; play replaces the mapping with the
            // remote uid.
            mCanvasMap.put(canvas, mLocalUserId);
        }
        return canvas;
    }

    @Override
    public void muteRemoteAudio(String uid, boolean muted, int sessionType) {
        // A missing stream makes this a no-op with no error reported.
        RemoteStream userSession = findBJYRemoteStream(uid, sessionType);
        if (userSession != null) {
            userSession.setAudioEnabled(!muted);
        }
    }

    @Override
    public void muteRemoteVideo(String uid, boolean muted, int sessionType) {
        RemoteStream userSession = findBJYRemoteStream(uid, sessionType);
        if (userSession != null) {
            userSession.setVideoEnabled(!muted);
        }
    }

    @Override
    @Deprecated
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas view, int sessionType) {
        RemoteStream userSession = findBJYRemoteStream(uid, sessionType);
        if (userSession != null) {
            userSession.setVideoEnabled(true);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean muted) {
        if (mLivePlayer != null) {
            // LivePlayer gets the flag as well as every stream currently in the map.
            mLivePlayer.setAudioMuteRemoteStreamAudio(muted);
        }
        if (mRemoteStream.isEmpty()) {
            return;
        }
        for (String id : mRemoteStream.keySet()) {
            mRemoteStream.get(id).setAudioEnabled(!muted);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean muted) {
        if (mRemoteStream.isEmpty()) {
            return;
        }
        for (String id : mRemoteStream.keySet()) {
            mRemoteStream.get(id).setVideoEnabled(!muted);
        }
    }

    @Override
    public int enableMultiStreamMode(boolean enable) {
        int ret = -1;
        // 0 whenever LivePlayer exists; the simulcast switch itself reports nothing back.
        if (mLivePlayer != null) {
            ret = 0;
            mLivePlayer.setSimulcastEnabled(enable);
        }
        return ret;
    }

    @Override
    public void changeVideoResolutionByLevel(int level) {
        // The session may be null before a join and is passed as is; videoResolution changes only
        // when LivePlayer has info for that level.
        SFUSession session = mSFUSessionGroup.get("token");
        if (mLivePlayer != null) {
            mLivePlayer.changeVideoResolutionByLevel(level, session);
            VideoLevelInfo info = mLivePlayer.getVideoLevelInfo(level);
            if (info != null) {
                videoResolution.width = info.width;
                videoResolution.height = info.height;
            }
        }
    }

    @Override
    public void saveScreenshot(String uid, int sessionType) {
        AbstractStream stream = null;
        // A null, empty or "0" uid means the local stream; otherwise the remote stream under
        // uid_sessionType is used.
        if (uid == null || uid.isEmpty() || (uid.compareTo("0") == 0)) {
            if (mLivePlayer != null) {
                stream = mLivePlayer.getLocalStream();
                mScreenshotFileName = "bjy_local_video_screenshot.png";
            }
        } else {
            String key = getStreamKey(uid, sessionType);
            stream = mRemoteStream.get(key);
            // E.g. uid "1001" with type 0 writes "bjy_video_screenshot_1001_0.png" in the app's
            // external files folder.
            mScreenshotFileName = "bjy_video_screenshot" + "_" + key + ".png";
        }
        if (stream != null) {
            // The frame is turned into a Bitmap inside the sink callback, using the frame's
            // rotation, and only the file write is posted to the screenshot thread.
            stream.saveScreenshot(new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    int rotation = videoFrame.getRotation();
                    final Bitmap bitmap;
                    bitmap = YuvHelper.I420Frame(videoFrame, rotation);
                    if (bitmap != null) {
                        mScreenshotThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsDisposing) {
                                    String screenshotFileName = mScreenshotFileName;
                                    String fileName = mContext.getExternalFilesDir(null).getAbsolutePath() + "/" + screenshotFileName;
                                    // The observer is told only after a successful write; a failed
                                    // write just logs.
                                    if (BitmapToFile.saveBitmapToFile(bitmap, fileName)) {
                                        Log.i(TAG, "Video screenshot has been saved to '" + fileName + "'");
                                        //Only callback when save image successfully
                                        mRtcEventObserver.onSaveVideoScreenshotCompleted(fileName, isLocalStreamId(uid), Enums.StringToSessionType(Enums.SessionIntegerTypeToString(sessionType)), bitmap.getWidth(), bitmap.getHeight(),"");
                                    } else {
                                        Log.e(TAG, "Cannot save video screenshot to file.");
                                    }
                                } else {
                                    Log.v(TAG, "SDK is disposing, cancel screenshot saving.");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean isVideoAttached() {
        // Needs both the attached flag and a local stream that has video; the audio check below
        // follows the same rule.
        if (mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
            return isVideoAttached && mLivePlayer.getLocalStream().hasVideo();
        } else {
            return false;
        }
    }

    @Override
    public boolean isAudioAttached() {
        if (mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
            return isAudioAttached && mLivePlayer.getLocalStream().hasAudio();
        } else {
            return false;
        }
    }

    @Override
    public void enableLogReport(boolean enable) {
        // Stored, then passed to LivePlayer and to each named session that exists at call time.
        mEnableLogReport = enable;
        if (mLivePlayer != null) {
            mLivePlayer.enableLogReport(enable);
        }
        for (String token : Enums.BJYTokenNameGroup) {
            SFUSession sfuSession = mSFUSessionGroup.get(token);
            if (sfuSession != null) {
                sfuSession.enableLogReport(enable);
            }
        }
    }

    @Override
    public boolean doTest() {
        return true;
    }

    private LivePlayerObserver mLivePlayerObserver = new LivePlayerObserver() {

        @Override
        public void ready() {
            LogUtil.i(TAG, "##### Liveplayer is ready");
            if (null != mRtcEventObserver) {
                mRtcEventObserver.onEngineReady();
            }
        }

        @Override
        public void dispose() {
            // When LivePlayer reports its disposal, the router and its sessions are closed too.
            LogUtil.v(TAG, "--== receive LivePlayer dispose notify, close all sessions.");
            closeSessions();
        }

        @Override
        public void error(Errors err) {
            if (mRtcEventObserver != null) {
                // This error number also triggers onDisconnected(0) before the error itself is
                // reported.
                if (err.getNum() == 11003) {
                    mRtcEventObserver.onDisconnected(0);
                }
                // The shared DYNAMIC_ERROR value is filled with the local number, message and
                // server number, then passed to onOccurError.
                BJYRtcErrors bjyrtcErrors = BJYRtcErrors.DYNAMIC_ERROR;
                bjyrtcErrors.setErrCode(err.num);
                bjyrtcErrors.setErrDescription(err.message);
                bjyrtcErrors.setServerErrCode(err.remoteNum);
                LogUtil.e(TAG, "RtcEventObserver error :" + bjyrtcErrors.getErrDescription());
                mRtcEventObserver.onOccurError(bjyrtcErrors);
            }
        }

        @Override
        public void cameraSwitchDone(boolean isFrontCamera) {
            // Stores the camera facing in the base field before notifying the observer.
            bFrontCamera = isFrontCamera;
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_AFTER_SWITCH, bFrontCamera);
            }
        }

        @Override
        public void played() {
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_ACCEPTED, 0);
            }
        }

        @Override
        public void republish(boolean isVideoAttached, boolean isAudioAttached, String token) {
            // A republish is dropped while an unpublish task is still queued.
            if (mTaskQueue != null && mTaskQueue.containsTask("TaskUnpublish")) {
                LogUtil.w(TAG, "Try to republish but found a Unpublish task in the TaskQueue, discard republish");
                return;
            }
            // Otherwise E20004 goes through the "token" handler's error path, which passes it on
            // to the observer.
            BJYRtcSDKEventHandler handler = getEventHandler("token");
            if (handler != null) {
                LogUtil.w(TAG, "Send 20004 error to observer for republishing");
                handler.error(Errors.E20004);
            }
        }
    };
}
