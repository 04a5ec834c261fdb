package com.gensee.room;

import com.gensee.card.Card;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoViewEx;

import java.util.List;

/**
 * Stand-in for Gensee's com.gensee.room.RtSimpleImpl (a live room's simple API: join and leave, the video and
 * document views, the room's callbacks). It drives one {@link RtSdk}; see there what the room answers and
 * passes on. No media runs here: the video and document views are given nothing to show. The app subclasses it
 * and overrides the callbacks it listens to; they come on the main thread.
 */
public abstract class RtSimpleImpl {

    private final RtSdk mRtSdk = new RtSdk(this);

    public RtSdk getRtSdk() {
        return mRtSdk;
    }

    public void setVideoView(GSVideoViewEx videoView) {
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
    }

    /** 加入房间（房间号 InitParam.number） */
    public void joinWithParam(InitParam param) {
        mRtSdk.join(param);
    }

    /** 离开房间：回调 onRoomLeave(0) */
    public void leave() {
        mRtSdk.leave();
    }

    /** 加入结果：0 成功 */
    protected void onRoomJoin(int result, UserInfo self) {
    }

    /** 离开原因：0 正常离开 */
    protected void onRoomLeave(int reason) {
    }

    /** 聊天模式：1 全部允许，2 只允许公聊，3 只允许私聊，其他禁言 */
    protected void onChatMode(int mode) {
    }

    protected void onChatWithPublic(ChatMsg msg) {
    }

    protected void onChatWithPersion(ChatMsg msg) {
    }

    /** 问题（publish：是否已发布给所有人） */
    protected void onQaQuestion(QaQuestion question, boolean publish) {
    }

    protected void onCardPublish(Card card) {
    }

    protected void onCardSubmit(UserInfo from, List<String> choices) {
    }
}
