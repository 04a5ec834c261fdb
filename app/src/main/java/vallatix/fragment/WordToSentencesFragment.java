/*
 * A page where word tags are matched into a sentence. LoadDate reads a WordToSentencesInfo from
 * the "option" argument, registers with EventBus and posts initRunnable. The runnable fills the
 * word tags with the keys and gives the sentence adapter the sentence text. Each match event from
 * the sentence adapter removes that word; when none remain, a FirstEvent carrying the audio path
 * is posted, the word tags are hidden and both completion images are shown. destoryDate unbinds
 * the views and unregisters from EventBus.
 */
package vallatix.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import vallatix.adapter.SentencesTagAdapter;
import vallatix.adapter.WordTagAdapter;
import vallatix.bean.WordToSentencesInfo;
import vallatix.view.FlowTagLayout;

public class WordToSentencesFragment extends BaseFragment {


    @Bind(R.id.flow_tag_layout_word)
    FlowTagLayout flow_tag_layout_word;
    @Bind(R.id.flow_tag_layout_sentences)
    FlowTagLayout flow_tag_layout_sentences;
    @Bind(R.id.sentences_end_success_image)
    ImageView sentences_end_success_image;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;
    private List<String> mKeys_word;
    SentencesTagAdapter mTagAdapter_sentences;
    private WordTagAdapter mTagAdapter_word;
    private String mKeys_sentences;
    private WordToSentencesInfo allInfo;
    private Handler mHandler = new Handler();
    private String audioPath;//用于发送给后面的fragment
    /**
     * If allInfo is still null, the runnable posts itself again, retrying on each pass of the
     * handler's looper until the field is set.
     */
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            if (allInfo != null) {
                //获取音频数据
                audioPath = allInfo.getAudioPath();
                mTagAdapter_word = new WordTagAdapter(getActivity());
                flow_tag_layout_word.setAdapter(mTagAdapter_word);
                mKeys_word = allInfo.getKeys();
                mTagAdapter_word.clearAndAddAll(mKeys_word);

                mTagAdapter_sentences = new SentencesTagAdapter(getActivity());
                flow_tag_layout_sentences.setAdapter(mTagAdapter_sentences);
                mKeys_sentences = allInfo.getSentences();
                mTagAdapter_sentences.setShowTextStr(mKeys_sentences);
            } else {
                mHandler.post(initRunnable);
            }
        }
    };


    public void onEventMainThread(SentencesTagAdapter.MatchedSuccessEvent_WordToSentencesFragment event) {
        // Works like the keys list in WordExpandFragment: a matching msg removes its word and
        // redraws the tags. Emptying the list posts completion once, because later events return
        // here.
        if (mKeys_word == null || mKeys_word.isEmpty()) {
            return;
        }
        if (mKeys_word.contains(event.getMsg())) {
            mKeys_word.remove(event.getMsg());
            mTagAdapter_word.clearAndAddAll(mKeys_word);
        }
        if (mKeys_word.isEmpty()) {
            // This is the nested FirstEvent of this class, a different type from
            // WordExpandFragment's, so EventBus subscribers of one never receive the other.
            EventBus.getDefault().post(new FirstEvent(true, audioPath));
            flow_tag_layout_word.setVisibility(View.GONE);
            mCompleteImage.setVisibility(View.VISIBLE);
            sentences_end_success_image.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void LoadDate() {
        allInfo = (WordToSentencesInfo) getArguments().getSerializable("option");
        EventBus.getDefault().register(this);
        // Initialisation is posted rather than run inline, so it happens on a later pass of the
        // handler.
        mHandler.post(initRunnable);
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_word_to_sentences;
    }

    /**
     * 完成的eventBus回调
     */
    public class FirstEvent {
        private boolean isSuccess;
        private String audioPath;//返回音频，后面给别的

        /**
         * The one-argument form leaves audioPath null.
         */
        public FirstEvent(boolean msg) {
            isSuccess = msg;
        }

        public FirstEvent(boolean isSuccess, String audioPath) {
            this.isSuccess = isSuccess;
            this.audioPath = audioPath;
        }

        public boolean getMsg() {
            return isSuccess;
        }

        public String getAudioPath() {
            return audioPath;
        }
    }
}
