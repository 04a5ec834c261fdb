/*
 * Starts the playback activity with a replay id and a start time, then checks what two of its
 * pages render. Chat history is registered on VodSite for the id. The chat rows are checked for
 * text and for times given as start time plus message offset. A ListEvent posted on the EventBus
 * then fills the question-and-answer page, where an empty answer hides its block. The pages are
 * taken from the fragment manager by index, and their rows are built from each list's adapter.
 */
package com.raltanex.gensee.voddemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.QAMsg;
import com.gensee.vod.VodSite;
import com.raltanex.xinxinapp.Event.ListEvent;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.fragment.ChatVodFragment;
import com.raltanex.xinxinapp.fragment.GSQAFragment;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * Set by the test and shut down in tearDown.
     */
    private ActivityController<PlayActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Builds a chat message; timeStamp is an offset in milliseconds from the replay's start.
     */
    private static ChatMsg chat(String sender, long senderId, long timeStamp, String text) {
        ChatMsg msg = new ChatMsg();
        msg.setSender(sender);
        msg.setSenderId(senderId);
        msg.setTimeStamp(timeStamp);
        msg.setContent(text);
        return msg;
    }

    /**
     * Builds a question with a fixed question owner and answer owner.
     */
    private static QAMsg qa(String question, String answer) {
        QAMsg msg = new QAMsg();
        msg.setQuestion(question);
        msg.setQuestionOwner("Tom");
        msg.setAnswer(answer);
        msg.setAnswerOwner("王老师");
        return msg;
    }

    /**
     * Builds a row through the adapter's getView with no view to reuse, so it is a fresh view for
     * that position.
     */
    private static View row(Fragment page, int position) {
        ListView list = page.getView().findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void replayShowsItsChatWithTheStartTimeAndItsQuestions() {
        // Registers two chat messages for the id "vod-7"; the third argument is null.
        VodSite.history("vod-7", Arrays.asList(chat("Tom", 11, 5000, "Hi"), chat("王老师", 7, 65000, "Welcome")), null);
        LiveBean liveBean = new LiveBean();
        // The start time is in seconds, held as a string.
        liveBean.setStartTime("1536710400");
        // goPlayback 放的 extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("play_param", "vod-7").putExtra("mliveBean", liveBean);
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Index 0 of the fragment manager's list is the chat page; the class check guards that
        // assumption.
        Fragment chat = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(ChatVodFragment.class, chat.getClass());
        // 第 0 行是表头
        assertEquals(3, ((ListView) chat.getView().findViewById(R.id.listview)).getAdapter().getCount());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        assertEquals("Tom : Hi", text(row(chat, 1), R.id.chat_context));
        // 1536710400 seconds times 1000 plus the 5000 ms offset gives 1536710405000. It is
        // formatted with the same pattern in the default time zone.
        assertEquals(sdf.format(1536710405000L), text(row(chat, 1), R.id.time_tv));
        // The second message uses a 65000 ms offset, which gives 1536710465000.
        assertEquals(sdf.format(1536710465000L), text(row(chat, 2), R.id.time_tv));

        // 网页容器取到问答记录后发出 ListEvent
        EventBus.getDefault().post(new ListEvent(Arrays.asList(qa("What is a verb?", "A doing word."), qa("Homework?", ""))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment qa = controller.get().getSupportFragmentManager().getFragments().get(1);
        assertEquals(GSQAFragment.class, qa.getClass());
        View answered = row(qa, 0);
        // The tag, question and owner texts joined must read "Q:", then the question, then "- "
        // and the owner.
        assertEquals("Q:What is a verb?- Tom", text(answered, R.id.txtQTag) + text(answered, R.id.txtQContent) + text(answered, R.id.txtQUser));
        assertEquals("A doing word.", text(answered.findViewById(R.id.qa_answer), R.id.txtQContent));
        // An empty answer hides the answer block.
        assertEquals(View.GONE, row(qa, 1).findViewById(R.id.qa_answer).getVisibility());
    }
}
