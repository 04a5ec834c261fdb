/*
 * Shows the chat messages of a recorded session in a list under a header row, fed by EventBus
 * events rather than by its own calls. The fragment registers for events when its view is created
 * and unregisters when the view is destroyed. A FirstEvent appends its messages to the shared data
 * list and scrolls to the last one. A SecondEvent empties the list. Both hand the updated list to
 * the adapter.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.gensee.routine.UserInfo;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.adapter.ChatListVodAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChatVodFragment extends Fragment {


    @Bind(R.id.listview)
    ListView listview;
    private ChatListVodAdapter mAdapter;
    private View mView;
    private LiveBean mLiveBean;
    List<ChatItemInfo> data = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat_vod, null);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // The fragment expects arguments holding a LiveBean under the key "option", which the
        // adapter receives.
        mLiveBean = (LiveBean) getArguments().getSerializable("option");
        View headView = inflater.inflate(R.layout.header, null);
        mAdapter = new ChatListVodAdapter(getActivity(), mLiveBean);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set.
        listview.addHeaderView(headView);
        listview.setAdapter(mAdapter);
        return mView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    private Handler mHander = new Handler();
    /**
     * mySelf is never assigned here, so every setData call passes null.
     */
    private UserInfo mySelf = null;

    public void onEventMainThread(final PlayActivity.FirstEvent event) {
        // The 100 ms delay means the view may already be destroyed when this runs; the guard
        // checks for that, since unbind nulls listview.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()==null||listview==null){
                    return;
                }
                List<ChatItemInfo> msg = event.getMsg();
                // Messages accumulate across events. With 3 stored and 2 arriving, data holds 5
                // and setSelection gets 4.
                data.addAll(msg);
                mAdapter.setData(data, mySelf);
                listview.setSelection(data.size() - 1);
            }
        }, 100);
    }

    public void onEventMainThread(PlayActivity.SecondEvent event) {
        if(data!=null){
            // The same list instance is kept and emptied, so later FirstEvents append to it.
            data.clear();
            mAdapter.setData(data, mySelf);
        }
    }
}
