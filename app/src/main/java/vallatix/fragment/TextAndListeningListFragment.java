/*
 * Lists the texts of one topic, read from the host activity's intent extras, and shows each title
 * with a done or not-done label looked up among saved TextAndListeningInfo records. Tapping a row
 * opens a TextAndListeningFragment in the activity's container_layout, handing it the text bean,
 * both paths and the text and topic ids. The swap is added to the back stack, so back returns to
 * the list.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.bean.TrainingInfo;
import vallatix.litepal.TextAndListeningInfo;

/**
 * 文本听力对照：课文列表，点击进入课文的角色跟读
 */
public class TextAndListeningListFragment extends Fragment {

    private TrainingInfo.TopicListBean mTopicListBean;
    private List<TrainingInfo.TopicListBean.TextListBean> mTextList = new ArrayList<>();
    private String filePath;
    private String audioPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_and_listening_list, null);
        //课文数据来自 Activity 的 intent
        Bundle extras = getActivity().getIntent().getExtras();
        mTopicListBean = (TrainingInfo.TopicListBean) extras.getSerializable("download_file_info");
        filePath = extras.getString("download_file_path");
        audioPath = extras.getString("download_audio_path");
        // onCreateView runs again when this fragment comes back from the back stack while
        // mTextList keeps its old items, so clearing first prevents duplicate rows.
        mTextList.clear();
        // A topic with a null text list shows an empty list.
        if (mTopicListBean.getTextList() != null) {
            mTextList.addAll(mTopicListBean.getTextList());
        }

        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new TextListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openText(mTextList.get(position));
            }
        });
        return view;
    }

    private void openText(TrainingInfo.TopicListBean.TextListBean textListBean) {
        TextAndListeningFragment fragment = new TextAndListeningFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_file_info", textListBean);
        bundle.putString("download_file_path", filePath);
        bundle.putString("download_audio_path", audioPath);
        bundle.putInt("record_audio_id", textListBean.getTextId());
        bundle.putInt("record_audio_topic_id", mTopicListBean.getTopicId());
        fragment.setArguments(bundle);
        // commitAllowingStateLoss still commits when the activity has already saved its state, and
        // the transaction is lost if that state is later restored.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_layout, fragment, "replace_tag")
                .addToBackStack("replace_tag").commitAllowingStateLoss();
    }

    //是否已完成过本课文的跟读（TextAndListeningFragment 保存的记录）
    private boolean isComplete(TrainingInfo.TopicListBean.TextListBean textListBean) {
        // The key has the form filePath_topicId_textId: filePath "dir", topic 3 and text 7 give
        // "dir_3_7". The row counts as done if any saved record with that key has isComplete true.
        String titleId = filePath + "_" + mTopicListBean.getTopicId() + "_" + textListBean.getTextId();
        return DataSupport.where("titleId = ? and isComplete = 1", titleId).count(TextAndListeningInfo.class) > 0;
    }

    private class TextListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTextList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTextList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.text_and_listening_list_item, parent, false);
            }
            TextView titleTv = (TextView) convertView.findViewById(R.id.text_title_tv);
            TextView stateTv = (TextView) convertView.findViewById(R.id.text_state_tv);
            TrainingInfo.TopicListBean.TextListBean textListBean = mTextList.get(position);
            titleTv.setText(textListBean.getTextTitle());
            // Runs one database count each time a row is drawn.
            stateTv.setText(isComplete(textListBean) ? "已完成" : "未完成");
            return convertView;
        }
    }
}
