package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Gensee's com.gensee.vod.VodSite (the recording site: finds a recording, its details, its chat and
 * Q&A history). The site is not rebuilt: it names a recording by the number asked for (getVodObject answers
 * onVodObject(number)), and it holds no recordings by itself: a run or test tells it a recording's chat and Q&A
 * history with {@link #history(String, List, List)}; a recording it was not told has none. Answers come on the
 * main thread through the listener, each history in one page.
 */
public class VodSite {

    // 测试/运行告诉它的录制件聊天、问答记录
    private static final Map<String, List<ChatMsg>> sChats = new HashMap<>();
    private static final Map<String, List<QAMsg>> sQas = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnVodListener mListener;

    public VodSite(Context context) {
    }

    /** Run/test hook: the recording {@code vodId} holds this chat and Q&A history. */
    public static synchronized void history(String vodId, List<ChatMsg> chat, List<QAMsg> qa) {
        sChats.put(vodId, chat);
        sQas.put(vodId, qa);
    }

    public void setVodListener(OnVodListener listener) {
        mListener = listener;
    }

    public void getVodObject(final InitParam param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVodObject(param.getNumber());
            }
        });
    }

    public void getVodDetail(final String vodId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVodDetail(new VodObject(vodId));
            }
        });
    }

    public void getChatHistory(final String vodId, int page) {
        final List<ChatMsg> list = new ArrayList<>();
        synchronized (VodSite.class) {
            if (sChats.get(vodId) != null) {
                list.addAll(sChats.get(vodId));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onChatHistory(vodId, list, list.size(), true);
            }
        });
    }

    public void getQaHistory(final String vodId, int page) {
        final List<QAMsg> list = new ArrayList<>();
        synchronized (VodSite.class) {
            if (sQas.get(vodId) != null) {
                list.addAll(sQas.get(vodId));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onQaHistory(vodId, list, list.size(), true);
            }
        });
    }

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> msgs, int total, boolean isLast);

        void onQaHistory(String vodId, List<QAMsg> msgs, int total, boolean isLast);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);

        void onVodErr(int errCode);
    }
}
