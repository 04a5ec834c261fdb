/*
 * Shows a WordExpandInfo, passed under the "option" argument, as a row of key tags above a grid of
 * its sub-items. Tapping a tag plays the audio of the sub-item whose answer text matches it. Match
 * events from the grid adapter strike keys off the tag list, and once it is empty the tag area
 * changes background and a FirstEvent(true) is posted. Both event handlers act only while
 * setUserVisibleHint last reported the page visible, and hiding the page also releases the player.
 * EventBus registration lasts from onCreateView to onDestroyView.
 */
package vallatix.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import vallatix.adapter.MatchWordListAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.adapter.WordExpandAdapter;
import vallatix.bean.WordExpandInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.utils.MyUtils;
import vallatix.view.FlowTagLayout;

public class WordExpandFragment  extends  Fragment{
    @Bind(R.id.flow_tag_layout)
    FlowTagLayout flowTagLayout;
    @Bind(R.id.match_gv)
    GridView matchGv;
    private TagAdapter mTagAdapter;
    private ArrayList<String> mKeys;
    private boolean isGiving2Me = false;//默认不是分派给我的。

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_expand, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mTagAdapter = new TagAdapter(getActivity());
        flowTagLayout.setAdapter(mTagAdapter);
        Bundle arguments = getArguments();
        // Arguments must be set and must hold a WordExpandInfo under "option", or this line
        // throws.
        final WordExpandInfo option = (WordExpandInfo) arguments.getSerializable("option");

        mTagAdapter.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(String selectText) {
                // TODO: 目前只能使用正确答案播放语音
                for(WordExpandSubInfo wordMatchCircleSubInfo : option.getTemp1()){
                    // Each match calls startPlayAudio, which releases the previous player first,
                    // so when answer texts repeat only the last match keeps playing.
                    if(wordMatchCircleSubInfo.getAnswerText().equals(selectText)){
                        startPlayAudio(wordMatchCircleSubInfo.getAudioPath());
                    }
                }
            }
        });

        mKeys = option.getKeys();
        mTagAdapter.onlyAddAll(mKeys);
        //设置下方gridview数据
        WordExpandAdapter wordExpandAdapter = new WordExpandAdapter(getActivity());
        matchGv.setAdapter(wordExpandAdapter);
        // The grid shows the same getTemp1 sub-items that the tag listener searches for audio.
        wordExpandAdapter.setData(option.getTemp1());

        return view;
    }

    /**记录本fragment是否显示给用户，不显示时释放音频。*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isGiving2Me = true;
        } else{
            isGiving2Me = false;
            //销毁媒体资源
            if(mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    public void onEventMainThread(WordExpandAdapter.FirstEvent event) {
        if(isGiving2Me) {
            // Example: with keys [a, b], an event with msg a removes it and redraws the tags as
            // [b]; msg b then empties the list, so the background is set and FirstEvent(true) is
            // posted. A msg that is not a key changes nothing, and once the list is empty this
            // early return keeps the completion event from being posted again.
            if(mKeys==null||mKeys.isEmpty()){
                return;
            }
            if (mKeys.contains(event.getMsg())) {
                mKeys.remove(event.getMsg());
                mTagAdapter.clearAndAddAll(mKeys);
            }
            if (mKeys.isEmpty()) {
                flowTagLayout.setBackgroundResource(R.mipmap.img_words_blank);
                EventBus.getDefault().post(new FirstEvent(true));
            }
        }
    }
    //GridView传过来的点击事件，随时都可能捕获到。需要过滤是给我的
    public void onEventMainThread(MatchWordListAdapter.SecondEvent event) {
        if(isGiving2Me) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            IFlyTestDialogFragment iFlyTestDialogFragment = new IFlyTestDialogFragment();
            Bundle args = new Bundle();
            // The tapped item's message reaches the dialog as its "key" argument.
            args.putString("key",event.getMsg());
            iFlyTestDialogFragment.setArguments(args);
            iFlyTestDialogFragment.show(fragmentManager, "fragment_bottom_dialog");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    private MediaPlayer mediaPlayer;
    /**
     * Releases any current player before starting, so at most one plays. A missing file shows a
     * toast and leaves mediaPlayer null. A failed setDataSource only prints its trace; prepare and
     * start still run, and their exceptions are printed too, which leaves mediaPlayer set until
     * the next call or until the page is hidden.
     */
    private void startPlayAudio(String path) {
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(!MyUtils.fileExist(path)){
            Toast.makeText(getContext(),"音频不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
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
    }

    /**
     * 完成的eventBus回调
     */
    public  class  FirstEvent{
        /**
         * Completion flag; the handler above always posts true.
         */
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }
}
