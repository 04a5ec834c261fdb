/*
 * Binds a list of SelectWordSubInfo answer choices to the rows of a ListView, then recolours those
 * rows to show which choices are right or wrong. getView inflates the row layout once for each
 * recycled view. It caches the three child views in a ViewHodler stored as the view's tag, and
 * writes each choice's text, optionally after a bold letter prefix. updateView depends on those
 * tags: it styles a wrong pick and every visible correct row with a background, padding, face icon
 * and white text. The item list is held by reference, so the row count and contents follow the
 * caller's list.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import java.util.List;

import vallatix.bean.SelectWordSubInfo;

/**
 * 选词适配器
 */
public class MyAdapter extends ArrayAdapter {
    /**
     * Backing data; getCount reads its size instead of the ArrayAdapter's own storage, which the
     * constructor leaves empty.
     */
    private List<SelectWordSubInfo> infolist;
    private int resource;
    private Context mcontext;
    /**
     * Ten dp converted to pixels on each updateView call and used as padding on every highlighted
     * row.
     */
    private int px;
    private boolean isContainsABC = false;
    /**
     * Letter prefixes, indexed directly by position when isContainsABC is on, so lettered lists
     * hold at most seven items.
     */
    private String[] mIndex = new String[]{"A.", "B.", "C.", "D.", "E.", "F.", "G."};

    public MyAdapter(Context context, int resource, List<SelectWordSubInfo> infoList, boolean isContainsABC) {
        super(context, resource);
        this.resource = resource;
        this.mcontext = context;
        this.infolist = infoList;
        this.isContainsABC = isContainsABC;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        if (infolist != null) {
            return infolist.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mcontext).inflate(resource, null);
            viewHodler.imageList_choose = (ImageView) convertView.findViewById(R.id.face_iv);
            viewHodler.titleList_choose = (TextView) convertView.findViewById(R.id.word_tv);
            viewHodler.layout = (LinearLayout) convertView.findViewById(R.id.select_word_layout);
            // The tag lets recycled rows and updateView reach the child views without repeating
            // the findViewById lookups.
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        if (!TextUtils.isEmpty(infolist.get(position).getContent())) {
            if (isContainsABC) {
                // For position 1 and content "cat" this builds "B. cat".
                SpannableString spannableString = new SpannableString(mIndex[position] + " " + infolist.get(position).getContent());
                // Bolds characters 0 and 1, which are exactly the letter and its dot.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHodler.titleList_choose.setText(spannableString);
            } else {
                viewHodler.titleList_choose.setText(infolist.get(position).getContent());
            }
        }
        return convertView;
    }

    class ViewHodler {
        ImageView imageList_choose;
        TextView titleList_choose;
        LinearLayout layout;
    }

    public void updateView(View v, int itemIndex, int offsetFlag, ListView mListView) {
        if (v == null) {
            return;
        }
        px = DensityUtil.dip2px(mcontext, 10f);

        // Only a wrong pick is styled through v; a correct pick is styled by the loop below, along
        // with every other correct item.
        if (!infolist.get(itemIndex).isCorrect()) {
            // v must be a row produced by getView, or its tag is not a ViewHodler.
            ViewHodler viewHodler = (ViewHodler) v.getTag();
            if (isContainsABC) {
                viewHodler.layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
            } else {
                viewHodler.layout.setBackgroundResource(R.drawable.shape_incorrect_scene_bg);
            }

            viewHodler.layout.setPadding(px, px, px, px);
            viewHodler.imageList_choose.setImageResource(R.mipmap.icon_false_face);
            viewHodler.imageList_choose.setVisibility(View.VISIBLE);
            viewHodler.titleList_choose.setTextColor(Color.WHITE);
        }

        for (int i = 0; i < infolist.size(); i++) {
            if (infolist.get(i).isCorrect()) {
                // Subtracting offsetFlag turns a data position into a child index: with offsetFlag
                // 3, correct item 5 maps to child 2, while item 1 maps to -2 and is skipped.
                int index = i - offsetFlag;
                // 只处理当前可见的条目
                if (index >= 0 && index < mListView.getChildCount()) {
                    ViewHodler viewHodler = (ViewHodler) mListView.getChildAt(index).getTag();
                    if (isContainsABC) {
                        viewHodler.layout.setBackgroundResource(R.drawable.shape_correct_bg);
                    } else {
                        viewHodler.layout.setBackgroundResource(R.drawable.shape_correct_scene_bg);
                    }
                    viewHodler.layout.setPadding(px, px, px, px);
                    viewHodler.titleList_choose.setTextColor(Color.WHITE);
                    viewHodler.imageList_choose.setImageResource(R.mipmap.icon_true_face);
                    viewHodler.imageList_choose.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
