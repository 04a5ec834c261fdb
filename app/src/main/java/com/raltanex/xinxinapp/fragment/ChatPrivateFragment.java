/*
 * Runs the private chat panel of a live class: it lists chat items, sends typed text to one
 * receiver through RtSdk, and appends incoming items delivered over EventBus. A send starts from
 * the send view or the keyboard's enter/send action. Both paths check the mute flag, look up a
 * receiver id stored under the room number, wrap the text in a SPAN with time and avatar, and call
 * chatWithPersion. On success the item joins the shared data list and the adapter is refreshed on
 * the UI thread; failures reach mHandler as toasts. Views and the EventBus subscription exist only
 * between onCreateView and onDestroyView.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.gensee.entity.ChatMsg;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.adapter.ChatListAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.share.UmengShareUtil;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * Lint's fragment-constructor check is silenced because the only constructor takes the activity,
 * SDK and live data directly.
 */
@SuppressLint("ValidFragment")
public class ChatPrivateFragment extends Fragment {

    /**
     * Every sent and received item is appended here, and the whole list is passed to the adapter
     * after each change; nothing in this class removes items.
     */
    ArrayList<ChatItemInfo> data = new ArrayList<>();
    @Bind(R.id.edittalking)
    ChatEditText edittalking;
    @Bind(R.id.send_tv)
    TextView sendTv;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.share_btn)
    ImageView shareBtn;
    private ChatListAdapter mAdapter;
    private View mView;
    private GSPlayerActivity mActivity;
    private RtSdk rtSdk;
    private LiveBean mLiveBean;
    private String mySelfIconUrl;
    private SimpleDateFormat sdf;
    /**
     * What codes posted to mHandler; each maps to one toast.
     */
    private static final int SEND_MESSAGE_FAIL = 1;//发送消息失败
    private static final int USERINFO_EMPTY = 2;//播放器得到的userinfo为空
    private GregorianCalendar mCalendar;
    /**
     * Mute flag driven by ThirdEvent; while false, both send paths stop at the muted toast.
     */
    private boolean enableChat = true;
    /**
     * Bound to the looper of the thread that creates the fragment, so SDK callbacks post a what
     * code here and the toast is shown on that thread. Other codes do nothing. Returning false
     * lets the Handler's own handleMessage run too.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SEND_MESSAGE_FAIL:
                    Toast.makeText(getActivity(), "发送消息失败", Toast.LENGTH_SHORT).show();
                    break;
                case USERINFO_EMPTY:
                    Toast.makeText(getActivity(), "播放器得到的userinfo为空", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Keeps the activity, SDK session and live data for the fragment's whole life; onCreateView
     * needs all three.
     */
    public ChatPrivateFragment(GSPlayerActivity mActivity, RtSdk rtSdk, LiveBean mLiveBean) {
        this.mActivity = mActivity;
        this.rtSdk = rtSdk;
        this.mLiveBean = mLiveBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat_lj, null);
        // Views must be bound before the header, adapter, share flag and editor listener below use
        // them.
        ButterKnife.bind(this, mView);
        // Registration is undone in onDestroyView; the two onEventMainThread methods receive the
        // events.
        EventBus.getDefault().register(this);
        // 24-hour clock with seconds, e.g. 14:05:09, written into the rich text's time attribute.
        sdf = new SimpleDateFormat("HH:mm:ss");
        mCalendar = new GregorianCalendar();
        // Own avatar URL saved under "img"; when absent it is empty and the headImg attribute is
        // sent empty.
        mySelfIconUrl = SharedPreferencesUtil.getStringValue(getActivity(), "img", "");
        View headView = inflater.inflate(R.layout.header, null);
        // The adapter receives the self user info available at view creation; later refreshes pass
        // mySelf.
        mAdapter = new ChatListAdapter(mActivity, rtSdk.getSelfUserInfo());
        listview.addHeaderView(headView);
        listview.setAdapter(mAdapter);
        // 分享按钮是否显示
        if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getShareFlg()) && mLiveBean.getShareFlg().equals("1")) {
            // Shown only when the flag is exactly "1"; a null bean, an empty flag or any other
            // value hides the button.
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // Mirrors send() without its logging, so a change to the send flow must be made in both
        // places.
        edittalking.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key. The method returns true for every action id, so
                // other editor actions are consumed as well.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!enableChat) {
                        Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    final String talkingText = edittalking.getChatText();
                    // The receiver id is stored under the room number. The default -1 means none
                    // is saved yet, which leads to the wait-for-teacher toast.
                    long chatId = SharedPreferencesUtil.getLong(getActivity(), mLiveBean.getRoomNumber(), -1);

                    // Trimming makes whitespace-only input count as empty.
                    if (!TextUtils.isEmpty(talkingText.trim())) {
                        if (chatId != -1) {
                            final java.util.Date date = new java.util.Date();
                            mCalendar.setTime(date);
                            String time = sdf.format(mCalendar.getTime());
                            if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                                mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                            }
                            // The raw input goes inside the SPAN as is; time and headImg ride
                            // along as attributes.
                            final String text_rich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" time=\"" + time + "\" headImg=\"" + mySelfIconUrl + "\">" + talkingText + "</SPAN>";
                            final String text = edittalking.getChatText();
                            final UUID id = UUID.randomUUID();
                            ChatMsg msg = new ChatMsg();
                            msg.setId(id.toString());
                            msg.setContent(text);
                            msg.setRichText(text_rich);
                            msg.setChatMsgType(2);
                            msg.setReceiverId(chatId);
                            // The callback may run off the UI thread, so view work is posted
                            // through runOnUiThread or mHandler.
                            rtSdk.chatWithPersion(msg, new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean isSend, int code, String answer) {
                                    final Activity activity = getActivity();
                                    // A null activity means the fragment is detached; the result
                                    // is dropped.
                                    if (activity == null) {
                                        return;
                                    }
                                    UserInfo info = rtSdk.getSelfUserInfo();
                                    if (isSend) {
                                        if (info != null) {
                                            ChatItemInfo item = new ChatItemInfo();
                                            item.setRich(text_rich);
                                            item.setText(edittalking.getChatText());
                                            item.setSenderRole(-1);
                                            item.setUserID(rtSdk.getSelfUserInfo().getId());
                                            item.setUserName(rtSdk.getSelfUserInfo().getName());
                                            data.add(item);
                                            // Cached once, then reused by every later adapter
                                            // refresh.
                                            if (mySelf == null) {
                                                mySelf = rtSdk.getSelfUserInfo();
                                            }
                                            // Refreshes the list, clears the input, scrolls to the
                                            // last item and hides the keyboard, all on the UI
                                            // thread.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.setData(data, mySelf);
                                                    edittalking.setText("");
                                                    listview.setSelection(data.size() - 1);
                                                    hideSoftInputmethod(getContext());
                                                }
                                            });
                                        } else {
                                            // Sent, but the SDK has no self user info, so no list
                                            // item can be built.
                                            mHandler.sendEmptyMessage(USERINFO_EMPTY);
                                        }
                                    } else {
                                        // The SDK reported the send as failed; the input keeps its
                                        // text.
                                        mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "请等待老师开启私聊功能", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        return mView;
    }

    /**
     * Also reached through the view binder's click listener on send_tv.
     */
    @OnClick(R.id.send_tv)
    public void send() {
        if (!enableChat) {
            Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
            return;
        }
        final String talkingText = edittalking.getChatText();
        long chatId = SharedPreferencesUtil.getLong(getActivity(), mLiveBean.getRoomNumber(), -1);
        // Logs the room number and receiver id so a missing id (-1) can be traced.
        Log.e("GSPlayerActivity", "mLiveBean.getRoomNumber() = " + mLiveBean.getRoomNumber() + " \nchatId = " + chatId);
        if (!TextUtils.isEmpty(talkingText.trim())) {
            if (chatId != -1) {
                final java.util.Date date = new java.util.Date();
                mCalendar.setTime(date);
                String time = sdf.format(mCalendar.getTime());
                if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                    mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                }
                final String text_rich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" time=\"" + time + "\" headImg=\"" + mySelfIconUrl + "\">" + talkingText + "</SPAN>";
                final String text = edittalking.getChatText();
                final UUID id = UUID.randomUUID();
                ChatMsg msg = new ChatMsg();
                msg.setId(id.toString());
                msg.setContent(text);
                msg.setRichText(text_rich);
                msg.setChatMsgType(2);
                msg.setReceiverId(chatId);
                rtSdk.chatWithPersion(msg, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean isSend, int code, String answer) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Logs the send result on the UI thread; the list update below follows the
                        // same path as the editor action.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("GSPlayerActivity", ".... isSend" + isSend);
                            }
                        });
                        UserInfo info = rtSdk.getSelfUserInfo();
                        if (isSend) {
                            if (info != null) {
                                ChatItemInfo item = new ChatItemInfo();
                                item.setRich(text_rich);
                                item.setText(edittalking.getChatText());
                                item.setSenderRole(-1);
                                item.setUserID(rtSdk.getSelfUserInfo().getId());
                                item.setUserName(rtSdk.getSelfUserInfo().getName());
                                data.add(item);
                                if (mySelf == null) {
                                    mySelf = rtSdk.getSelfUserInfo();
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setData(data, mySelf);
                                        edittalking.setText("");
                                        listview.setSelection(data.size() - 1);
                                        hideSoftInputmethod(getContext());
                                    }
                                });
                            } else {
                                // Same handling as the editor path: sent, but without self info.
                                mHandler.sendEmptyMessage(USERINFO_EMPTY);
                            }

                        } else {
                            mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                        }
                    }
                });
            } else {
                Toast.makeText(getContext(), "请等待老师开启私聊功能", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Falls back to defaults for missing share fields, then hands everything to UmengShareUtil.
     */
    @OnClick(R.id.share_btn)
    public void share() {
        // 获取分享的标题
        String title = mLiveBean.getSubject();
        String context = mLiveBean.getShareContent();
        String targetUrl = mLiveBean.getShareUrl();
        String iUrl = mLiveBean.getShareImgUrl();
        // An empty title becomes "示例课堂", empty content a single space, and a missing image URL an
        // empty string.
        title = TextUtils.isEmpty(title) ? "示例课堂" : title;
        context = TextUtils.isEmpty(context) ? " " : context;
        iUrl = TextUtils.isEmpty(iUrl) ? "" : iUrl;
        // Each "raet" in the target and image URLs is turned back into "&".
        targetUrl = targetUrl.replace("raet", "&");
        iUrl = iUrl.replace("raet", "&");
        UmengShareUtil.init(getActivity(), title, context, targetUrl, iUrl, "");
    }

    /**
     * Hides the keyboard only while some view in the activity holds focus, using that view's
     * window token.
     */
    public void hideSoftInputmethod(Context context) {
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Releases the bound views and the EventBus subscription set up in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A separate Handler from mHandler, used only to delay appending incoming items.
     */
    private Handler mHander = new Handler();
    /**
     * Filled lazily from rtSdk the first time a list refresh needs it.
     */
    private UserInfo mySelf = null;

    public void onEventMainThread(final GSPlayerActivity.FirstEvent event) {

        // Only items of message type 2 are added to this list; the rest are ignored.
        if (event.getMsg().getMsgType() == 2) {
            // The append and refresh run 100 ms later on mHander.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatItemInfo msg = event.getMsg();
                    data.add(msg);

                    if (mySelf == null) {
                        mySelf = rtSdk.getSelfUserInfo();
                    }
                    mAdapter.setData(data, mySelf);
                    listview.setSelection(data.size() - 1);

                }
            }, 100);
        }
    }

    public void onEventMainThread(GSPlayerActivity.ThirdEvent event) {
        // Modes 1 and 3 allow chat; any other mode, e.g. 2, mutes it until a later event sets 1 or
        // 3.
        if (event.getMode() == 1 || event.getMode() == 3) {
            enableChat = true;
        } else {
            enableChat = false;
        }
    }
}
