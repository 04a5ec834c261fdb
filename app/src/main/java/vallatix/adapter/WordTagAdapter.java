/*
 * Turns a list of strings into tag views, paints each tag with one of six rotating background
 * colors and shows it without square brackets. Callers fill the list through onlyAddAll or
 * clearAndAddAll, and both redraw the attached view. The touchType set at construction picks the
 * interaction. In the default drag mode, pressing a tag reports it to the listener and starts a
 * plain-text drag. In click mode, only a tap reports it, and the listener always receives the raw
 * string with its brackets.
 */
package vallatix.adapter;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.calmeria.rocky.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class WordTagAdapter extends BaseAdapter implements OnInitSelectedPosition
{
    /**
     * Optional callback. Both places that call it check for null first, so an adapter without a
     * listener still shows and drags tags.
     */
    private TagAdapter.SelectCharacterInterface listener;
    private final Context mContext;
    private final List<String> mDataList;
    //拖动事件初始化
    private ClipData.Item item_id;
    /**
     * These drag fields are rebuilt on every press and overwritten by the next one, so they only
     * describe the latest drag.
     */
    private ClipData dragData;
    private String[] mimeTypes;
    private View.DragShadowBuilder myShadow;
    //区分牙强调点击事件还是拖动事件
    private String touchType = STANDARD_TOUCH_TYPE;
    /**
     * The listeners compare touchType with == against these constants, so a mode matches only when
     * the constant itself (or the same interned literal) is passed in.
     */
    public static final String STANDARD_TOUCH_TYPE = "TOUCH_TO_STARTDRAG";
    public static final String ONCLICK_TOUCH_TYPE = "TOUCH_TO_ONCLICK";
    //设置自定义颜色
    private int[] mColors = new int[]{R.color.key_bg1
            , R.color.key_bg2, R.color.key_bg3,
            R.color.key_bg4, R.color.key_bg5,R.color.key_bg6};
    //接口回调
    public void setSelectCharacterListener(TagAdapter.SelectCharacterInterface listener)
    {
        this.listener = listener;
    }
    public WordTagAdapter(Context context)
    {
        this.mContext = context;
        mDataList = new ArrayList<String>();
    }
    //传递的参数，按下哪种类型
    public WordTagAdapter(Context context,String touchType)
    {
        this.mContext = context;
        mDataList = new ArrayList<String>();
        this.touchType = touchType;
    }
    @Override
    public int getCount()
    {
        return mDataList.size();
    }
    @Override
    public Object getItem(int position)
    {
        return mDataList.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    //位置
    @Override
    public boolean isSelectedPosition(int position)
    {
        // Every even position counts as selected: 0, 2 and 4 give true, while 1 and 3 give false.
        return position % 2 == 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        //相当于listview的getview函数，做模板
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        final ColorBGTextView textView = inflate.findViewById(R.id.tv_tag);
        final String finalContent = mDataList.get(position);
        // A null or empty entry still returns a view, but with no text, color or listeners.
        if(!TextUtils.isEmpty(finalContent)) {
            // Stripping needs both brackets to be present: "[cat]" shows as "cat", while "cat]" is
            // shown unchanged.
            if (finalContent.contains("[") && finalContent.contains("]")) {
                textView.setText(finalContent.replace("[", "").replace("]",""));
            } else {
                textView.setText(finalContent);
            }
            textView.setTag(textView.getText());
            // Colors cycle every six positions. Position 7 uses index 7 % 6 = 1, the second color.
            textView.setBGColor(mContext.getResources().getColor(mColors[position%6]));
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    /**
                     * 获取事件
                     */
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Drag mode reports the raw string first, then starts the drag on the same
                        // press.
                        if (touchType == STANDARD_TOUCH_TYPE)
                        {

                            if (null != listener)
                            {
                                listener.selectCharacter(finalContent);
                            }
                            /**
                             * DragShadowBuilder可以理解为一个截屏工具。直接使用DragShadowBuilder不做任何处理的话，默认是会直接把整个view截屏。
                             */
                            myShadow = new View.DragShadowBuilder(v);
                            // The clip item carries the displayed, bracket-free text, while the
                            // clip label and the drag's local state carry the raw string.
                            item_id = new ClipData.Item(textView.getText());
                            mimeTypes = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
                            dragData = new ClipData(finalContent, mimeTypes, item_id);

                            v.startDrag(dragData,   // the data to be dragged
                                    myShadow,  // the drag shadow builder
                                    finalContent,      // local state
                                    0          // flags
                            );
                        }

                    }

                    // Returning false hands the event on to the view's own touch handling, so taps
                    // can still reach the click listener below.
                    return false;
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This fires in click mode only; in drag mode the press has already reported
                    // the tag.
                    if (touchType == ONCLICK_TOUCH_TYPE && null != listener)
                    {
                        listener.selectCharacter(finalContent);
                    }
                }
            });

        }
        return inflate;
    }
    /**
     * 将数据添加到内部类的附加数据中
     *
     * @param list
     */
    public void onlyAddAll(List<String> list)
    {
        // Appends without removing duplicates, then refreshes the view. A null list makes addAll
        // throw.
        mDataList.addAll(list);
        WordTagAdapter.this.notifyDataSetChanged();
    }

    /**
     * 清空重新添加
     * @param list
     */
    public void clearAndAddAll(List<String> list)
    {
        // Clearing first and then delegating leaves only the new items and triggers a single
        // refresh.
        mDataList.clear();
        onlyAddAll(list);
    }

}
