/*
 * Binds a list of question-and-answer messages to list rows, each row showing the question and,
 * when there is one, its answer. setData swaps the list and refreshes the view. getView reuses
 * recycled rows and fills both sub-rows through setRow, which expects each of them to hold the
 * same three text ids.
 */
package com.raltanex.gensee.voddemo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.gensee.entity.QAMsg;

import java.util.List;

/**
 * 点播问答记录列表：问题和它的回答
 */
public class QaHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<QAMsg> msgs;

    public QaHistoryAdapter(Context context, List<QAMsg> msgs) {
        this.context = context;
        this.msgs = msgs;
    }

    public void setData(List<QAMsg> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list view shows no rows instead of failing.
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qa_history_item, parent, false);
        }
        QAMsg msg = msgs.get(position);
        setRow(convertView.findViewById(R.id.qa_question), "Q:", msg.getQuestion(), msg.getQuestionOwner());
        View answer = convertView.findViewById(R.id.qa_answer);
        if (TextUtils.isEmpty(msg.getAnswer())) {
            answer.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may have been hidden for an
            // earlier unanswered question.
            answer.setVisibility(View.VISIBLE);
            setRow(answer, "A:", msg.getAnswer(), msg.getAnswerOwner());
        }
        return convertView;
    }

    /**
     * Looks up the tag, text and owner views inside the given row, so the question and answer
     * sub-layouts must share these ids; the owner is shown after a "- " prefix.
     */
    private void setRow(View row, String tag, String content, String owner) {
        ((TextView) row.findViewById(R.id.txtQTag)).setText(tag);
        ((TextView) row.findViewById(R.id.txtQContent)).setText(content);
        ((TextView) row.findViewById(R.id.txtQUser)).setText("- " + owner);
    }
}
