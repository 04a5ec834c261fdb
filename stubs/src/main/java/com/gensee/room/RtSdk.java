package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.card.Card;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Gensee's com.gensee.room.RtSdk (a live room: members, chat, questions, answer cards). Gensee's
 * servers are not rebuilt: the rooms live in this process, one a room number. Joining answers at once (result 0,
 * the chat open to all: mode 1). What a member sends, the room passes on as a server would: public chat to the
 * other members, private chat to its receiver, a question to every member (not published), an answer card to
 * the other members and an answer to a card back to them. Tasks answer through OnTaskRet (false when not in a
 * room); everything comes on the main thread. Nothing comes from outside: the only other members are the ones
 * this process joins (as a test joins a host).
 */
public class RtSdk {

    // 房间号 -> 房间里的成员
    private static final Map<String, List<RtSdk>> sRooms = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RtSimpleImpl mImpl;
    private String mRoom;
    private UserInfo mSelf;

    RtSdk(RtSimpleImpl impl) {
        mImpl = impl;
    }

    void join(InitParam param) {
        mSelf = new UserInfo(param.getUserId(), param.getNickName());
        mRoom = param.getNumber();
        synchronized (sRooms) {
            if (!sRooms.containsKey(mRoom)) {
                sRooms.put(mRoom, new ArrayList<RtSdk>());
            }
            sRooms.get(mRoom).add(this);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mImpl.onRoomJoin(0, mSelf);
                mImpl.onChatMode(1);
            }
        });
    }

    void leave() {
        if (quit()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mImpl.onRoomLeave(0);
                }
            });
        }
    }

    private boolean quit() {
        synchronized (sRooms) {
            List<RtSdk> members = sRooms.get(mRoom);
            mRoom = null;
            return members != null && members.remove(this);
        }
    }

    /** 房间里除自己以外的成员；不在房间里时为 null */
    private List<RtSdk> others() {
        synchronized (sRooms) {
            if (mRoom == null) {
                return null;
            }
            List<RtSdk> list = new ArrayList<>(sRooms.get(mRoom));
            list.remove(this);
            return list;
        }
    }

    public UserInfo getSelfUserInfo() {
        return mSelf;
    }

    public void chatWithPublic(final ChatMsg msg, OnTaskRet ret) {
        List<RtSdk> others = others();
        if (others != null) {
            stamp(msg);
            for (final RtSdk member : others) {
                member.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        member.mImpl.onChatWithPublic(msg);
                    }
                });
            }
        }
        answer(ret, others != null);
    }

    public void chatWithPersion(final ChatMsg msg, OnTaskRet ret) {
        List<RtSdk> others = others();
        if (others != null) {
            stamp(msg);
            for (final RtSdk member : others) {
                if (member.mSelf.getId() == msg.getReceiverId()) {
                    member.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            member.mImpl.onChatWithPersion(msg);
                        }
                    });
                }
            }
        }
        answer(ret, others != null);
    }

    public void qaAddQuestion(String content, OnTaskRet ret) {
        List<RtSdk> members = others();
        if (members != null) {
            members.add(this);
            final QaQuestion question = new QaQuestion(UUID.randomUUID().toString(), content, mSelf.getId(),
                    mSelf.getName(), System.currentTimeMillis());
            for (final RtSdk member : members) {
                member.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        member.mImpl.onQaQuestion(question, false);
                    }
                });
            }
        }
        answer(ret, members != null);
    }

    /** 主持人发布答题卡 */
    public void cardPublish(final Card card, OnTaskRet ret) {
        List<RtSdk> others = others();
        if (others != null) {
            for (final RtSdk member : others) {
                member.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        member.mImpl.onCardPublish(card);
                    }
                });
            }
        }
        answer(ret, others != null);
    }

    /** 提交答题卡：所选项的位置 */
    public void cardSubmit(final List<String> choices, OnTaskRet ret) {
        List<RtSdk> others = others();
        if (others != null) {
            for (final RtSdk member : others) {
                member.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        member.mImpl.onCardSubmit(mSelf, choices);
                    }
                });
            }
        }
        answer(ret, others != null);
    }

    /** 离开房间并释放 */
    public void release(OnTaskRet ret) {
        quit();
        answer(ret, true);
    }

    private void stamp(ChatMsg msg) {
        msg.setSender(mSelf.getName());
        msg.setSenderId(mSelf.getId());
        msg.setTimeStamp(System.currentTimeMillis());
    }

    private void answer(final OnTaskRet ret, final boolean suc) {
        if (ret == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(suc, suc ? 0 : -1, null);
            }
        });
    }
}
