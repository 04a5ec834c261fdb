/*
 * Robolectric tests that drive the dictation-and-erase activity through a two-word topic. start
 * writes speed, repeat count and interval into preferences before launch, and registers a create
 * listener so every media player the activity builds lands in players in creation order. It then
 * pauses the Choreographer, so time moves only through idle and frame. The first test follows
 * playback timing, the move to the next word, scratching the answer mask and the closing dialog.
 * The second checks whether coming back from the settings screen replays, resumes or restarts the
 * practice. tearDown undoes the global listener and pause before destroying the activity.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vallatix.TestCourse;

/**
 * Robolectric 的 native graphics 在 Linux 上只有 x86_64 的库（Arm 上没有），所以擦除比例不读像素：
 * ScratchView 按手指轨迹统计，这里用手指划过遮罩来测 70% 的规则。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DictationAndEraseActivityTest.ShadowSpeedPlayer.class)
public class DictationAndEraseActivityTest {

    /** MediaPlayer that remembers the speed it was given (the framework's is native). */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedPlayer extends ShadowMediaPlayer {
        /**
         * Starts at 1, so a player whose setPlaybackParams is never called reads as normal speed.
         */
        float speed = 1;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Only the speed is kept; the other PlaybackParams fields are dropped.
            speed = params.getSpeed();
        }
    }

    /**
     * The second page is later found by the answer text it's, so the raw title it#autos is not
     * what the page shows.
     */
    private static final String TOPIC = "{\"topicId\":15,\"topicTitle\":\"听写\",\"topicContent\":\"\",\"bankQList\":["
            + "{\"bankQId\":1,\"bankQTitle\":\"apple\",\"bankQAudioUrl\":\"http://h/a/apple.mp3\"},"
            + "{\"bankQId\":2,\"bankQTitle\":\"it#autos\",\"bankQAudioUrl\":\"http://h/a/its.mp3\"}]}";

    private ActivityController<DictationAndEraseActivity> controller;
    private Intent intent;
    /**
     * Filled by the create listener in creation order; each repetition of a word adds a new entry,
     * so index 0 is the first play and index 1 the second.
     */
    private final List<ShadowSpeedPlayer> players = new ArrayList<>();

    @After
    public void tearDown() {
        // setCreateListener is static, so the listener must be cleared or a later test would keep
        // adding to this instance's list.
        ShadowMediaPlayer.setCreateListener(null);
        // The Choreographer is unpaused and the looper drained so pending frame work runs before
        // destroy and the pause does not carry into the next test.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idle();
        // controller is set only in start, which every test here calls first.
        controller.pause().stop().destroy();
    }

    private DictationAndEraseActivity start(float speed, int repeat, int interval) throws Exception {
        // commit writes synchronously, so the values are in place before setup runs the activity's
        // lifecycle.
        RuntimeEnvironment.getApplication().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE).edit()
                .putFloat("PLAYSPEED", speed).putInt("REPEATCOUNT", repeat).putInt("INTERVALTIME", interval).commit();
        // Registered before setup so that even a player created during launch is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add((ShadowSpeedPlayer) shadow));
        // Kept in a field because audio builds expected data sources from its download_file_path
        // extra.
        intent = TestCourse.intent(DictationAndEraseActivity.class, TOPIC);
        controller = Robolectric.buildActivity(DictationAndEraseActivity.class, intent).setup();
        // 转圈动画不停地要下一帧；不让 Choreographer 自己把时钟往前拨，时间只由测试推进（界面变化要等一帧）
        ShadowChoreographer.setPaused(true);
        return controller.get();
    }

    private DataSource audio(String name) {
        // For example, apple.mp3 becomes the download path plus /audio/apple.mp3, which is
        // compared with a player's data source.
        return DataSource.toDataSource(intent.getStringExtra("download_file_path") + "/audio/" + name);
    }

    private boolean playing(int i) {
        // Only STARTED counts, so a paused or never-started player reads false.
        return players.get(i).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** One frame: the layout pass that a view change waits for, then what was posted behind it. */
    private static void frame() {
        // 17 ms covers one frame of about 16.7 ms at 60 fps; the plain idle then runs what that
        // frame posted without moving the clock.
        idle(17);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(DictationAndEraseActivity a, String word) {
        // Fragments without a view are skipped, and a page is matched by its answer_tv text; if no
        // page matches, the test fails with an AssertionError.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && text(f.getView(), R.id.answer_tv).equals(word)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + word);
    }

    /** A finger drawn across the mask along the rows {@code fromY, fromY+step, ...} below {@code toY}. */
    private static void scratch(View mask, int fromY, int toY, int step) {
        // Every event uses the same down and event time t; only the coordinates change.
        long t = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        boolean right = true;
        // The finger snakes down the mask: it crosses to the far edge on row y, then drops to y +
        // step on that edge and turns back. With height 100 and step 20, y runs 0, 20 … 100, so
        // the last drop goes to 120, past toY.
        for (int y = fromY; y <= toY; y += step) {
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, right ? mask.getWidth() : 0, y, 0));
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, right ? mask.getWidth() : 0, y + step, 0));
            right = !right;
        }
        // right was flipped after the last pass, so this lifts the finger on the same edge where
        // the last move ended, at row toY.
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, right ? 0 : mask.getWidth(), toY, 0));
        // The frame lets the mask's result reach the rest of the UI before the caller asserts.
        frame();
    }

    @Test
    public void wordIsHeardThenScratchedOpenAndTheLastPageFinishes() throws Exception {
        // Speed 1.5, two repeats and a 2-second gap between words.
        DictationAndEraseActivity a = start(1.5f, 2, 2);
        View next = a.findViewById(R.id.next_layout);
        assertEquals("听写(1/2)", text(a.getWindow().getDecorView(), R.id.titlebar_title_tv));
        // Next stays disabled until the answer has been scratched open.
        assertFalse(next.isEnabled());

        // 一秒后开始放音，按设置的倍速放两遍
        idle(1100);
        assertEquals(1, players.size());
        assertTrue(playing(0));
        assertEquals(1.5f, players.get(0).speed, 0);
        assertEquals(audio("apple.mp3"), players.get(0).getDataSource());
        idle(500);
        // Repeat count 2 yields a second player for the same word, again at speed 1.5.
        assertEquals(2, players.size());
        assertTrue(playing(1));
        assertEquals(1.5f, players.get(1).speed, 0);
        // 放完后倒数 2 秒，再自动到下一题
        idle(500);
        // At 2100 ms the 2-second countdown has not run out, so the first word is still shown.
        assertEquals("听写(1/2)", text(a.getWindow().getDecorView(), R.id.titlebar_title_tv));
        idle(1000);
        assertEquals("听写(2/2)", text(a.getWindow().getDecorView(), R.id.titlebar_title_tv));
        assertEquals("完成", text(a.getWindow().getDecorView(), R.id.next_tv));

        // 答案被遮住；点橡皮擦之前刮不动，刮开不到七成也不算
        View page = page(a, "it's");
        View mask = page.findViewById(R.id.scratchView);
        // A full scratch before the eraser is tapped does not count.
        scratch(mask, 0, mask.getHeight(), 20);
        assertFalse(next.isEnabled());
        page.findViewById(R.id.btn_clean_image).performClick();
        // A frame is needed before the eraser button's visibility changes.
        frame();
        assertEquals(View.GONE, page.findViewById(R.id.btn_clean_image).getVisibility());
        // Half of the mask stays under the 70% rule; the second half-scratch pushes the cleared
        // area over it.
        scratch(mask, 0, mask.getHeight() / 2, 20);
        assertFalse(next.isEnabled());
        scratch(mask, mask.getHeight() / 2, mask.getHeight(), 20);
        assertTrue(next.isEnabled());

        next.performClick();
        frame();
        // Tapping 完成 on the last page opens the closing dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("恭喜你，完成了全部2道题", text(dialog, R.id.count_tv));
        dialog.findViewById(R.id.done_tv).performClick();
        assertTrue(a.isFinishing());
    }

    /** Opens the settings popup at {@code anchor} and picks row {@code position}. */
    private static void choose(View anchor, int position) {
        // A frame first lets the settings screen lay out before the anchor is clicked.
        frame();
        anchor.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvGroup);
        // The row view comes from the adapter, and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        frame();
    }

    @Test
    public void settingsPausePlaybackAndOnReturnReplayResumeOrRestart() throws Exception {
        // One repeat and a 10-second gap keep playback from moving on during the test.
        DictationAndEraseActivity a = start(1, 1, 10);
        idle(1100);
        assertTrue(playing(0));

        a.findViewById(R.id.titlebar_right_iv).performClick();
        // The test starts the settings activity itself from the intent that was captured.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingOfListenAndWriteActivity.class.getName(), settings.getComponent().getClassName());
        controller.pause();
        assertFalse(playing(0));

        // 只改了倍速：当前这题按新设置从头再放
        ActivityController<SettingOfListenAndWriteActivity> s = Robolectric.buildActivity(SettingOfListenAndWriteActivity.class, settings).setup();
        choose(s.get().findViewById(R.id.set_speed_tv), 0);
        // The main activity resumes before the settings activity is torn down, which matches
        // returning from it.
        controller.resume();
        s.pause().stop().destroy();
        // 10 ms lets the replay start; the new player at index 1 shows that row 0 of the speed
        // menu is 0.5.
        idle(10);
        assertEquals(2, players.size());
        assertTrue(playing(1));
        assertEquals(0.5f, players.get(1).speed, 0);

        // 什么都没改：接着放
        controller.pause();
        assertFalse(playing(1));
        s = Robolectric.buildActivity(SettingOfListenAndWriteActivity.class, settings).setup();
        controller.resume();
        s.pause().stop().destroy();
        // With nothing changed, the same player restarts and no new player is created.
        assertTrue(playing(1));
        assertEquals(2, players.size());

        // 改了随机顺序：整个练习重新开始
        controller.pause();
        s = Robolectric.buildActivity(SettingOfListenAndWriteActivity.class, settings).setup();
        frame();
        // Toggling the play mode changes the order setting.
        s.get().findViewById(R.id.set_play_mode_bt).performClick();
        controller.resume();
        s.pause().stop().destroy();
        // A changed order makes the activity finish and relaunch itself.
        assertTrue(a.isFinishing());
        assertEquals(DictationAndEraseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
