package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.Map;

import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.WordInfo;

/**
 * The type Practice focus of sentence fragment.
 */
public class PracticeFocusOfSentenceFragment extends BaseFragment {

    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;

    @Bind(R.id.contentTextLayout_relLayout)
    RelativeLayout contentTextLayout_relLayout;

    private InputMethodManager mInputMethodManager;

    private TextView textView;

    private static final String COMPLETESIGN = "COMPLETESIGN";

    List<TextView>  textViewList = new ArrayList<>();


    private List<String> mData;

    /**
     * The All info.
     */
    private ExplainWordsInfo allInfo;
    private Map<String,String> wordsMap;
    // 保存 每个单词信息集合
    private List<String> currentWordsList = new ArrayList<>();
    // 保存 每句 相关信息
    private List<WordInfo> wordInfoList = new ArrayList<WordInfo>();
    private int startIndex = 0; // 当前 < 的位置
    private int endIndex = 0;// 当前 > 的位置


    @Override
    protected int getLayout() {
        return R.layout.fragment_write_word_in_sentence;
    }

    @Override
    protected void LoadDate() {
        if (getArguments() != null) {
            allInfo = (ExplainWordsInfo) getArguments().getSerializable("option");
            wordsMap =  allInfo.getExplainMap();
        }

        myTv.setTextColor(Color.parseColor("#515151"));
        myTv.setText(allInfo.getSentences());
        mData = new ArrayList<>();

        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        handleSelectedTextView(myTv, getWordInfoList(allInfo.getSentences()));
                        myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        EventBus.getDefault().post(new FirstEvent(true,allInfo.getAudioPath()));

    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
    }

    /**
     * Gets word info list.
     *
     * @param sentence the sentence
     * @return the word info list
     */
    private  List<WordInfo> getWordInfoList(String sentence){
        startIndex = sentence.indexOf("<",endIndex+1);
        endIndex = sentence.indexOf(">" ,endIndex+1);

        if(startIndex!=-1&&endIndex!=-1&&endIndex>startIndex){
            int endIndex_temp =endIndex+1;
            wordInfoList.add(new WordInfo( startIndex,endIndex_temp));
            currentWordsList.add( sentence.substring(startIndex+1,endIndex));

            getWordInfoList(sentence);
        }
        return wordInfoList;
    }

    /**
     * The type First event.
     */
    public class FirstEvent {

        private boolean mMsg;
        private String audioMsg;

        /**
         * Instantiates a new First event.
         *
         * @param msg the msg
         */

        public FirstEvent(boolean  msg,String audioMsg) {
            this.mMsg = msg;
            this.audioMsg = audioMsg;
        }

        /**
         * Gets msg.
         *
         * @return the msg
         */
        public boolean getMsg() {
            return mMsg;
        }


        public String getAudioMsg() {
            return audioMsg;
        }
    }

    private void handleSelectedTextView(TextView textView, List<WordInfo> wordInfoList) {
        for (int i = 0; i < wordInfoList.size(); i++) {
                // 计算选中区域的左上角坐标和右下角坐标
            float[] bound = getSelectedTextBound(textView, wordInfoList.get(i).getStart(),
                    wordInfoList.get(i).getEnd());

            // 计算 TextView 在父布局中的偏移量
            int left = textView.getLeft();
            int top = textView.getTop();

            int leftPadding = textView.getPaddingLeft();
            int topPadding = textView.getPaddingTop();

            int textViewLineSpacingExtra = (int) textView.getLineSpacingExtra();

            // 只有一行的时候特殊处理

            if( textView.getLineCount()==1){
                createEditTextView((int) bound[0] + left + leftPadding,
                        (int) bound[1] + top + topPadding,
                        (int) bound[2] + left +leftPadding,
                        (int) bound[3] + top + topPadding,currentWordsList.get(i));

                createUnderLineView((int) bound[0] + left + leftPadding,
                        (int) bound[1] + top + topPadding,
                        (int) bound[2] + left +leftPadding,
                        (int) bound[3] + top + topPadding,currentWordsList.get(i));
            }else{

                createEditTextView((int) bound[0] + left + leftPadding,
                        (int) bound[1] + top + topPadding,
                        (int) bound[2] + left +leftPadding,
                        (int) bound[3] + top + topPadding - textViewLineSpacingExtra,currentWordsList.get(i));

                createUnderLineView((int) bound[0] + left + leftPadding,
                        (int) bound[1] + top + topPadding,
                        (int) bound[2] + left + leftPadding,
                        (int) bound[3] + top + topPadding - textViewLineSpacingExtra,currentWordsList.get(i));
            }
        }
    }


    private void createEditTextView(int left, int top, int right, int bottom,String tagInform) {
        // 创建一个EditText
        final EditText editText = new EditText(getContext());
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
                if(editText.getTag(R.id.tag_first)!=null&&editText.getTag(R.id.tag_first).equals(COMPLETESIGN)){
                    editText.setBackgroundResource(R.drawable.rectangle_bg);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    ExplainWordsDialogFragment dialogFragment = new ExplainWordsDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("words",(String)editText.getTag());
                    bundle.putString("explainWords",wordsMap.get(editText.getTag()));
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(fragmentManager, "fragment_bottom_dialog");

                }else {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.findFocus();
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setSelection(editText.getText().toString().length());
                    }
                    mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }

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
                        editText.setTag(R.id.tag_first,COMPLETESIGN);
                    }


                    if(mData.size()>=wordInfoList.size()){
                        EventBus.getDefault().post(new SecondEvent(true));
                    }
                    int index = 0;
                    for (int i = 0; i <textViewList.size() ; i++) {
                        if(editText.getTag()!=null&&!"".equals(editText.getTag())&&    editText.getTag().equals(textViewList.get(i).getTag())){
                            index = i;
                        }
                    }
                    if(!TextUtils.isEmpty(editText.getText().toString())&&editText.getText().toString().equals(editText.getTag())){
                        editText.setTextColor( getResources().getColor(R.color.text_and_underLine_color));
                        textViewList.get(index).setBackgroundColor(getResources().getColor(R.color.text_and_underLine_color));
                    }else if( !TextUtils.isEmpty(editText.getText().toString())){
                        editText.setTextColor( Color.RED);
                        textViewList.get(index).setBackgroundColor(Color.RED);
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
        editText.setTag(tagInform);
        // 将EditText添加到contentTextLayout_relLayout中
        contentTextLayout_relLayout.addView(editText);
    }

    private void createUnderLineView( int left, int top, int right, int bottom) {
        createUnderLineView(left,top,right,bottom,"");
    }

    private  void createUnderLineView( int left, int top, int right, int bottom,String tagInform) {
        // 创建一个下划线 TextView
        textView = new TextView(getActivity());
        textView.setTag(tagInform);

        textView.setBackgroundColor(Color.parseColor("#3E3E3E"));

        // 设置下划线 TextView 的布局参数，使其位于指定位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                right - left , DensityUtil.dip2px(getContext(),1));
        layoutParams.leftMargin = left;
        layoutParams.topMargin = bottom - DensityUtil.dip2px(getContext(),1);
        textView.setLayoutParams(layoutParams);

        contentTextLayout_relLayout.addView(textView);
        textViewList.add(textView);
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

    /**
     * The type Second event.
     */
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
}
