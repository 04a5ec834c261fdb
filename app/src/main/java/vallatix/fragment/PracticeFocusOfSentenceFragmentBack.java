package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.WordInfo;

public class PracticeFocusOfSentenceFragmentBack extends Fragment {

    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;
    // 输入组件
    private EditText editText;
    private InputMethodManager mInputMethodManager;

    private TextView textView;

    private List<String> mData;

    private List<WordInfo> wordInfoList = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_word_in_sentence, null);
        ButterKnife.bind(this, view);
        myTv.setTextColor(Color.parseColor("#515151"));

        wordInfoList.add(new WordInfo(4, 8));
        wordInfoList.add(new WordInfo(52, 56));
        wordInfoList.add(new WordInfo(65, 70));


        mData = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        handleSelectedTextView(myTv, 4, 8);
                        handleSelectedTextView(myTv, 52, 56);
                        handleSelectedTextView(myTv, 65, 70);
                        myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new FirstEvent(true));
        }
    }

    private void handleSelectedTextView(TextView textView, int selectionStart, int selectionEnd) {
        // 计算选中区域的左上角坐标和右下角坐标
        float[] bound = getSelectedTextBound(textView, selectionStart, selectionEnd);

        // 计算 TextView 在父布局中的偏移量
        int left = textView.getLeft();
        int top = textView.getTop();

        int leftPadding = textView.getPaddingLeft();
        int topPadding = textView.getPaddingTop();

        int textViewLineSpacingExtra = (int) textView.getLineSpacingExtra();

        createEditTextView((int) bound[0] + left + leftPadding,
                (int) bound[1] + top + topPadding,
                (int) bound[2] + left +leftPadding,
                (int) bound[3] + top + topPadding - textViewLineSpacingExtra);

        createUnderLineView((int) bound[0] + left + leftPadding,
                (int) bound[1] + top + topPadding,
                (int) bound[2] + left + leftPadding,
                (int) bound[3] + top + topPadding - textViewLineSpacingExtra);

    }


    private void createEditTextView(int left, int top, int right, int bottom) {
        // 创建一个EditText
        editText = new EditText(getContext());
        // 设置EditText的背景为白色
        editText.setBackgroundColor(Color.WHITE);
        editText.setTextColor(Color.parseColor("#3E3E3E"));
        editText.setPadding(0,0,0,0);
        editText.setGravity(Gravity.CENTER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 单行输入
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setTextSize(17);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setSelection(editText.getText().toString().length());
                }
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    editText.setFocusable(false);
                    if(!TextUtils.isEmpty(editText.getText().toString())){
                        mData.add(editText.getText().toString());
                        editText.setTag(mData.size());
                    }


                    if(mData.size()>=3){
                        EventBus.getDefault().post(new SecondEvent(true));
                    }
                    if(editText.getText().toString().equals("know")){
                        editText.setTextColor( getResources().getColor(R.color.main_base_color));
                    }else {
                        editText.setTextColor( Color.RED);
                    }

                }
                myLayout.setFocusable(true);
                myLayout.setFocusableInTouchMode(true);
                myLayout.requestFocus();
                myLayout.findFocus();
                if(mInputMethodManager.isActive()){ //判断键盘是否打开，如打开，就关闭
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return true;
            }
        });

        // 设置 EditText 的布局参数，使其位于指定位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                right - left , bottom - top - DensityUtil.dip2px(getContext(),1)  );
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        editText.setLayoutParams(layoutParams);

        // 将EditText添加到myLayout中
        myLayout.addView(editText);
    }

    private void createUnderLineView( int left, int top, int right, int bottom) {
        // 创建一个下划线 TextView
        textView = new TextView(getActivity());
        textView.setBackgroundColor(Color.parseColor("#3E3E3E"));

        // 设置下划线 TextView 的布局参数，使其位于指定位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                right - left , DensityUtil.dip2px(getContext(),1));
        layoutParams.leftMargin = left;
        layoutParams.topMargin = bottom - DensityUtil.dip2px(getContext(),1);
        textView.setLayoutParams(layoutParams);

        myLayout.addView(textView);
    }

    private float[] getSelectedTextBound(TextView textView, int selectionStart,
                                         int selectionEnd) {
        Layout layout = textView.getLayout();

        // 计算所选文本在 TextView 中的位置（上下边界取起始行）
        int startLine = layout.getLineForOffset(selectionStart);
        Rect startBound = new Rect();
        layout.getLineBounds(startLine, startBound);
        float startX = layout.getPrimaryHorizontal(selectionStart);
        float startY = startBound.top;

        float endX = layout.getPrimaryHorizontal(selectionEnd);
        float endY = startBound.bottom;

        return new float[]{startX, startY, endX, endY};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public class SecondEvent {

        private boolean mMsg;
        private boolean isCorrect;


        /**
         * Instantiates a new Second event.
         *
         * @param msg the msg
         */
        public SecondEvent(boolean msg) {
            this.mMsg = msg;
        }

        /**
         * Instantiates a new Second event.
         *
         * @param msg       the msg
         * @param isCorrect the is correct
         */
        public SecondEvent(boolean msg, boolean isCorrect) {
            this.mMsg = msg;
            this.isCorrect = isCorrect;
        }


        /**
         * Is correct boolean.
         *
         * @return the boolean
         */
        public boolean isCorrect() {
            return (isCorrect);
        }

        /**
         * Gets msg.
         *
         * @return the msg
         */
        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * The type First event.
     */
    public class FirstEvent {

        private boolean mMsg;

        /**
         * Instantiates a new First event.
         *
         * @param msg the msg
         */
        public FirstEvent(boolean msg) {
            this.mMsg = msg;
        }

        /**
         * Gets msg.
         *
         * @return the msg
         */
        public boolean getMsg() {
            return mMsg;
        }
    }
}
