/*
 * Shows a list of strings as colored text tags, inflating one tag view per entry and cycling its
 * background through six colors. The touch mode is fixed at construction. In drag mode a press
 * notifies the listener and starts a drag that carries the text plus a DropedInfo holding the raw
 * entry and the view. In click mode only a click notifies the listener. Callers replace the data
 * with clearAndAddAll or append with onlyAddAll, and both refresh the view.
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

import vallatix.bean.DropedInfo;
import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    /**
     * Indexed by position % 6, so position 7 gets key_bg2.
     */
    private int[] mColors = {R.color.key_bg1, R.color.key_bg2, R.color.key_bg3, R.color.key_bg4, R.color.key_bg5, R.color.key_bg6};
    private final Context mContext;
    private final List<String> mDataList;

    public static final String ONCLICK_TOUCH_TYPE ="TOUCH_TO_ONCLICK";
    public static final String STANDARD_TOUCH_TYPE="TOUCH_TO_STARTDRAG";
    /**
     * Only the two-argument constructor changes this; any value other than the two constants
     * disables both listener paths.
     */
    private String touchType=STANDARD_TOUCH_TYPE;
    private SelectCharacterInterface listener;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    public TagAdapter(Context context,String touchType) {
        this.mContext = context;
        mDataList = new ArrayList<>();
        this.touchType=touchType;
    }

    public void setSelectCharacterListener(SelectCharacterInterface listener){
        this.listener=listener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item,
                null);
        final ColorBGTextView tv = (ColorBGTextView) view.findViewById(R.id.tv_tag);
        // The raw entry, brackets included, is what the listener and drag data receive, while the
        // view shows the stripped text.
        final String finalContent = mDataList.get(position);

        if (!TextUtils.isEmpty(finalContent)) {
            if(finalContent.contains("[")&&finalContent.contains("]")){

                // Strips every bracket only when both kinds appear, so "[ab]" shows "ab" but "[ab"
                // is shown unchanged.
                tv.setText(finalContent.replace("[", "").replace("]", ""));
            }
            else{
                tv.setText(finalContent);
            }

            tv.setTag(tv.getText());

            tv.setBGColor(mContext.getResources().getColor(mColors[position % 6]));
            //只要touchType为TOUCH_TO_STARTDRAG，那么滑动才有效
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acting on ACTION_DOWN starts the drag the moment the finger lands, before
                    // any movement.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(STANDARD_TOUCH_TYPE.equals(touchType)){
                            if(listener!=null)
                                listener.selectCharacter(finalContent);
                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                            ClipData.Item item = new ClipData.Item((CharSequence)tv.getText());
                            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                            ClipData data = new ClipData(finalContent, mimeTypes, item);

                            DropedInfo info = new DropedInfo();
                            info.setOriginalKey(finalContent);
                            info.setTextView(tv);
                            // DropedInfo travels as the drag's local state, which drop targets in
                            // this app can read through DragEvent.getLocalState().
                            v.startDrag(data, shadowBuilder, info, 0);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // receives it in click mode.
                    return false;
                }
            });

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes clicks do nothing.
                    if(ONCLICK_TOUCH_TYPE.equals(touchType) && listener!=null)
                        listener.selectCharacter(finalContent);
                }
            });
        }


        return view;
    }

    public void onlyAddAll(List<String> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Clears first, then reuses onlyAddAll so only one notifyDataSetChanged runs.
     */
    public void clearAndAddAll(List<String> dataList) {
        mDataList.clear();
        onlyAddAll(dataList);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions report selected: 0 and 2 give true, 1 and 3 give false.
        return position % 2 == 0 ? true : false;
    }


    /**
     * Receives the raw entry string, brackets included.
     */
    public  interface SelectCharacterInterface{
        public void selectCharacter(String content);
    }
}
