/*
 * Feeds an expandable list where each group row is a question and each child row is one of that
 * question's answers, and both kinds of row use the same layout. Callers pass the question list to
 * setData, which triggers a redraw. Group and child counts are read straight from that list and
 * from each question's answer list, and a null list at either level counts as empty. Views are
 * recycled through a holder kept in the row's tag, whose fields ButterKnife fills. Question rows
 * get a plain "Q:" tag and answer rows a grey "A:" tag, each followed by content, owner name and a
 * clock-time suffix.
 */
package com.raltanex.xinxinapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.gensee.utils.DateUtil;

import java.util.List;

/**
 * Q&A分组列表适配器
 */
public class QaExpandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy; while it is null the adapter reports no
     * groups.
     */
    private List<QaQuestion> msgs;
    private UserInfo info;

    public QaExpandListAdapter(Context context, UserInfo info) {
        this.context = context;
        this.info = info;
    }

    /**
     * Changes made to the list after this call appear only once the list view is told to redraw
     * again, for example by calling setData once more.
     */
    public void setData(List<QaQuestion> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfo info) {
        this.info = info;
    }

    @Override
    public int getGroupCount() {
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size;
        // The group-count check comes first so that a null msgs short-circuits before msgs.get is
        // reached.
        if (getGroupCount() == 0 || msgs.get(groupPosition).getQaAnswerList() == null) {
            size = 0;
        } else {
            size = msgs.get(groupPosition).getQaAnswerList().size();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position at or past the end gives null rather than an exception: with 3 questions,
        // position 3 returns null.
        return groupPosition < getGroupCount() ? msgs.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the group is missing or childPosition is past that question's answers.
        // Because getChildrenCount also treats a null answer list as 0, the get on the right runs
        // only when the list exists and holds the index.
        return getGroup(groupPosition) == null || childPosition >= getChildrenCount(groupPosition) ? null
                : msgs.get(groupPosition).getQaAnswerList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: after setData the same
        // id can name a different question.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in its tag, so the id lookups run once per
        // inflated row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_qa_single_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QaQuestion info = msgs.get(groupPosition);
        if (info != null) {
            holder.mTxtQTag.setText("Q:");
            holder.mTxtQContent.setText(info.getStrQuestionContent());
            holder.mTxtQUser.setText("- " + info.getStrQuestionOwnerName());
            long time = info.getDwQuestionTime();
            if (time > 0) {
                // Keeps the date string from index 11 onward, so the string DateUtil returns must
                // have at least 11 characters; a time of 0 or less shows no suffix.
                holder.mTxtQTime.setText(" (" + DateUtil.getStringDateShort(time).substring(11) + ")");
            } else {
                holder.mTxtQTime.setText("");
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_qa_single_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A question with no answer list leaves the recycled row's views as they were;
        // getChildrenCount reports 0 children for such a question.
        if (msgs.get(groupPosition).getQaAnswerList() != null) {
            QaAnswer info = msgs.get(groupPosition).getQaAnswerList()
                    .get(childPosition);
            if (info != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder("A:");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
                // The span covers both characters of "A:"; with EXCLUSIVE_INCLUSIVE, text later
                // inserted right after them would also turn grey.
                sb.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.mTxtQTag.setText(sb);
                holder.mTxtQContent.setText(info.getStrAnswerContent());
                holder.mTxtQUser.setText("- " + info.getStrAnswerOwnerName());
                long time = info.getDwAnswerTime();
                if (time > 0) {
                    holder.mTxtQTime.setText(" ("
                            + DateUtil.getStringDateShort(time).substring(11)
                            + ")");
                } else {
                    holder.mTxtQTime.setText("");
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every answer row reports itself as not selectable; this method doesn't affect group
        // rows.
        return false;
    }

    /**
     * Holds the row views that ButterKnife binds by id. Question rows and answer rows share this
     * holder because both inflate one layout, so mRelQuestion is bound for both.
     */
    static class ViewHolder {
        @Bind(R.id.txtQTag)
        TextView mTxtQTag;
        @Bind(R.id.txtQContent)
        TextView mTxtQContent;
        @Bind(R.id.txtQUser)
        TextView mTxtQUser;
        @Bind(R.id.txtQTime)
        TextView mTxtQTime;
        @Bind(R.id.relQuestion)
        RelativeLayout mRelQuestion;


        ViewHolder(View view) {
            // Binding must happen before any field is used; a layout missing one of the bound ids
            // makes this call fail.
            ButterKnife.bind(this, view);
        }
    }

}
