/*
 * Shows a sentence whose fill-in words are wrapped in "<" and ">", and lays an EditText and a thin
 * underline view over each wrapped span so the user types the word in place. After the TextView's
 * first layout, getWordInfoList scans the sentence into parallel lists of spans and expected
 * words. getSelectedTextBound then measures each span, and the two create methods add the overlay
 * views to contentTextLayout_relLayout in that same order. Each EditText keeps its expected word
 * as its tag, and the Done action compares the input with it and colors both views. Events on the
 * default EventBus report the audio path at load and the overall result once every blank has an
 * answer.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.graphics.Rect;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.WordInfo;
import vallatix.view.ObservableScrollView;

public class WriteWordInSentenceFragment extends BaseFragment {

    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;
    @Bind(R.id.observableScrollView_write_word_in_sentence)
    ObservableScrollView observableScrollView;
    @Bind(R.id.contentTextLayout_relLayout)
    RelativeLayout contentTextLayout_relLayout;

    private InputMethodManager mInputMethodManager;
    /**
     * Non-empty answers submitted with the Done action; its size is compared with the number of
     * blanks to decide when to post the result.
     */
    private List<String> mData;

    /**
     * Value stored under R.id.tag_first on an EditText once it has a non-empty answer, which
     * switches its click handler from editing to showing the answer.
     */
    private static final String COMPLETESIGN = "COMPLETESIGN";
    private ExplainWordsInfo allInfo;//总数据源
    private TextView textView;

    /**
     * Underline views in creation order, so index i matches wordInfoList and currentWordsList.
     */
    List<TextView> textViewList = new ArrayList<>();//保存所有添加的下划线View
    // 保存的所有选中的文字，分段保存  The word information corresponding to all fields displayed on the interface
    private List<String> currentWordsList = new ArrayList<>();

    // all of the selected word information，Includes starting and ending positions.
    private List<WordInfo> wordInfoList = new ArrayList<>();

    // the starting position for selecting  in the sentence
    private int startIndex = 0;

    // the ending position for selecting  in the sentence
    private int endIndex = -1;

    /**
     * Starts true and is set false by any wrong answer; the shown code never sets it back to true.
     */
    private boolean isCorrect = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_write_word_in_sentence;
    }

    @Override
    protected void LoadDate() {
        if (getArguments() != null) {
            // The sentence and audio path come from a serialized ExplainWordsInfo stored under the
            // "option" argument.
            allInfo = (ExplainWordsInfo) getArguments().getSerializable("option");
        }

        // 显示内容，以 "<" ">"的形式保存
        myTv.setTextColor(Color.parseColor("#515151"));
        // The raw sentence, brackets included, is shown. Each overlay spans from "<" to just past
        // ">", so it covers the markers as well as the word.
        myTv.setText(allInfo.getSentences());

        mData = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);

        // TextView.getLayout() and the view's position are only ready after layout, so measuring
        // waits for it. The listener removes itself so the overlays are added a single time.
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleSelectedTextView(myTv, getWordInfoList(allInfo.getSentences()));
                myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        EventBus.getDefault().post(new FirstEvent(true, allInfo.getAudioPath()));
    }

    @Override
    protected void destoryDate() {
        // Nulls the four bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    /**
     * Recursive scan that shares startIndex, endIndex and the two result lists as fields, so it
     * only gives correct results on its first call. For "I <am> ok <fine>" it adds (2,6) with
     * "am", then (10,16) with "fine". The search from 16 finds nothing and the recursion stops.
     */
    private List<WordInfo> getWordInfoList(String content) {

        // find the next < and > after the last match
        startIndex = content.indexOf("<", endIndex + 1);
        // Both searches start after the previous ">". A pair counts only when both markers are
        // found and ">" comes after "<"; otherwise scanning ends.
        endIndex = content.indexOf(">", endIndex + 1);
        // 判断是否找到了一对 < >

        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            wordInfoList.add(new WordInfo(startIndex, endIndex + 1));

            // 保存TextView 所显示的该段 文字  , 同时保存WordInfo
            currentWordsList.add(content.substring(startIndex + 1, endIndex));

            // 递归搜索所有的可选择的文字
            getWordInfoList(content);
        }
        return wordInfoList;
    }

    /**
     * 处理所有可选择的文字
     */
    private void handleSelectedTextView(TextView textView, List<WordInfo> list) {
        // list.get(i) and currentWordsList.get(i) line up because getWordInfoList fills both in
        // the same order.
        for (int i = 0; i < list.size(); i++) {
            float[] selectTextBound = getSelectedTextBound(textView, list.get(i).getStart(), list.get(i).getEnd());
            // The bounds are in the text layout's own coordinates. Adding the view's left/top and
            // its padding moves them into the parent's coordinates, where the overlays are placed.
            int tvLeft = textView.getLeft();
            int tvTop = textView.getTop();
            int tvPadding_left = textView.getPaddingLeft();
            int tvPadding_top = textView.getPaddingTop();
            int lineSpacingExtra = (int) textView.getLineSpacingExtra();

            // 总行数不等于1 时
            if (textView.getLineCount() != 1) {
                // With more than one line, the line spacing extra is taken off the bottom so the
                // box ends at the text. With a bottom of 60, a top offset of 10 and spacing of 8,
                // endY is 62.
                createEditTextView((int) selectTextBound[0] + tvLeft + tvPadding_left,
                        (int) selectTextBound[1] + tvTop + tvPadding_top,
                        (int) selectTextBound[2] + tvLeft + tvPadding_left,
                        (int) selectTextBound[3] + tvTop + tvPadding_top - lineSpacingExtra,
                        currentWordsList.get(i));
                createUnderLineView((int) selectTextBound[0] + tvLeft + tvPadding_left,
                        (int) selectTextBound[1] + tvTop + tvPadding_top,
                        (int) selectTextBound[2] + tvLeft + tvPadding_left,
                        (int) selectTextBound[3] + tvTop + tvPadding_top - lineSpacingExtra,
                        currentWordsList.get(i));
            } else { // 当只有一行这情况下
                createEditTextView((int) selectTextBound[0] + tvLeft + tvPadding_left,
                        (int) selectTextBound[1] + tvTop + tvPadding_top,
                        (int) selectTextBound[2] + tvLeft + tvPadding_left,
                        (int) selectTextBound[3] + tvTop + tvPadding_top,
                        currentWordsList.get(i));
                createUnderLineView((int) selectTextBound[0] + tvLeft + tvPadding_left,
                        (int) selectTextBound[1] + tvTop + tvPadding_top,
                        (int) selectTextBound[2] + tvLeft + tvPadding_left,
                        (int) selectTextBound[3] + tvTop + tvPadding_top,
                        currentWordsList.get(i));
            }


        }
    }


    /**
     * 创建EditText
     *
     * @param startX 左上X坐标
     * @param startY 左上Y坐标
     * @param endX   右下X坐标
     * @param endY   右下Y坐标
     * @param text   设置EditText的Tag值
     */
    private void createEditTextView(int startX, int startY, int endX, int endY, final String text) {

        // Each blank gets its own EditText, placed by margins over the span and tagged with the
        // expected word.
        final EditText editText = new EditText(getContext());

        editText.setBackgroundColor(Color.WHITE);
        editText.setTextColor(Color.parseColor("#3E3E3E"));
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER);// 居中
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setTextSize(17);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank marked complete only shows a toast with the expected word from its plain
                // tag. Otherwise it regains focus, puts the cursor at the end of any text and
                // forces the keyboard open.
                if (editText.getTag(R.id.tag_first) != null && editText.getTag(R.id.tag_first).equals(COMPLETESIGN) ) {
                    Toast.makeText(getContext(), "正确答案 " + (String) editText.getTag(), Toast.LENGTH_SHORT).show();
                    editText.setBackgroundResource(R.drawable.rectangle_bg);
                } else {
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
                    // Focus is dropped and focusability turned off. An empty answer is neither
                    // counted nor marked, so that blank can still be reopened by a click.
                    editText.clearFocus();
                    editText.setFocusable(false);
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        mData.add(editText.getText().toString());
                        editText.setTag(R.id.tag_first,COMPLETESIGN);
                    }
                    int index = 0;
                    // The loop keeps the last underline whose tag equals this EditText's tag. If
                    // none matches, index stays 0.
                    for (int i = 0; i < textViewList.size(); i++)
                    {
                        if (editText.getTag() != null && !"".equals(editText.getTag()) && editText.getTag().equals(textViewList.get(i).getTag()))
                        {
                            index = i;
                        }
                    }
                    // 输入的字符与Tag 相同且不为空时
                    if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().equals(editText.getTag())) {
                        editText.setTextColor(getResources().getColor(R.color.text_and_underLine_color));
                        textViewList.get(index).setBackgroundColor(getResources().getColor(R.color.text_and_underLine_color));
                    }else if (!TextUtils.isEmpty(editText.getText().toString()))
                    {
                        editText.setTextColor(Color.RED);
                        textViewList.get(index).setBackgroundColor(Color.RED);
                        isCorrect = false;
                    }


                    // Each blank adds at most one entry here, since a completed blank is not
                    // refocused by its click handler. The result is posted once the answers reach
                    // the number of spans found.
                    if (mData.size() >= wordInfoList.size()){
                        EventBus.getDefault().post(new SecondEvent(isCorrect));
                    }
                }


                // This runs for every editor action, not only Done. Focus moves to myLayout and
                // the keyboard is hidden, and returning true consumes the action.
                myLayout.setFocusable(true);
                myLayout.setFocusableInTouchMode(true);
                myLayout.requestFocus();
                myLayout.findFocus();
                // 关闭软键盘
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return true;
            }
        });

        // The height leaves out 1dp at the bottom so the underline added for the same span, which
        // fills that last 1dp, stays visible below the field.
        RelativeLayout.LayoutParams rel_params = new RelativeLayout.LayoutParams(endX - startX, endY - startY - DensityUtil.dip2px(getContext(), 1.0F));
        rel_params.leftMargin = startX;
        rel_params.topMargin = startY;
        editText.setLayoutParams(rel_params);

        editText.setTag(text);  //设置EditText 的隐藏值

        contentTextLayout_relLayout.addView(editText);
    }

    /**
     * 增加底下对应的下划线
     */
    private void createUnderLineView(int startX, int startY, int endX, int endY, String text) {
        // The textView field ends up holding only the most recently created underline;
        // textViewList keeps all of them.
        textView = new TextView(getActivity());
        textView.setTag(text);
        textView.setBackgroundColor(Color.parseColor("#3E3E3E"));
        RelativeLayout.LayoutParams rel_params2 = new RelativeLayout.LayoutParams(endX - startX, DensityUtil.dip2px(getContext(), 1.0F));
        rel_params2.leftMargin = startX;
        // The underline is a 1dp strip whose bottom edge lines up with endY.
        rel_params2.topMargin = endY - DensityUtil.dip2px(getContext(), 1.0F);
        textView.setLayoutParams(rel_params2);
        contentTextLayout_relLayout.addView(textView);
        textViewList.add(textView);
    }


    /**
     * 获取所有可选TextView,在布局的位置
     */
    private float[] getSelectedTextBound(TextView textView, int startSelectionIndex, int endSelectionIndex) {
        // Returns {left, top, right, bottom} in layout coordinates. Top and bottom come from the
        // line of the start offset, and the x values come from getPrimaryHorizontal at both
        // offsets.
        Layout layout = textView.getLayout();
        Rect bound = new Rect();
        int startLine = layout.getLineForOffset(startSelectionIndex);
        layout.getLineBounds(startLine, bound);
        float startXCoordinatesOfSelectedText = layout.getPrimaryHorizontal(startSelectionIndex);
        float topYCoordinatesOfSelectedText = bound.top;
        float endXCoordinatesOfSelectedText = layout.getPrimaryHorizontal(endSelectionIndex);
        float bottomYCoordinatesOfSelectedText = bound.bottom;
        float[] rect = new float[4];
        rect[0] = startXCoordinatesOfSelectedText;
        rect[1] = topYCoordinatesOfSelectedText;
        rect[2] = endXCoordinatesOfSelectedText;
        rect[3] = bottomYCoordinatesOfSelectedText;
        return rect;
    }


    /**
     * Posted at load with true and the sentence's audio path. As an inner class, each instance
     * also holds a reference to the fragment.
     */
    public class FirstEvent {
        private boolean mMsg;
        private String audioUrl;

        public FirstEvent(boolean msg, String audioUrl) {
            mMsg = msg;
            this.audioUrl = audioUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Carries isCorrect as it stands when the last blank gets its answer: true only if every
     * answer matched its tag.
     */
    public class SecondEvent {
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

}
