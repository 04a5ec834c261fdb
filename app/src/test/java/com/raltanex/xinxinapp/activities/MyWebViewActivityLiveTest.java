/*
 * Drives the page's live and replay bridge calls through MyWebViewPage and checks what each one
 * starts or records. goLive is checked against saved trial time and opens GSPlayerActivity with
 * GSInitInfo and LiveBean extras. goLiveByBJY and goPlaybackByBJY are read back from static fields
 * on LiveSDK, LiveSDKWithUI and PBRoomUI. goPlayback starts PlayActivity, whose question list is
 * filled from VodSite's history. Each test opens its own page, and tearDown closes them all.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.gensee.entity.QAMsg;
import com.gensee.vod.VodSite;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityLiveTest {

    /**
     * Query string for goLive; each call appends its own &time= value, and callBack=entering is
     * why the answers read javascript:entering(...).
     */
    private static final String ROOM = "roomNumber=R7&domain=school.gensee.com&serviceType=training&niceName=小明&uid=1001"
            + "&watchPassword=123&thirdToken=t0k&teacherName=王老师&callBack=entering";

    @After
    public void tearDown() {
        // Closes every page a test opened, including ones reached through next(), so started
        // intents and finishing activities do not carry into the next test.
        MyWebViewPage.closeAll();
    }

    /** goLive: no trial time left refuses, some left opens the room with what is left. */
    @Test
    public void goLiveChecksTheTrialTime() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // No user name and no saved trial info, with time=0, leaves nothing, so the call is
        // refused, yet it still answers entering with "1".
        assertEquals("javascript:entering(\"1\")", page.call("goLive", "goLive", ROOM + "&time=0"));
        assertEquals("您的体验时间已经到了", ShadowToast.getTextOfLatestToast());
        // A refusal must start no activity.
        assertNull(page.started());

        // The saved trial info is looked up for the signed-in user, so this name must match the
        // one PreviewGSInfo is saved under.
        SharedPreferencesUtil.setStringValue(page.activity, "username", "13800000000");
        new PreviewGSInfo("13800000000", "R7", 10, 50).save();
        // The expected toasts fit the time left being the requested time minus the saved 50:
        // time=60 leaves 10 seconds, shown as 00:00:10, and time=50 below leaves none.
        page.call("goLive", "goLive", ROOM + "&time=60");
        assertEquals("您的剩余体验时间为：00:00:10", ShadowToast.getTextOfLatestToast());
        Intent room = page.started();
        assertEquals(GSPlayerActivity.class.getName(), room.getComponent().getClassName());
        GSInitInfo gsinit = (GSInitInfo) room.getSerializableExtra("gsinit");
        // Room fields come from the query string, and the time extra keeps the requested 60, not
        // the 10 seconds left.
        assertEquals("R7 school.gensee.com 小明 60", gsinit.getRoomNumber() + " " + gsinit.getDomain() + " "
                + gsinit.getNiceName() + " " + gsinit.getTime());
        assertEquals("王老师", ((LiveBean) room.getSerializableExtra("liveBean")).getTeacherName());

        page.call("goLive", "goLive", ROOM + "&time=50");
        assertEquals("您的体验时间已经到了", ShadowToast.getTextOfLatestToast());
        assertNull(page.started());
    }

    @Test
    public void goLiveByBJYEntersTheRoom() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // An empty userAvatar does not stop entry.
        page.call("goLiveByBJY", "goLiveByBJY", "domain=e8&roomId=20001&sign=s1&userName=小明&userAvatar=&userNumber=1001&groupId=2");
        // domain becomes the SDK's custom environment prefix, and roomId is parsed to a number.
        assertEquals("e8", LiveSDK.customEnvironmentPrefix);
        assertEquals(20001, LiveSDKWithUI.enteredRoomId);
        assertEquals("s1 小明 1001 2", LiveSDKWithUI.enteredSign + " " + LiveSDKWithUI.enteredUser.userName + " "
                + LiveSDKWithUI.enteredUser.userNumber + " " + LiveSDKWithUI.enteredUser.groupId);
    }

    /** goPlayback plays the recording online, or its download when there is one; its Q&A history shows in the replay. */
    @Test
    public void goPlaybackPlaysTheDownloadFirst() {
        QAMsg question = new QAMsg();
        question.setQuestion("What is a verb?");
        // Registers one question as replay V1's history before the page opens, so the replay's
        // question list has something to show.
        VodSite.history("V1", null, Collections.singletonList(question));
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // The number is appended below: V1 takes the online path, V2 the downloaded one.
        String replay = "domain=school.gensee.com&serviceType=training&startTime=1700000000&teacherName=王老师&number=";
        page.call("goPlayback", "hideLoading", replay + "V1");
        // Runs the main looper for 1000 ms so the hideLoading answer, which has no argument, is
        // delivered.
        MyWebViewPage.idle(1000);
        assertEquals("javascript:hideLoading()", page.loaded());
        Intent play = page.started();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // With no download recorded for V1, the replay is played online by its number.
        assertEquals("V1", play.getStringExtra("play_param"));
        assertEquals("1700000000", ((LiveBean) play.getSerializableExtra("mliveBean")).getStartTime());
        // Builds and runs the replay screen from the started intent to check what it shows.
        ActivityController<PlayActivity> playback = Robolectric.buildActivity(PlayActivity.class, play).setup();
        try {
            MyWebViewPage.idle(2100);
            // The question list is held by the fragment at index 1.
            ListView questions = playback.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listview);
            assertEquals(1, questions.getAdapter().getCount());
            TextView first = questions.getAdapter().getView(0, null, questions).findViewById(R.id.txtQContent);
            assertEquals("What is a verb?", first.getText().toString());
        } finally {
            // Torn down in finally so a failed assert does not leave the replay activity running.
            playback.pause().stop().destroy();
        }

        // A download is recorded as two preferences: the key domain,number,serviceType maps to the
        // number, and the number maps to the local path.
        SharedPreferencesUtil.setStringValue(page.activity, "school.gensee.com,V2,training", "V2");
        SharedPreferencesUtil.setStringValue(page.activity, "V2", "/sdcard/gensee/vod/V2");
        page.call("goPlayback", "hideLoading", replay + "V2");
        MyWebViewPage.idle(1000);
        // With both set, play_param is the local path instead of the number.
        assertEquals("/sdcard/gensee/vod/V2", page.started().getStringExtra("play_param"));
    }

    /** goPlaybackByBJY: online without a finished download, local with one (downloadByBJY). */
    @Test
    public void goPlaybackByBJYOnlineOrLocal() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // An empty sessionId is expected to reach PBRoomUI as -1.
        page.call("goPlaybackByBJY", "goPlaybackByBJY", "classId=30001&token=tk1&sessionId=");
        assertEquals("30001 tk1 -1", PBRoomUI.enteredRoomId + " " + PBRoomUI.enteredToken + " " + PBRoomUI.enteredSessionId);

        page.call("downloadByBJY", "downloadByBJY", "coderAry=[{\"number\":\"\",\"courseName\":\"直播课\"}]"
                + "&projectName=直播&projectCode=P30&classId=30001&token=tk1");
        // Gives the download 3000 ms on the looper to finish before playback is asked for again.
        MyWebViewPage.idle(3000);
        page.call("goPlaybackByBJY", "goPlaybackByBJY", "classId=30001&token=tk1");
        // With a finished download the replay is local: the class id is kept and no token is
        // passed.
        assertEquals("30001", PBRoomUI.enteredRoomId);
        assertNull(PBRoomUI.enteredToken);
    }
}
