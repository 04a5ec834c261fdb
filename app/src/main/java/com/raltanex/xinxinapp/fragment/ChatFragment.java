/*
 * Runs the chat panel of a live class: it binds its views with ButterKnife, subscribes itself to
 * EventBus, and keeps one list, data, of chat items that feeds ChatListAdapter. Incoming messages
 * arrive as GSPlayerActivity.FirstEvent, are appended after a 100 ms delay and shown, with
 * auto-scroll held back while the user scrolls up. Outgoing text, sent by the keyboard action or
 * the send button, is wrapped in a rich-text span and handed to RtSdk.chatWithPublic. Only a
 * successful callback appends the sender's own item, and view work is posted through
 * runOnUiThread. GSPlayerActivity.ThirdEvent toggles enableChat, which gates both send paths, and
 * the constructor must supply the SDK because onCreateView calls it at once.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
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
import com.gensee.entity.PingEntity;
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
import java.util.List;
import java.util.UUID;

/**
 * description： 课堂聊天界面
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment
{

    /**
     * 发送消息失败
     */
    private final static int SEND_MESSAGE_FAIL = 1;

    /**
     * 用户信息为空
     */
    private final static int USERINFO_EMPTY = 2;

    /**
     * Filled by ButterKnife.bind in onCreateView and released by ButterKnife.unbind in
     * onDestroyView, so bound views are only usable between those two calls.
     */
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

    @Bind(R.id.float_action_button)
    FloatingActionButton mFloatActionButton;

    //上传日志
    @Bind(R.id.upload_log_bt)
    FloatingActionButton mUploadLogBt;

    private View mView;

    /**
     * Host activity from the constructor; the adapter is built with it rather than with
     * getActivity().
     */
    private GSPlayerActivity mActivity;

    /**
     * With mCalendar, gives the HH:mm:ss stamp placed in the time attribute, e.g. 14:05:09 for a
     * send at 2:05:09 pm.
     */
    private SimpleDateFormat sdf;
    private GregorianCalendar mCalendar;
    private String mySelfIconUrl;
    private ChatListAdapter mAdapter;

    private List<PingEntity> idcs;

    /**
     * The three collaborators arrive only through this constructor, and onCreateView dereferences
     * rtSdk immediately.
     */
    public ChatFragment(GSPlayerActivity activity, RtSdk sdk, LiveBean liveBean)
    {
        mActivity = activity;
        rtSdk = sdk;
        mLiveBean = liveBean;
    }

    private RtSdk rtSdk;


    /**
     * Whole chat history in display order; incoming events and the user's own successful sends are
     * both appended here, and each refresh passes the entire list to the adapter.
     */
    ArrayList<ChatItemInfo> data = new ArrayList<>();


    /**
     * Lets SDK callbacks show toasts by posting a what code; it is tied to the looper of the
     * thread that constructs the fragment.
     */
    Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 100:
                    // Falls back to the text "null" when the bundle has no "msg" key.
                    String result = msg.getData().getString("msg", "null");
                    Toast.makeText(getActivity(), "上传结果为" + result, Toast.LENGTH_SHORT).show();
                    Log.e("888", "url " + result);
                    break;
                case SEND_MESSAGE_FAIL:
                    Toast.makeText(getActivity(), "发送消息失败", Toast.LENGTH_SHORT).show();
                    break;
                case USERINFO_EMPTY:
                    Toast.makeText(getActivity(), "播放器得到的userinfo为空", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * Filled lazily from rtSdk.getSelfUserInfo() on the first successful send or incoming message,
     * then passed with every adapter refresh.
     */
    private UserInfo mySelf = null;


    /**
     * Wraps a single ChatItemInfo; the subscriber methods below listen for
     * GSPlayerActivity.FirstEvent, not this type.
     */
    public class FirstEvent
    {
        private ChatItemInfo mMsg;

        public FirstEvent(ChatItemInfo msg)
        {
            mMsg = msg;
        }

        public ChatItemInfo getMsg()
        {
            return mMsg;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        mView = inflater.inflate(R.layout.fragment_chat_lj, null);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, mView);


        // The check keeps a recreated view from registering twice, because unregistering only
        // happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }


        sdf = new SimpleDateFormat("HH:mm:ss");

        mCalendar = new GregorianCalendar();
        mySelfIconUrl = SharedPreferencesUtil.getStringValue(getActivity(), "img", "");


        View headerView = inflater.inflate(R.layout.header, null);

        // The adapter gets whatever self info the SDK holds at this moment, which may still be
        // null.
        mAdapter = new ChatListAdapter(mActivity,  rtSdk.getSelfUserInfo());


        // The header takes list position 0, ahead of every chat row.
        listview.addHeaderView(headerView);
        listview.setAdapter(mAdapter);

        //分享按钮设置
        if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getShareFlg()) && mLiveBean.getShareFlg().equals("1"))
        {
            shareBtn.setVisibility(View.VISIBLE);
        } else
        {
            shareBtn.setVisibility(View.GONE);
        }


        // Tracks scroll direction from the first visible index: going from 10 to 7 sets
        // isSlidingDown true, and going up again or stopping clears it.
        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    isSlidingDown = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // An unchanged index leaves the flag as it was.
                if (firstVisibleItem > lastVisibleItemPosition)
                {
                    isSlidingDown = false;
                } else if (firstVisibleItem < lastVisibleItemPosition)
                {
                    isSlidingDown = true;
                }
                lastVisibleItemPosition = firstVisibleItem;
            }
        });

        edittalking.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // IME_NULL covers the Enter key and IME_ACTION_SEND the keyboard send key; both
                // follow the same flow as send().
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND)
                {

                    // While muted the action is still consumed, so the editor does not handle it
                    // further.
                    if (!enableChat)
                    {
                        Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    final String text_str = edittalking.getChatText();
                    // Whitespace-only input counts as empty and is refused with a toast.
                    if (!TextUtils.isEmpty(text_str.trim()))
                    {

                        Date date = new Date();
                        mCalendar.setTime(date);
                        String time = sdf.format(mCalendar.getTime());

                        if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://"))
                        {
                            mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                        }
                        // The time and headImg attributes carry the stamp and icon along with the
                        // message; the typed text goes inside unchanged.
                        String text_rich = "<SPAN " +
                                "style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" " +
                                "time=\"" + time + "\"" +
                                " headImg=\"" + mySelfIconUrl + "\">" +
                                text_str +
                                "</SPAN>";

                        String text = edittalking.getChatText();
                        // 你要发的消息
                        String id = UUID.randomUUID().toString();
                        ChatMsg chatMsg = new ChatMsg();
                        chatMsg.setId(id);
                        chatMsg.setContent(text);
                        chatMsg.setRichText(text_rich);
                        // The result arrives later through onTaskRet; nothing is added to the list
                        // until then.
                        rtSdk.chatWithPublic(chatMsg, new OnTaskRet()
                        {
                            @Override
                            public void onTaskRet(boolean suc, int retCode, String desc)
                            {
                                final Activity activity = getActivity();
                                // A detached fragment has no activity, so the result is dropped.
                                if (activity == null)
                                {
                                    return;
                                }
                                UserInfo selfUserInfo = rtSdk.getSelfUserInfo();
                                if (suc)
                                {
                                    if (selfUserInfo != null)
                                    {
                                        final ChatItemInfo item = new ChatItemInfo();
                                        item.setRich(text_rich);
                                        item.setText(edittalking.getChatText());
                                        // Own messages are marked with role -1 and timestamp 0.
                                        item.setSenderRole(-1);
                                        item.setTimeStamp(0);
                                        item.setUserID(rtSdk.getSelfUserInfo().getId());
                                        item.setUserName(rtSdk.getSelfUserInfo().getName());
                                        data.add(item);

                                        if (ChatFragment.this.mySelf == null)
                                        {
                                            ChatFragment.this.mySelf = rtSdk.getSelfUserInfo();
                                        }


                                        // The refresh, clearing the box, scrolling to the end and
                                        // hiding the keyboard all touch views, so they run on the
                                        // UI thread.
                                        activity.runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                mAdapter.setData(data, mySelf);
                                                edittalking.setText("");
                                                listview.setSelection(data.size() - 1);

                                                hideSoftInputmethod(activity);
                                            }
                                        });
                                    } else
                                    {
                                        // Success with no self info is reported as a separate
                                        // toast from a failed send.
                                        mHandler.sendEmptyMessage(USERINFO_EMPTY);
                                    }

                                } else
                                {
                                    mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                }
                            }
                        });

                    } else
                        Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                }
                // Returns true for every action id, so all editor actions are consumed here.
                return true;
            }
        });


        return mView;
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftInputmethod(Context activity)
    {
        // The context is cast to Activity, so callers must pass an Activity; with no focused view
        // nothing happens.
        if (((Activity) activity).getCurrentFocus() != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) activity).getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Click handler for send_tv; it repeats the editor-action flow step by step, including the
     * mute check, the rich span and the success-only append.
     */
    @OnClick(R.id.send_tv)
    public void send()
    {

        if (!enableChat)
        {
            Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
            return;
        }

        final String text_str = edittalking.getChatText();
        if (!TextUtils.isEmpty(text_str.trim()))
        {

            Date date = new Date();
            mCalendar.setTime(date);
            String time = sdf.format(mCalendar.getTime());

            // Same trimming as the keyboard path; the shortened address is written back to the
            // field.
            if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://"))
            {
                mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
            }
            String text_rich = "<SPAN " +
                    "style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" " +
                    "time=\"" + time + "\"" +
                    " headImg=\"" + mySelfIconUrl + "\">" +
                    text_str +
                    "</SPAN>";

            String text = edittalking.getChatText();
            // 你要发的消息
            String id = UUID.randomUUID().toString();
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setId(id);
            chatMsg.setContent(text);
            chatMsg.setRichText(text_rich);
            rtSdk.chatWithPublic(chatMsg, new OnTaskRet()
            {
                @Override
                public void onTaskRet(boolean suc, int retCode, String desc)
                {
                    final Activity activity = getActivity();
                    if (activity == null)
                    {
                        return;
                    }
                    UserInfo selfUserInfo = rtSdk.getSelfUserInfo();
                    // A false result posts SEND_MESSAGE_FAIL, and the typed text stays in the box.
                    if (suc)
                    {
                        if (selfUserInfo != null)
                        {
                            final ChatItemInfo item = new ChatItemInfo();
                            item.setRich(text_rich);
                            item.setText(edittalking.getChatText());
                            item.setSenderRole(-1);
                            item.setTimeStamp(0);
                            item.setUserID(rtSdk.getSelfUserInfo().getId());
                            item.setUserName(rtSdk.getSelfUserInfo().getName());
                            data.add(item);

                            if (ChatFragment.this.mySelf == null)
                            {
                                ChatFragment.this.mySelf = rtSdk.getSelfUserInfo();
                            }


                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mAdapter.setData(data, mySelf);
                                    edittalking.setText("");
                                    listview.setSelection(data.size() - 1);

                                    hideSoftInputmethod(activity);
                                }
                            });
                        } else
                        {
                            mHandler.sendEmptyMessage(USERINFO_EMPTY);
                        }

                    } else
                    {
                        mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                    }
                }
            });

        } else
            Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();


    }

    /**
     * Builds the share payload from mLiveBean, so it relies on the bean given to the constructor.
     */
    @OnClick(R.id.share_btn)
    public void share()
    {
        String subject = mLiveBean.getSubject();
        String content = mLiveBean.getShareContent();
        String url = mLiveBean.getShareUrl();
        String imgUrl = mLiveBean.getShareImgUrl();
        // An empty subject becomes a fixed course title, empty content a single space, and an
        // empty image address "".
        subject = TextUtils.isEmpty(subject) ? "样例学堂" : subject;
        content = TextUtils.isEmpty(content) ? " " : content;
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;


        // Turns every "raet" into "&", e.g. "a=1raetb=2" becomes "a=1&b=2".
        url = url.replace("raet", "&");
        imgUrl = imgUrl.replace("raet", "&");
        // Hands the prepared values to the share helper, with "0" as the final argument.
        UmengShareUtil.init(getActivity(), subject, content, url, imgUrl, "0");
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views; the EventBus registration stays active until onDestroy.
        ButterKnife.unbind(this);
    }


    /**
     * Set by the scroll listener; while true, incoming messages do not move the list to the
     * bottom.
     */
    private boolean isSlidingDown = false;
    private int lastVisibleItemPosition = 0;


    /**
     * Starts unmuted; only ThirdEvent changes it.
     */
    private boolean enableChat = true;

    /**
     * EventBus calls onEventMainThread methods on the main thread; only type 0 messages are
     * handled, and they are added 100 ms later through mHandler.
     */
    public void onEventMainThread(final GSPlayerActivity.FirstEvent event)
    {
        final int msgType = event.getMsg().getMsgType();
        if (msgType == 0)
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // A null message is skipped, but the list is still refreshed.
                    if (event.getMsg() != null)
                    {
                        data.add(event.getMsg());
                    }

                    if (mySelf == null)
                    {
                        ChatFragment.this.mySelf = rtSdk.getSelfUserInfo();
                    }


                    mAdapter.setData(data, mySelf);

                    // listview is null once the view has been unbound; the scroll is also skipped
                    // while the user is scrolling up.
                    if (listview != null && !isSlidingDown)
                    {
                        listview.setSelection(data.size() - 1);
                    }
                }
            }, 100);
        }
    }

    public void onEventMainThread(GSPlayerActivity.ThirdEvent event)
    {
        // Modes 1 and 2 allow chatting; any other mode, such as 0, mutes both send paths.
        if (event.getMode() == 1 || event.getMode() == 2)
        {
            //允许发言
            enableChat = true;
        } else
        {
            //禁言
            enableChat = false;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Supplied by the constructor and read by the share flag check and share().
     */
    private LiveBean mLiveBean;
}
