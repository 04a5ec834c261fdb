/*
 * Lists fill-in sentences whose first [..] part shows as a blank, and accepts dragged word labels
 * on each row. A row's drag listener compares the dropped DropedInfo key with the sentence's key
 * and checks that it is still in mKeys. On a match it records the position in
 * positionHasMatchedList and posts FirstEvent. Clicks on matched rows post SecondEvent with the
 * full sentence, and drag entries post ThirdEvent to scroll the list. Match state lives in the
 * adapter rather than in the views, so getShowText redraws recycled rows correctly.
 */
package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.DropedInfo;

/**
 * 单词搭配的句子列表：每句中 [..] 的位置是一个空白，把上方的单词标签拖到正确的空白上即完成搭配
 */
public class MatchWordListAdapter extends BaseAdapter {

    private static final String BLANK = "__________";
    private final Context mContext;
    /**
     * Filled with a copy of setData's argument, unlike mKeys.
     */
    private final List<String> mSentences = new ArrayList<>();
    private List<String> mKeys = new ArrayList<>();
    /**
     * Holds row positions; setData clears it, so matches never carry over to a new sentence list.
     */
    private final List<Integer> positionHasMatchedList = new ArrayList<>();
    /**
     * The row entered most recently during a drag; starting at -1 makes the first entry scroll
     * downward.
     */
    private int mLastEnteredPosition = -1;

    public MatchWordListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @param sentences 带 [答案] 的句子
     * @param keys      还没有用掉的单词标签（与上方标签共用一个列表）
     */
    public void setData(ArrayList<String> sentences, ArrayList<String> keys) {
        mSentences.clear();
        mSentences.addAll(sentences);
        // Keeps the caller's list object, not a copy, so later changes the caller makes to it
        // decide which drops are still accepted.
        mKeys = keys;
        positionHasMatchedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSentences.size();
    }

    @Override
    public Object getItem(int position) {
        return mSentences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_match_word_list, parent, false);
            holder.container_layout = (LinearLayout) convertView.findViewById(R.id.match_item_layout);
            holder.sentence_tv = (TextView) convertView.findViewById(R.id.match_sentence_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String sentence = mSentences.get(position);
        final String key = getKey(sentence);
        // Uses the adapter's match record, so a recycled view never shows another row's state.
        holder.sentence_tv.setText(getShowText(sentence, positionHasMatchedList.contains(position), false));

        // 已搭配的句子点击后进行跟读测评
        holder.container_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionHasMatchedList.contains(position)) {
                    EventBus.getDefault().post(new SecondEvent(getShowText(sentence, true, false).toString().replaceAll("\\s+", " ").trim()));
                }
            }
        });

        holder.container_layout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning false at ACTION_DRAG_STARTED means this row gets no further events for
                // that drag, so matched rows never highlight or take drops.
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // 只接收文本，已经搭配好的句子不再接收
                        return event.getClipDescription() != null
                                && event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                && !positionHasMatchedList.contains(position);
                    case DragEvent.ACTION_DRAG_ENTERED:
                        holder.sentence_tv.setText(getShowText(sentence, false, true));
                        // 拖动经过时让列表滚动，露出下一句（或上一句）
                        int next = position >= mLastEnteredPosition ? position + 1 : position - 1;
                        mLastEnteredPosition = position;
                        // Example: with the last entered row at 2, entering 3 gives next 4;
                        // entering 2 after that gives next 1, because 2 < 3. The bounds check
                        // stops scrolling past the first or last row.
                        if (next >= 0 && next < getCount()) {
                            EventBus.getDefault().post(new ThirdEvent(next));
                        }
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        holder.sentence_tv.setText(getShowText(sentence, false, false));
                        return true;
                    case DragEvent.ACTION_DROP:
                        // getLocalState returns the object supplied when the drag started; a null
                        // info or a null key makes the equals test fail.
                        DropedInfo info = (DropedInfo) event.getLocalState();
                        String dropedKey = info == null ? null : info.getOriginalKey();
                        // The key must match including brackets, for example "[like]", and must
                        // still be present in mKeys.
                        if (key != null && key.equals(dropedKey) && mKeys.contains(dropedKey)) {
                            positionHasMatchedList.add(position);
                            holder.sentence_tv.setText(getShowText(sentence, true, false));
                            EventBus.getDefault().post(new FirstEvent(dropedKey));
                            return true;
                        }
                        // A wrong label restores the plain blank, and returning false reports the
                        // drop as not handled.
                        holder.sentence_tv.setText(getShowText(sentence, false, false));
                        return false;
                    case DragEvent.ACTION_DRAG_ENDED:
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * 句子中 [..] 部分（含方括号），即这一句需要的单词标签
     */
    private String getKey(String sentence) {
        // Only the first "[" and the first "]" after it count, because "]" is searched for from
        // start.
        int start = sentence.indexOf("[");
        int end = sentence.indexOf("]", start);
        // A sentence without a full bracket pair has no key; getShowText then shows it unchanged,
        // and no drop can match it.
        if (start < 0 || end < 0) {
            return null;
        }
        // For "I [like] tea" this returns "[like]".
        return sentence.substring(start, end + 1);
    }

    /**
     * 未搭配时 [..] 显示为横线，搭配后显示单词（主题色）；拖动经过时横线变为主题色
     */
    private SpannableStringBuilder getShowText(String sentence, boolean matched, boolean entered) {
        String key = getKey(sentence);
        if (key == null) {
            return new SpannableStringBuilder(sentence);
        }
        int start = sentence.indexOf(key);
        String word = matched ? key.substring(1, key.length() - 1) : BLANK;
        SpannableStringBuilder builder = new SpannableStringBuilder(sentence.substring(0, start));
        builder.append(word);
        int end = builder.length();
        builder.append(sentence.substring(start + key.length()));
        if (matched || entered) {
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_base_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (matched) {
            builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Stored in the row view's tag, so getView skips findViewById when a view is reused.
     */
    static class ViewHolder {
        LinearLayout container_layout;
        TextView sentence_tv;
    }

    /**
     * 搭配成功，msg 为用掉的单词标签（带方括号）
     */
    public static class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * 点击已完成的内容，msg 为需要跟读测评的文本
     */
    public static class SecondEvent {
        /**
         * WordExpandAdapter posts this type as well, so one subscriber handles the text to
         * evaluate from both lists.
         */
        private String mMsg;

        public SecondEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * 拖动时需要滚动到的列表位置
     */
    public static class ThirdEvent {
        /**
         * An adapter position that the sender has checked to lie between 0 and getCount() - 1.
         */
        private int mMsg;

        public ThirdEvent(int msg) {
            mMsg = msg;
        }

        public int getMsg() {
            return mMsg;
        }
    }
}
