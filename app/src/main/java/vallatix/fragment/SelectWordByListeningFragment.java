/*
 * Builds a multiple-choice listening question from the SelectWordInfo stored in the arguments
 * under "option", with one inflated row per option. When the fragment becomes visible to the user,
 * it waits 200 ms, starts an animated GIF and plays the audio file at the info's path; hiding the
 * fragment or pausing it stops the audio. Only the first touch released inside a row counts. That
 * touch marks a wrong choice, highlights every correct option and posts a FirstEvent on the
 * default EventBus.
 */
package vallatix.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

/**
 * 选择选项，支持GIF
 */

public class SelectWordByListeningFragment extends Fragment{

    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    @Bind(R.id.listening_iv)
    GifImageView listeningIv;

    /**
     * Letter prefixes for the rows. Options beyond these seven get no row. Each prefix is exactly
     * two characters, which the bold span over 0..2 depends on.
     */
    private String[] mIndex=new String[]{"A.","B.","C.","D.","E.","F.","G."};

    /**
     * Padding in pixels, from 10dp. It is set again after every background change, because setting
     * a background drawable can replace a view's padding.
     */
    private int mPading;
    private SelectWordInfo selectWordInfo;
    /**
     * Rows in the same order as getData(), so index i here matches getData().get(i). Cleared in
     * onDestroyView.
     */
    private List<View> mSubView=new ArrayList<>();
    private Handler mHandler=new Handler();
    /**
     * Set by the first accepted selection and never reset in this class, so the question takes one
     * answer only.
     */
    private boolean isHasSelected;
    /**
     * The GIF started on each visible hint. It is stopped and set to null when playback completes
     * or in onPause.
     */
    private GifDrawable gifFromResource;
    /**
     * Mirrors the latest value passed to setUserVisibleHint.
     */
    private boolean isGiving2Me=false;
    /**
     * The current player. startPlayMP3 releases it before creating a new one, so at most one
     * player exists.
     */
    private MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_word_by_listening, null);
        ButterKnife.bind(this, view);
        mPading= DensityUtil.dip2px(getActivity(),10f);
        // The arguments must be set before the view is created. A missing "option" entry leaves
        // the container empty.
        selectWordInfo = (SelectWordInfo) getArguments().getSerializable("option");
        if (selectWordInfo!=null){

            for (int i = 0; i < selectWordInfo.getData().size(); i++) {
                if (i<(mIndex.length)){
                    final SelectWordSubInfo info = selectWordInfo.getData().get(i);
                    View view1 = inflater.inflate(R.layout.select_word_list_item, null);
                    final LinearLayout layout = (LinearLayout) view1.findViewById(R.id.select_word_layout);
                    final TextView tv = (TextView)view1. findViewById(R.id.word_tv);
                    final ImageView iv = (ImageView) view1.findViewById(R.id.face_iv);
                    // Empty content leaves the row text unset. For "A. apple" the bold span covers
                    // only "A.".
                    if (!TextUtils.isEmpty(info.getContent())){
                        SpannableString spannableString = new SpannableString(mIndex[i]+" "+info.getContent());
                        StyleSpan  span = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(spannableString);
                    }
                    mSubView.add(view1);
                    selectWordContainerLayout.addView(view1);
                    // One Rect per row. ACTION_DOWN fills it with the row's on-screen bounds, and
                    // ACTION_UP tests raw screen coordinates against it, so releasing after
                    // dragging off the row selects nothing.
                    final Rect originRect=new Rect();
                    view1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()){
                                case MotionEvent.ACTION_DOWN:
                                    v.getGlobalVisibleRect(originRect);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if(originRect.contains((int)event.getRawX(), (int) event.getRawY())&&(!isHasSelected)) {

                                        // Set first, so touches on any row afterwards fail the
                                        // check above.
                                        isHasSelected=true;
                                        boolean result=true;
                                        if (!info.isCorrect()){
                                            layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                                            layout.setPadding(mPading,mPading,mPading,mPading);
                                            iv.setImageResource(R.mipmap.icon_false_face) ;
                                            result=false;
                                        }

                                        // The key is the chosen option's content, which may be
                                        // empty or null.
                                        FirstEvent event1 = new FirstEvent(result, info.getContent());
                                        EventBus.getDefault().post(event1);

                                        iv.setVisibility(View.VISIBLE);
                                        tv.setTextColor(0xffffffff);
                                        // Marks every correct option, not only the tapped one. The
                                        // size check guards rows whose index runs past the data.
                                        final  List<View> temp=mSubView;
                                        for (int i = 0; i < temp.size(); i++) {
                                            if ((i<selectWordInfo.getData().size())&&(selectWordInfo.getData().get(i).isCorrect())){
                                                View tempView = temp.get(i);
                                                final LinearLayout temp_layout = (LinearLayout) tempView.findViewById(R.id.select_word_layout);
                                                final ImageView temp_iv = (ImageView) tempView.findViewById(R.id.face_iv);
                                                final TextView temp_tv = (TextView)tempView. findViewById(R.id.word_tv);
                                                if (result){
                                                    temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                    temp_layout.setPadding(mPading,mPading,mPading,mPading);
                                                    temp_tv.setTextColor(0xffffffff);
                                                    temp_iv.setImageResource(R.mipmap.icon_true_face) ;
                                                    temp_iv.setVisibility(View.VISIBLE);
                                                }else {
                                                    // After a wrong choice, the correct answers appear
                                                    // 200 ms later, so the wrong mark shows first.
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            temp_layout.setBackgroundResource(R.drawable.shape_correct_bg);
                                                            temp_layout.setPadding(mPading,mPading,mPading,mPading);
                                                            temp_tv.setTextColor(0xffffffff);
                                                            temp_iv.setImageResource(R.mipmap.icon_true_face) ;
                                                            temp_iv.setVisibility(View.VISIBLE);
                                                        }
                                                    },200);
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                            // Returning false leaves the event to the row's own handling.
                            // ACTION_UP only reaches this listener if that handling consumes
                            // ACTION_DOWN.
                            return false;
                        }
                    });
                }
            }
        }
        return view;
    }
    /**
     * Releases any earlier player first. A missing file shows a toast and leaves mediaPlayer null.
     * Otherwise it prepares synchronously, starts playback and stops the GIF on completion.
     */
    private void startPlayMP3(String url) {

        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if(!(MyUtils.fileExist(url))){
            Toast.makeText(getContext(), "音频文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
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
        // 为MediaPlayer设置完成事件的监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (gifFromResource!=null){
                    gifFromResource.stop();
                    gifFromResource=null;
                }
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isGiving2Me=true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each visible hint creates a new drawable and replaces the previous
                        // reference.
                        gifFromResource = new GifDrawable(getResources(), R.mipmap.btn_voice_play);
                        listeningIv.setImageDrawable(gifFromResource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startPlayMP3(selectWordInfo.getPath());
                }
            },200);
        }else {
                isGiving2Me=false;
                if (mediaPlayer!=null){
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer=null;
    }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if (gifFromResource!=null){
            gifFromResource.stop();
            gifFromResource=null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the row references before unbinding, so a recreated view builds its rows again
        // from empty.
        mSubView.clear();
        ButterKnife.unbind(this);
    }

    /**
     * Payload posted once per selection. getMsg() is true when the chosen option is correct, and
     * getKey() is that option's content. Subscribers match on this inner type, which is distinct
     * from the class of the same name in SelectWordByPictureFragment.
     */
    public  class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg,String key) {
            mMsg = msg;
            this.key=key;
        }

        private String key;

        public boolean getMsg() {
            return mMsg;
        }
        public String getKey() {
            return key;
        }
    }
}
