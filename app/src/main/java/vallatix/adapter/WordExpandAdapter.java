/*
 * Shows cells that each hold a picture and a blank for its answer word, and accepts a dragged word
 * label on each cell. A drop whose DropedInfo key equals the cell's answerText records the
 * position in positionHasMatchedList, shows the word and posts this class's FirstEvent. Clicks on
 * matched cells post MatchWordListAdapter.SecondEvent with the word. Match state is kept by
 * position in the adapter, so getView redraws recycled cells from it.
 */
package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.DropedInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.utils.MyUtils;

/**
 * 拓展单词的图片格子：把单词标签拖到对应的图片上即完成匹配
 */
public class WordExpandAdapter extends BaseAdapter {

    private static final String BLANK = "__________";
    private final Context mContext;
    private final List<WordExpandSubInfo> mDataList = new ArrayList<>();
    private final List<Integer> positionHasMatchedList = new ArrayList<>();

    public WordExpandAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the list and clears all matches, so positions recorded for the old data never apply
     * to the new one.
     */
    public void setData(List<WordExpandSubInfo> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        positionHasMatchedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_word_expand, parent, false);
            holder.container_layout = (LinearLayout) convertView.findViewById(R.id.word_expand_item_layout);
            holder.pic_iv = (ImageView) convertView.findViewById(R.id.word_expand_pic_iv);
            holder.word_tv = (TextView) convertView.findViewById(R.id.word_expand_word_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WordExpandSubInfo info = mDataList.get(position);
        final String answerText = info.getAnswerText();
        // The picture is decoded from its file on every bind; when the file is missing, the image
        // is cleared so a recycled cell does not keep the previous picture.
        if (MyUtils.fileExist(info.getPicPath())) {
            holder.pic_iv.setImageBitmap(BitmapFactory.decodeFile(info.getPicPath()));
        } else {
            holder.pic_iv.setImageDrawable(null);
        }
        // Draws from the adapter's record, not from the view's last state.
        showWord(holder.word_tv, answerText, positionHasMatchedList.contains(position));

        // 已匹配的图片点击后进行跟读测评
        holder.container_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionHasMatchedList.contains(position)) {
                    // Sends the word without brackets, so "[apple]" becomes "apple". Only matched
                    // cells reach this point, and their answerText was non-null at the drop.
                    EventBus.getDefault().post(new MatchWordListAdapter.SecondEvent(getWord(answerText)));
                }
            }
        });

        holder.container_layout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // 只接收文本，已经匹配的图片不再接收
                        return event.getClipDescription() != null
                                && event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                && !positionHasMatchedList.contains(position);
                    case DragEvent.ACTION_DRAG_ENTERED:
                        // ENTERED and EXITED change only the color. Matched cells declined the
                        // drag at ACTION_DRAG_STARTED and get neither event, so resetting to
                        // unenable_tv never greys out a matched word.
                        holder.word_tv.setTextColor(mContext.getResources().getColor(R.color.main_base_color));
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        holder.word_tv.setTextColor(mContext.getResources().getColor(R.color.unenable_tv));
                        return true;
                    case DragEvent.ACTION_DROP:
                        DropedInfo dropedInfo = (DropedInfo) event.getLocalState();
                        String dropedKey = dropedInfo == null ? null : dropedInfo.getOriginalKey();
                        // Unlike MatchWordListAdapter, no list of remaining labels is checked;
                        // equality with answerText alone decides.
                        if (answerText != null && answerText.equals(dropedKey)) {
                            positionHasMatchedList.add(position);
                            showWord(holder.word_tv, answerText, true);
                            EventBus.getDefault().post(new FirstEvent(answerText));
                            return true;
                        }
                        // A wrong label restores the blank and the grey color, undoing the
                        // highlight from ACTION_DRAG_ENTERED; returning false reports the drop as
                        // not handled.
                        showWord(holder.word_tv, answerText, false);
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
     * Sets text and color together, so a recycled cell never keeps a color from an earlier state.
     */
    private void showWord(TextView textView, String answerText, boolean matched) {
        if (matched) {
            textView.setText(getWord(answerText));
            textView.setTextColor(mContext.getResources().getColor(R.color.main_base_color));
        } else {
            textView.setText(BLANK);
            textView.setTextColor(mContext.getResources().getColor(R.color.unenable_tv));
        }
    }

    /**
     * 去掉方括号
     */
    private String getWord(String answerText) {
        // Removes every bracket in the text, not only the outer pair.
        return answerText.replace("[", "").replace("]", "");
    }

    /**
     * Stored in the cell view's tag, so getView skips findViewById when a view is reused.
     */
    static class ViewHolder {
        LinearLayout container_layout;
        ImageView pic_iv;
        TextView word_tv;
    }

    /**
     * 匹配成功，msg 为答案（带方括号）
     */
    public static class FirstEvent {
        /**
         * A separate type from MatchWordListAdapter.FirstEvent, so EventBus subscribers can tell
         * which list a match came from.
         */
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
