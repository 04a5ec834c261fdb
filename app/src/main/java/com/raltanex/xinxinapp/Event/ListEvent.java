/*
 * Event object that carries a list of question-and-answer messages, holding the same list
 * reference it was given.
 */
package com.raltanex.xinxinapp.Event;

import com.gensee.entity.QAMsg;

import java.util.List;

/**
 * 点播的问答记录
 */
public class ListEvent {

    private List<QAMsg> mMsg;

    public ListEvent(List<QAMsg> msg) {
        mMsg = msg;
    }

    public List<QAMsg> getMsg() {
        return mMsg;
    }
}
