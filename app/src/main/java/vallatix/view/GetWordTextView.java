/*
 * TextView that splits its text into English words with MyUtils.getEnglishWordIndices and attaches
 * one ClickableSpan to each word; LinkMovementMethod sends taps to those spans. A tap highlights
 * the word and, if a listener is set, reports the word and its geometry in view coordinates. The
 * spannable is kept so the highlight can be moved or cleared by setting it as the text again.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import vallatix.bean.WordInfo;
import vallatix.utils.MyUtils;

/**
 * 可点击取词的 TextView：每个英文单词一个 ClickableSpan，点中的单词高亮，并回调单词及其位置
 */
public class GetWordTextView extends TextView {

    private BufferType mBufferType;
    private SpannableString mSpannableString;
    private BackgroundColorSpan mSelectedBackSpan;
    private ForegroundColorSpan mSelectedForeSpan;
    private int mSelectedColor = Color.parseColor("#38B072");
    private OnWordClickListener mOnWordClickListener;

    public GetWordTextView(Context context) {
        super(context);
        init();
    }

    public GetWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GetWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A transparent highlight hides the pressed colour LinkMovementMethod paints over a tapped
        // span, so only the custom selection shows.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The buffer type is kept so that selection changes can set the text again with the same
        // type.
        mBufferType = type;
        // Null text becomes empty, which yields no words and therefore no spans.
        mSpannableString = new SpannableString(text == null ? "" : text);
        //按单词分割，每个单词可点击
        List<WordInfo> wordInfoList = MyUtils.getEnglishWordIndices(mSpannableString.toString());
        for (WordInfo wordInfo : wordInfoList) {
            mSpannableString.setSpan(getClickableSpan(wordInfo.getStart(), wordInfo.getEnd()), wordInfo.getStart(), wordInfo.getEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(mSpannableString, type);
    }

    private ClickableSpan getClickableSpan(final int start, final int end) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // start and end are captured when the span is created; a new setText replaces the
                // spannable and creates new spans at the same time.
                String word = mSpannableString.subSequence(start, end).toString();
                setSelectedSpan(start, end);
                if (mOnWordClickListener != null) {
                    mOnWordClickListener.onClick(word);
                    // Position callbacks run only when a listener exists, and onWordPosition
                    // relies on that.
                    onWordPosition(start, end, word);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线和链接颜色
            }
        };
    }

    //计算被点中单词的位置并回调
    private void onWordPosition(int start, int end, String word) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        int startLeft = (int) layout.getPrimaryHorizontal(start) + getPaddingLeft();
        int endLeft = (int) layout.getPrimaryHorizontal(end) + getPaddingLeft();
        // A word that wraps onto a second line is cut at the first line's right edge, so every
        // reported value refers to the first line only.
        if (endLine != startLine) {
            endLeft = (int) layout.getLineRight(startLine) + getPaddingLeft();
        }
        // For example, with a padding of 10 and a word spanning x 40 to 100 in the layout,
        // startLeft is 50, endLeft 110, the width 60 and the centre below 80.
        int wordWidth = endLeft - startLeft;
        int singleLineHeight = layout.getLineBottom(startLine) - layout.getLineTop(startLine);
        int firstLineBottomY = layout.getLineBottom(startLine) + getPaddingTop();
        mOnWordClickListener.onClickedWordPosition(startLeft, endLeft, wordWidth, singleLineHeight, firstLineBottomY, word);
        //气泡箭头指向单词中间，单词上下边界
        int left = startLeft + wordWidth / 2;
        // Layout coordinates exclude padding, so the top padding is added to get view coordinates.
        int downTop = layout.getLineTop(startLine) + getPaddingTop();
        int downBottom = layout.getLineBottom(startLine) + getPaddingTop();
        mOnWordClickListener.onDotViewUpAndBottom(left, downTop, downBottom);
    }

    private void setSelectedSpan(int start, int end) {
        // The two spans are created once and reused; removing them before setting them again moves
        // the highlight instead of stacking a second one.
        if (mSelectedBackSpan == null || mSelectedForeSpan == null) {
            mSelectedBackSpan = new BackgroundColorSpan(mSelectedColor);
            mSelectedForeSpan = new ForegroundColorSpan(Color.WHITE);
        } else {
            mSpannableString.removeSpan(mSelectedBackSpan);
            mSpannableString.removeSpan(mSelectedForeSpan);
        }
        mSpannableString.setSpan(mSelectedBackSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(mSelectedForeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The super call skips this class's setText override, so the word spans are not rebuilt
        // and the selection survives.
        GetWordTextView.super.setText(mSpannableString, mBufferType);
    }

    /**
     * 取消单词的选中状态
     */
    public void dismissSelected() {
        // There is nothing to clear before any word has been tapped.
        if (mSpannableString == null || mSelectedBackSpan == null) {
            return;
        }
        mSpannableString.removeSpan(mSelectedBackSpan);
        mSpannableString.removeSpan(mSelectedForeSpan);
        GetWordTextView.super.setText(mSpannableString, mBufferType);
    }

    /**
     * 是否被遮挡（没有完整显示在屏幕上）
     */
    public boolean isCover() {
        Rect rect = new Rect();
        boolean visible = getGlobalVisibleRect(rect);
        // The view counts as covered unless its visible rect is at least its measured size on both
        // axes; a view entirely off screen also counts as covered.
        if (visible && rect.width() >= getMeasuredWidth() && rect.height() >= getMeasuredHeight()) {
            return false;
        }
        return true;
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.mOnWordClickListener = listener;
    }

    public interface OnWordClickListener {
        void onClick(String word);

        void onClickedWordPosition(int startLeft, int endLeft, int wordWidth, int singleLineHeight, int firstLineBottomY, String word);

        void onDotViewUpAndBottom(int left, int downTop, int downBottom);
    }
}
