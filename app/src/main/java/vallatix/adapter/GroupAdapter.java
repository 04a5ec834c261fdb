/*
 * Shows a list of strings as rows of R.layout.group_item_view, one string per row, with an
 * optional text color applied to every row.
 */
package vallatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.List;

/**
 * 弹出菜单（倍速、间隔、次数）的列表
 */
public class GroupAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mDataList;
    private int mTextColor;
    /**
     * Stays false until setTextColor is called, so rows keep the layout's own color; once it is
     * set, every bound row gets mTextColor.
     */
    private boolean mHasTextColor;

    public GroupAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        this.mHasTextColor = true;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; the text of a reused row is always
            // reset below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item_view, parent, false);
        }
        TextView groupItem = (TextView) convertView.findViewById(R.id.groupItem);
        groupItem.setText(mDataList.get(position));
        if (mHasTextColor) {
            groupItem.setTextColor(mTextColor);
        }
        return convertView;
    }
}
