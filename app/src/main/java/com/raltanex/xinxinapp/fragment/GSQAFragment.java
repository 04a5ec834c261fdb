/*
 * Shows the question-and-answer history of a recorded session in a list. The adapter starts with
 * the fragment's own empty list. Each ListEvent replaces that list with the event's messages after
 * a 100 ms delay, then scrolls to the last entry. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView.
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

import com.gensee.entity.QAMsg;
import com.raltanex.gensee.voddemo.QaHistoryAdapter;
import com.raltanex.xinxinapp.Event.ListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GSQAFragment extends Fragment {


    @Bind(R.id.listview)
    ListView listview;
    private QaHistoryAdapter mAdapter;
    private View mView;
    private List<QAMsg> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gs_qa, null);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // The adapter starts with the same list instance that the data field holds.
        mAdapter = new QaHistoryAdapter(getActivity(),data);
        listview.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(final ListEvent event) {
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The old list is cleared before the field is pointed at the event's list. Each
                // event therefore replaces the content rather than appending to it.
                data.clear();
                data = event.getMsg();
                mAdapter.setData(data);
                // listview is null once onDestroyView has unbound it, which can happen during the
                // 100 ms delay. With 4 messages, setSelection gets 3.
                if(listview!=null){
                    listview.setSelection(data.size() - 1);
                }
            }
        }, 100);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and the
     * delayed runnables run there.
     */
    private Handler mHander = new Handler();
}
