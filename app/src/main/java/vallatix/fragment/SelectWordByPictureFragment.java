/*
 * Builds a multiple-choice question around a picture. It reads the SelectWordInfo stored in the
 * arguments under "option", loads the image file at the info's path with rounded corners, and
 * inflates one lettered row per option. Only the first touch released inside a row is accepted.
 * That touch marks a wrong choice, highlights the correct options (at once if the answer is right,
 * after 200 ms if it is wrong) and posts a FirstEvent carrying only correctness on the default
 * EventBus.
 */
package vallatix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;

/**
 * 选择选项
 */

public class SelectWordByPictureFragment extends Fragment{

    @Bind(R.id.select_word_container_layout)
    LinearLayout selectWordContainerLayout;
    @Bind(R.id.pic_iv)
    ImageView picIv;

    /**
     * Letter prefixes, so at most seven options get rows. The two-character prefixes are what the
     * bold span over 0..2 covers.
     */
    private String[] mIndex=new String[]{"A.","B.","C.","D.","E.","F.","G."};

    /**
     * 10dp in pixels. It is reapplied after each background change, since a new background
     * drawable can replace the padding.
     */
    private int mPading;

    /**
     * Rows kept in data order so that index i matches getData().get(i). Cleared in onDestroyView.
     */
    private List<View> mSubView=new ArrayList<>();
    private Handler mHandler=new Handler();
    /**
     * Set on the first accepted selection and never reset here, so only one answer is taken.
     */
    private boolean isHasSelected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_word_by_picture, null);
        ButterKnife.bind(this, view);
        mPading= DensityUtil.dip2px(getActivity(),10f);
        // Final so that the touch listeners can read the option list when they check which options
        // are correct.
        final SelectWordInfo selectWordInfo = (SelectWordInfo) getArguments().getSerializable("option");
        if (selectWordInfo!=null){
            // A missing image only shows a toast, and the option rows are still built below.
            if (MyUtils.fileExist(selectWordInfo.getPath())){
            Bitmap loacalBitmap = getLoacalBitmap(selectWordInfo.getPath());
            picIv.setImageBitmap(MyUtils.toRoundCornerImage(loacalBitmap,DensityUtil.dip2px(getContext(),10)));
            }else {
                Toast.makeText(getContext(), "图片不存在", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < selectWordInfo.getData().size(); i++) {
                if (i<(mIndex.length)){
                    final SelectWordSubInfo info = selectWordInfo.getData().get(i);
                    View view1 = inflater.inflate(R.layout.select_word_list_item, null);
                    final LinearLayout layout = (LinearLayout) view1.findViewById(R.id.select_word_layout);
                    final TextView tv = (TextView)view1. findViewById(R.id.word_tv);
                    final ImageView iv = (ImageView) view1.findViewById(R.id.face_iv);
                    // Empty content leaves the text unset. Otherwise "B. cat" is shown with "B."
                    // in bold.
                    if (!TextUtils.isEmpty(info.getContent())){
                        SpannableString spannableString = new SpannableString(mIndex[i]+" "+info.getContent());
                        StyleSpan  span = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(spannableString);
                    }
                    mSubView.add(view1);
                    selectWordContainerLayout.addView(view1);
                    // Holds the row's screen bounds from ACTION_DOWN. ACTION_UP checks raw screen
                    // coordinates against it, so a release outside the row is ignored.
                    final Rect originRect=new Rect();
                    view1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            switch (event.getAction()){
                                case MotionEvent.ACTION_DOWN:v.getGlobalVisibleRect(originRect);
                                    break;
                                // Movement is ignored; only where the finger lifts, compared with
                                // the bounds from ACTION_DOWN, matters.
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if(originRect.contains((int)event.getRawX(), (int) event.getRawY())&&(!isHasSelected)) {

                                        // Set before any styling so that touches on any other row
                                        // fail the check that follows.
                                        isHasSelected=true;
                                        boolean result=true;
                                        if (!info.isCorrect()){
                                            layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                                            layout.setPadding(mPading,mPading,mPading,mPading);
                                            iv.setImageResource(R.mipmap.icon_false_face) ;
                                            result=false;
                                        }

                                        FirstEvent event1 = new FirstEvent(result);
                                        EventBus.getDefault().post(event1);

                                        iv.setVisibility(View.VISIBLE);
                                        tv.setTextColor(0xffffffff);
                                        // Walks every row and highlights each correct option. The
                                        // bound check skips indices past the data.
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
                                                    // A wrong choice keeps its red mark alone for 200 ms
                                                    // before the correct options are revealed.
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
                            // Not consuming the event leaves it to the row's default handling,
                            // which decides whether ACTION_UP reaches this listener.
                            return false;
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * Opens the file and decodes it. Returns null when the file cannot be opened;
     * BitmapFactory.decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the row references before unbinding, so a recreated view starts again with an
        // empty list.
        mSubView.clear();
        ButterKnife.unbind(this);
    }


    /**
     * Posted once per question. getMsg() is true when the chosen option is correct. Subscribers
     * match on this inner type, not on the FirstEvent in the listening fragment.
     */
    public  class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }

    }
}
