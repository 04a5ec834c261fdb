/*
 * Runs the question-and-answer panel of a live room. Typed questions go to RtSdk.qaAddQuestion,
 * and question updates arrive as EventBus events that rebuild the list shown in a grouped
 * ExpandableListView. Both send paths post SEND_MESSAGE_SUCCESS at once to clear the box and hide
 * the keyboard, and post SEND_MESSAGE_FAIL only if the SDK callback reports failure.
 * mQaQuestionMap keeps questions by id in update order, and dataList is refilled from it on each
 * event before being handed to the adapter. onCreateView must run before any event, since it
 * registers with EventBus and creates the adapter the handlers use.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.adapter.QaExpandListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @description: 问答
 */
@SuppressLint("ValidFragment")
public class QaFragment extends Fragment {
    private View mView;
    @Bind(R.id.gsQaListView)
    ExpandableListView mGsQaListView;
    @Bind(R.id.gsQaEdit)
    EditText mGsQaEdit;
    @Bind(R.id.gsQaSend)
    ImageButton mGsQaSend;
    private static final int SEND_MESSAGE_SUCCESS = 1;
    private static final int SEND_MESSAGE_FAIL = 2;
    // loading框
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    // loading数据跳转文字提示
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    // loading框包括菊花和文字
    @Bind(R.id.ly_loadingBar)
    LinearLayout mLyLoadingBar;
    // loading跳转提示部分
    @Bind(R.id.rl_tip)
    RelativeLayout mRlTip;
    private QaExpandListAdapter mListAdapter;
    private UserInfo mUserInfo;
    private RtSdk rtSdk;
    List<QaQuestion> dataList = new ArrayList<>();
    /**
     * Built with a Callback so SDK callbacks, which may run on another thread, only post message
     * codes, and the edit box and toast are touched on the looper of the thread that created the
     * fragment. Returning false lets Handler.handleMessage run afterwards, which does nothing
     * here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SEND_MESSAGE_SUCCESS:
                    mGsQaEdit.setText("");
                    hideSoftInputmethod(getContext());
                    break;
                case SEND_MESSAGE_FAIL:
                    Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Keyed by question id. Insertion order decides list order, so removing and then re-putting a
     * question moves it to the end.
     */
    private LinkedHashMap<String, QaQuestion> mQaQuestionMap = new LinkedHashMap<>();

    /**
     * Needs a non-null RtSdk, since onCreateView reads the self user from it and every send calls
     * it.
     */
    public QaFragment(RtSdk rtSdk) {
        this.rtSdk = rtSdk;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.gs_qa_layout,null);
        ButterKnife.bind(this, mView);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        // May be null before the room is joined; the event handlers fill it in later.
        mUserInfo = rtSdk.getSelfUserInfo();
        mListAdapter = new QaExpandListAdapter(getContext(), mUserInfo);
        mGsQaListView.setAdapter(mListAdapter);
        //默认展开所有group
        for(int i = 0; i < mGsQaListView.getCount(); i++){
            mGsQaListView.expandGroup(i);
        }
        //点击分组时禁用点击事件（父项不可点击）
        mGsQaListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps groups from collapsing, so answers stay
                // visible.
                return true;
            }
        });

        //软键盘发送监听
        mGsQaEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted alongside SEND so keyboards that report no specific
                // action still send.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mGsQaEdit.getText().toString();
                    if (!TextUtils.isEmpty(content.trim())) {
                        // The box is cleared before the SDK answers, so on failure the typed text
                        // is already gone and only the toast shows.
                        mHandler.sendEmptyMessage(SEND_MESSAGE_SUCCESS);
                        rtSdk.qaAddQuestion(content, new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean suc, int retCode, String desc) {
                                if (!suc) {//失败发送消息
                                    mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns true for every action, so the keyboard's default handling never runs.
                return true;
            }
        });

        return mView;
    }

    /**
     * Same flow as the keyboard send: whitespace-only text is rejected with a toast, otherwise the
     * box clears at once and any failure is reported later.
     */
    @OnClick(R.id.gsQaSend)
    public void sendQa() {
        String content = mGsQaEdit.getText().toString();
        if(!TextUtils.isEmpty(content.trim())) {
            mHandler.sendEmptyMessage(SEND_MESSAGE_SUCCESS);
            rtSdk.qaAddQuestion(content, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean suc, int retCode, String desc) {
                    if (!suc) {//失败发送消息
                        mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //隐藏软键盘
    public void hideSoftInputmethod(Context mContext) {
        // Expects an Activity context, here the fragment's host; nothing happens when no view in
        // the activity has focus.
        Activity mActivity = (Activity) mContext;//当前activity的界面对象
        if (mActivity.getCurrentFocus() != null) {//当前view视图是否有焦点
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each SecondEvent. For example, with questions A
     * then B in the map, an event for A with isShow true removes and re-adds A, giving order B, A.
     * With isShow false, A is re-added with its answers cleared only if the current user asked it;
     * otherwise it stays removed.
     */
    public void onEventMainThread(GSPlayerActivity.SecondEvent secondEvent) {
        // Fills the user lazily when it was unavailable at view creation, so the ownership check
        // below can match.
        if(mUserInfo == null) {
            mUserInfo = rtSdk.getSelfUserInfo();
            mListAdapter.setUserInfo(mUserInfo);
        }
        if(secondEvent.getQaQuestion() != null) {
            mQaQuestionMap.remove(secondEvent.getQaQuestion().getStrQuestionId());
            if (secondEvent.isShow()) {
                mQaQuestionMap.put(secondEvent.getQaQuestion().getStrQuestionId(), secondEvent.getQaQuestion());
            } else {
                if(mUserInfo != null && secondEvent.getQaQuestion().getLlQuestionOwnerId() == mUserInfo.getId()) {
                    QaQuestion qaQuestion = secondEvent.getQaQuestion();
                    // Clears the answers on the event's own question object before storing it.
                    qaQuestion.setQaAnswerList(null);
                    mQaQuestionMap.put(secondEvent.getQaQuestion().getStrQuestionId(), qaQuestion);
                }
            }
            // The same list instance is rebuilt in map order and passed to the adapter on every
            // event.
            dataList.clear();
            Iterator<String> it = mQaQuestionMap.keySet().iterator();
            while(it.hasNext()) {
                dataList.add(mQaQuestionMap.get(it.next()));
            }
            mListAdapter.setData(dataList);
            //设置展开
            for(int i = 0; i < mGsQaListView.getExpandableListAdapter().getGroupCount(); i++){
                mGsQaListView.expandGroup(i);
            }
            // Selects the last group, which is the question this event touched whenever that
            // question was kept.
            mGsQaListView.setSelectedGroup(dataList.size()-1);
        }

    }

    /**
     * After a join the self user becomes available, so it is stored and passed to the adapter.
     */
    public void onEventMainThread(GSPlayerActivity.FourEvent fourEvent) {
        if(fourEvent.isJoin()) {
            mUserInfo = rtSdk.getSelfUserInfo();
            mListAdapter.setUserInfo(mUserInfo);
        }
    }
}
