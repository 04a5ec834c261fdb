/*
 * Robolectric tests drive GSPlayerActivity, a live-class player, against a second participant,
 * teacher, that joins the same room through an RtSimpleImpl subclass. Each test builds the
 * activity from the extras goLive puts and runs the main looper with idle. It then acts through
 * the fragments' views or through teacher.getRtSdk(), and asserts on list rows, dialogs, toasts,
 * preferences and LitePal rows. The teacher appends what reaches it, private chat text and card
 * submissions, to heard, which assertions compare as a list string. tearDown needs start to have
 * run, because it destroys controller and then releases the teacher's SDK.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.gensee.card.Card;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.raltanex.gensee.fragement.QaFragment;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.fragment.ChatFragment;
import com.raltanex.xinxinapp.fragment.ChatPrivateFragment;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GSPlayerActivityTest {

    /**
     * Set by start; tearDown dereferences it unguarded, so every test must call start before it
     * ends.
     */
    private ActivityController<GSPlayerActivity> controller;
    /**
     * The teacher side of the room: its overridden callbacks record incoming private messages and
     * card submissions in heard, which is declared below but already assigned by the time any
     * callback runs after construction.
     */
    private final RtSimpleImpl teacher = new RtSimpleImpl() {
        @Override
        protected void onChatWithPersion(ChatMsg msg) {
            heard.add(msg.getContent());
        }

        @Override
        protected void onCardSubmit(UserInfo from, List<String> choices) {
            // The sender's name directly followed by the list's toString, so choices 0 and 2 give
            // the name then "[0, 2]".
            heard.add(from.getName() + choices);
        }
    };
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs whatever the test left posted on the main looper before the activity goes through
        // pause, stop and destroy.
        idle(0);
        controller.pause().stop().destroy();
        teacher.getRtSdk().release(null);
    }

    /** The extras JS goLive puts. */
    public static Intent goLive(String roomNumber, int time) {
        LiveBean liveBean = new LiveBean();
        liveBean.setRoomNumber(roomNumber);
        liveBean.setTeacherName("王老师");
        GSInitInfo gsinit = new GSInitInfo();
        gsinit.setDomain("school.gensee.com");
        gsinit.setNiceName("小明");
        gsinit.setRoomNumber(roomNumber);
        gsinit.setServiceType("training");
        gsinit.setThirdToken("t0k");
        gsinit.setWatchPassword("123");
        gsinit.setUid("1001");
        gsinit.setTime(time);
        return new Intent(RuntimeEnvironment.getApplication(), GSPlayerActivity.class)
                .putExtra("liveBean", liveBean).putExtra("gsinit", gsinit);
    }

    private GSPlayerActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle(0) after
        // it runs the work those steps posted.
        controller = Robolectric.buildActivity(GSPlayerActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; 0 runs only
     * what is due now, while 100 also runs posts delayed up to 100 ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first fragment of that type the activity's fragment manager holds, and fails the
     * test naming the type when none matches.
     */
    private static <T extends Fragment> T page(GSPlayerActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * The teacher joins with user id 7, the value the private-chat check expects stored under the
     * room number.
     */
    private void teacherJoins(String roomNumber) {
        InitParam param = new InitParam();
        param.setNumber(roomNumber);
        param.setNickName("王老师");
        param.setUserId(7);
        teacher.joinWithParam(param);
        idle(0);
    }

    /**
     * Receiver id 1001 matches the uid goLive gives the student.
     */
    private static ChatMsg msg(String text) {
        ChatMsg msg = new ChatMsg();
        msg.setContent(text);
        msg.setReceiverId(1001);
        return msg;
    }

    /**
     * Reads the adapter item through the ListView, so positions count the header row.
     */
    private static ChatItemInfo row(Fragment chat, int position) {
        return (ChatItemInfo) ((ListView) chat.getView().findViewById(R.id.listview)).getItemAtPosition(position);
    }

    @Test
    public void chatAndQuestionsGoThroughTheRoom() {
        GSPlayerActivity a = start(goLive("R1", -1));
        teacherJoins("R1");
        ChatFragment chat = page(a, ChatFragment.class);
        ((TextView) chat.getView().findViewById(R.id.edittalking)).setText("Hello");
        chat.getView().findViewById(R.id.send_tv).performClick();
        idle(0);
        // A public message from the teacher, which should land as the row after the student's own.
        teacher.getRtSdk().chatWithPublic(msg("Good morning"), null);
        idle(100);
        // 列表第 0 行是表头
        assertEquals("小明 Hello", row(chat, 1).getUserName() + " " + row(chat, 1).getText());
        assertEquals("王老师 Good morning", row(chat, 2).getUserName() + " " + row(chat, 2).getText());

        // 老师私聊后才能私聊回复
        ChatPrivateFragment privateChat = page(a, ChatPrivateFragment.class);
        teacher.getRtSdk().chatWithPersion(msg("Any questions?"), null);
        idle(100);
        assertEquals("Any questions?", row(privateChat, 1).getText());
        // The teacher's id 7 is kept under the room number key once the teacher has written
        // privately.
        assertEquals(7, SharedPreferencesUtil.getLong(a, "R1", -1));
        ((TextView) privateChat.getView().findViewById(R.id.edittalking)).setText("No");
        privateChat.getView().findViewById(R.id.send_tv).performClick();
        idle(0);
        // Only the private reply reaches onChatWithPersion; the earlier public "Hello" does not
        // appear in heard.
        assertEquals("[No]", heard.toString());

        QaFragment qa = page(a, QaFragment.class);
        ((TextView) qa.getView().findViewById(R.id.gsQaEdit)).setText("What is a verb?");
        qa.getView().findViewById(R.id.gsQaSend).performClick();
        idle(0);
        ExpandableListView questions = qa.getView().findViewById(R.id.gsQaListView);
        assertEquals(1, questions.getExpandableListAdapter().getGroupCount());
        assertEquals("What is a verb?", ((QaQuestion) questions.getExpandableListAdapter().getGroup(0)).getStrQuestionContent());
        // Sending a question empties the edit box.
        assertEquals("", ((TextView) qa.getView().findViewById(R.id.gsQaEdit)).getText().toString());
    }

    @Test
    public void answerCardIsSubmittedToTheHost() {
        GSPlayerActivity a = start(goLive("R2", -1));
        teacherJoins("R2");
        // Once the teacher publishes a card, the student's dialog is the latest one ShadowDialog
        // recorded.
        teacher.getRtSdk().cardPublish(new Card(2, new String[]{"A", "B", "C"}), null);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row container is reached by climbing two parents from the first card item view.
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.card_item_view).getParent().getParent();
        assertEquals(2, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button submits the chosen indexes to the teacher's onCardSubmit as one
        // heard entry.
        assertEquals("[小明[0, 2]]", heard.toString());
    }

    @Test
    public void trialTimeEndsTheClassAndIsKept() {
        // The stored username is the phone the trial row is looked up by.
        SharedPreferencesUtil.setStringValue(RuntimeEnvironment.getApplication(), "username", "13800000000");
        // An existing trial row for this phone and room; afterwards this same row, not a new one,
        // holds usedTime 3 and leftTime 0.
        new PreviewGSInfo("13800000000", "R3", 2, 1).save();
        GSPlayerActivity a = start(goLive("R3", 3));
        // With time 3, the activity is still open after one second and finishing after two.
        idle(1000);
        assertFalse(a.isFinishing());
        idle(1000);
        assertTrue(a.isFinishing());
        assertEquals("您的体验时间已经到了", ShadowToast.getTextOfLatestToast());
        PreviewGSInfo row = DataSupport.where("phone = ? and roomNumber = ?", "13800000000", "R3").findFirst(PreviewGSInfo.class);
        assertEquals(3, row.getUsedTime());
        assertEquals(0, row.getLeftTime());
        // One row in total shows the existing record was updated rather than a second one
        // inserted.
        assertEquals(1, DataSupport.findAll(PreviewGSInfo.class).size());
    }

    @Test
    public void answeredQuestionsAllShow() {
        GSPlayerActivity a = start(goLive("R4", -1));
        for (int i = 1; i <= 2; i++) {
            QaQuestion q = new QaQuestion("q" + i, "Question " + i, 9, "小红", i);
            q.setQaAnswerList(Collections.singletonList(new QaAnswer()));
            // Each answered question arrives as a SecondEvent on the default EventBus, with
            // idle(100) letting its posted handling run.
            EventBus.getDefault().post(new GSPlayerActivity.SecondEvent(q, true));
            idle(100);
        }
        ExpandableListView questions = page(a, QaFragment.class).getView().findViewById(R.id.gsQaListView);
        assertEquals(2, questions.getExpandableListAdapter().getGroupCount());
        // 问题和回答都展开，并滚到最新一条
        assertEquals(4, questions.getCount());
        assertEquals(3, questions.getLastVisiblePosition());
    }

    @Test
    public void turningTheScreenRebuildsTheClass() {
        start(goLive("R5", -1));
        // recreate() replaces the activity instance, so page is handed controller.get() again
        // rather than the first instance.
        controller.recreate();
        idle(0);
        // 重建后的页面都连着新的房间
        QaFragment qa = page(controller.get(), QaFragment.class);
        ((TextView) qa.getView().findViewById(R.id.gsQaEdit)).setText("What is a verb?");
        qa.getView().findViewById(R.id.gsQaSend).performClick();
        idle(0);
        ExpandableListView questions = qa.getView().findViewById(R.id.gsQaListView);
        // A question sent from the rebuilt page still shows up as one group.
        assertEquals(1, questions.getExpandableListAdapter().getGroupCount());
    }
}
