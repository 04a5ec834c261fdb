/*
 * Shows a translation exercise built from the TranslationInfo passed in the arguments: a
 * translated text, the key words as tags, and the sentences in a second tag layout. Tapping a word
 * tag plays the audio file stored for that key. Match events posted by the sentence adapter over
 * EventBus remove words from the list. When none remain, the word tags are hidden, two completion
 * images appear and a FirstEvent(true) is posted. LoadDate registers with EventBus and destoryDate
 * unregisters and releases the player, so the two are meant to run as a pair.
 */
package vallatix.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.SentencesTagAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.adapter.WordTagAdapter;
import vallatix.bean.TranslationInfo;
import vallatix.utils.MyUtils;
import vallatix.view.FlowTagLayout;

public class TranslationFragment extends BaseFragment {

    /**
     * Each entry pairs a key string with an audio path; it is searched linearly when a tag is
     * tapped.
     */
    private ArrayList<TranslationInfo.KeyVideoInfo> keyInfo;
    /**
     * Keys not yet matched. It starts as every key in keyInfo order, shrinks as match events
     * arrive, and becoming empty triggers completion.
     */
    private List<String> mKeys_word;
    /**
     * At most one player is held at a time; it is released before a new one is created and again
     * on teardown.
     */
    private MediaPlayer mediaPlayer;
    @Bind(R.id.flow_tag_layout_word)
    FlowTagLayout flow_tag_layout_word;
    private WordTagAdapter mTagAdapter_word;
    @Bind(R.id.flow_tag_layout_sentences)
    FlowTagLayout flow_tag_layout_sentences;
    SentencesTagAdapter mTagAdapter_sentences;

    @Bind(R.id.sentences_end_success_image)
    ImageView sentences_end_success_image;
    @Bind(R.id.translation_text_zh)
    TextView mTranslationTextZh;
    private TranslationInfo allInfo;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;
    @Override
    protected int getLayout() {
        return R.layout.fragment_translation;
    }

    @Override
    protected void LoadDate() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();

        if(bundle != null ){
            allInfo = (TranslationInfo) bundle.getSerializable("option");

            keyInfo = allInfo.getKeys();

        }
        mTranslationTextZh.setText(allInfo.getTranslationInfo());
        mTagAdapter_word = new WordTagAdapter(getActivity());
        flow_tag_layout_word.setAdapter(mTagAdapter_word);
        mTagAdapter_word.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(String key) {
                // Scans every entry rather than stopping at the first match, so duplicate keys
                // start playback once per entry and only the last player remains, because
                // startPlayAudio releases the previous one.
                for (int i = 0; i < keyInfo.size(); i++) {
                    if (keyInfo.get(i).getKey().equals(key)){
                        startPlayAudio(keyInfo.get(i).getAudioPath());
                    }
                }
            }
        });
        mKeys_word = new ArrayList<>();
        for (int i = 0; i <keyInfo.size() ; i++) {
            mKeys_word.add(keyInfo.get(i).getKey());
        }
        // The adapter is filled from mKeys_word so that later removals can refresh the same list.
        mTagAdapter_word.clearAndAddAll(mKeys_word);

        mTagAdapter_sentences = new SentencesTagAdapter(getActivity());
        flow_tag_layout_sentences.setAdapter(mTagAdapter_sentences);
        mTagAdapter_sentences.setShowTextStr(allInfo.getSentences());
    }
    /**
     * Called by EventBus on the main thread with the matched word. Example: keys [a, b]; event "a"
     * leaves [b] and refreshes the tags; event "b" leaves [] and runs the completion branch. An
     * event for a word already removed changes nothing. Once the list is empty the outer check
     * skips every later event, so completion is posted at most once.
     */
    public void onEventMainThread(SentencesTagAdapter.MatchedSuccessEvent_WordToSentencesFragment event){
        if (mKeys_word != null){
            if (!mKeys_word.isEmpty()){
                if (mKeys_word.contains(event.getMsg())){
                    mKeys_word.remove(event.getMsg());
                    mTagAdapter_word.clearAndAddAll(mKeys_word);
                }
                if(mKeys_word.isEmpty()){
                    flow_tag_layout_word.setVisibility(View.GONE);
                    mCompleteImage.setVisibility(View.VISIBLE);
                    sentences_end_success_image.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new FirstEvent(true));
                }
            }

        }

    }

    /**
     * Carries true when all key words are matched. Being a non-static inner class, each instance
     * also refers to this fragment.
     */
    public class FirstEvent{
        private boolean msg;
        public FirstEvent(boolean msg){
            this.msg=msg;
        }
        public boolean isMsg(){
            return msg;
        }
    }
    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    /**
     * Stops and releases any current player first, so only one clip plays at a time. If the file
     * exists, it prepares the file synchronously and starts it. If not, a short toast is shown.
     * Any exception is printed and playback does not start.
     */
    private void startPlayAudio(String audioPath) {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if(MyUtils.fileExist(audioPath)){
            mediaPlayer=new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // prepare() blocks until the source is ready, so start() can follow at once.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getContext(),"\u97f3\u9891\u4e0d\u5b58\u5728",Toast.LENGTH_SHORT).show();
        }

    }

}
