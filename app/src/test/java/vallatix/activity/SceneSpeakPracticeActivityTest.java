/*
 * Robolectric tests for the scene speaking practice activity, built from a topic with one scene,
 * one child scene and two sentences. Each level is laid over the previous one, so the tests find
 * the list on top as the last ListView in the decor tree and tap rows down to the sentence list,
 * which opens a dialog fragment tagged fragment_bottom_dialog. The fragment's mPlayer and
 * mRecorder fields are read by reflection to check the playback source and the recorder state.
 * Time moves only through frame(): start() pauses the Choreographer and tearDown unpauses it
 * before destroying the activity.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import vallatix.ShadowGifInfoHandle;
import vallatix.TestCourse;
import vallatix.fragment.ScenePracticeDialogFragment;

/**
 * The GIF library package is instrumented so the GIF handle shadow can apply to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SceneSpeakPracticeActivityTest {

    /**
     * The second sentence's audio file is deleted in start(), so opening that sentence exercises
     * the missing-audio path.
     */
    private static final String TOPIC = "{\"topicId\":19,\"topicTitle\":\"场景口语练习\",\"topicContent\":\"\",\"typeList\":["
            + "{\"sceneTypeId\":1,\"sceneTypeTitle\":\"餐厅\",\"sceneTypeComtent\":\"At the restaurant\",\"backPicUrl\":\"http://h/p/r_back.jpg\","
            + "\"iconPicUrl\":\"http://h/p/r_icon.png\",\"sceneChildsList\":["
            + "{\"sceneTypeId\":11,\"sceneTypeTitle\":\"点餐\",\"sceneTypeComtent\":\"Ordering\",\"sentenceList\":["
            + "{\"sentenceId\":1,\"sentenceContent\":\"Can I see the menu?\",\"sentenceTranslation\":\"能看看菜单吗？\",\"sentenceAudioUrl\":\"http://h/a/menu.mp3\"},"
            + "{\"sentenceId\":2,\"sentenceContent\":\"I#autoll have fish.\",\"sentenceTranslation\":\"我要鱼。\",\"sentenceAudioUrl\":\"http://h/a/lost.mp3\"}]}]}]}";

    private ActivityController<SceneSpeakPracticeActivity> controller;
    /**
     * Kept so tests can rebuild course paths from the download_file_path extra, such as the audio
     * folder.
     */
    private Intent intent;

    @After
    public void tearDown() {
        // The paused state set in start() is static, so it is cleared before the next test and
        // before the final idle and destroy.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    private SceneSpeakPracticeActivity start() throws Exception {
        intent = TestCourse.intent(SceneSpeakPracticeActivity.class, TOPIC);
        // Removes lost.mp3 from the course audio folder before the activity starts; delete() just
        // returns false if the file is already absent.
        new java.io.File(intent.getStringExtra("download_file_path") + "/audio/lost.mp3").delete();
        controller = Robolectric.buildActivity(SceneSpeakPracticeActivity.class, intent).setup();
        // 录音时的转圈动画一直要下一帧；让时间只由测试推进
        ShadowChoreographer.setPaused(true);
        frame();
        return controller.get();
    }

    /** One frame (layout), then what was posted behind it. */
    private static void frame() {
        // 17 ms covers one frame interval at 60 frames a second.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        frame();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list shown on top: each level is laid over the one before it, so the last one in the tree. */
    private static ListView topList(SceneSpeakPracticeActivity a) {
        // Starts the search with no list found; the result is null if the tree has no ListView.
        return lastList(a.getWindow().getDecorView(), null);
    }

    /**
     * A depth-first walk that replaces found with each ListView it meets, so the last one in child
     * order wins. It does not descend into a ListView, so lists inside rows are never picked.
     */
    private static ListView lastList(View v, ListView found) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found = lastList(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void tapRow(ListView list, int position) {
        // Passes the position as the row id too; getChildAt counts from the first visible row, so
        // the row must be on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        frame();
    }

    private static Dialog sentence(SceneSpeakPracticeActivity a, int position) {
        tapRow(topList(a), position);
        // Returns the newest dialog Robolectric has seen, which is the sentence dialog only if
        // this tap opened one.
        return ShadowDialog.getLatestDialog();
    }

    private static MediaPlayer player(SceneSpeakPracticeActivity a) {
        Object dialog = a.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        // Reads the dialog fragment's private player field by reflection; it is null when no
        // player is held, as after recording starts.
        return ReflectionHelpers.getField(dialog, "mPlayer");
    }

    @Test
    public void sceneToSentenceThenHearRecordAndPlayBack() throws Exception {
        SceneSpeakPracticeActivity a = start();
        assertEquals("场景口语练习", text(a.getWindow().getDecorView(), R.id.titlebar_title_tv));

        ListView kinds = topList(a);
        assertEquals("餐厅", text(kinds.getChildAt(0), R.id.scene_kind_text));
        assertEquals("At the restaurant", text(kinds.getChildAt(0), R.id.scene_kind_text_en));
        tapRow(kinds, 0);

        ListView children = topList(a);
        // Tapping a kind lays a new ListView over the old one rather than refilling the same list.
        assertNotSame(kinds, children);
        assertEquals("餐厅", text(a.getWindow().getDecorView(), R.id.two_scene_kind_text));
        assertEquals("点餐", text(children.getChildAt(0), R.id.scene_kind_text));
        tapRow(children, 0);

        ListView sentences = topList(a);
        assertEquals("能看看菜单吗？", text(sentences.getChildAt(0), R.id.scene_kind_question_zh));
        assertEquals("I'll have fish.", text(sentences.getChildAt(1), R.id.scene_kind_question_en));
        Dialog dialog = sentence(a, 0);
        View panel = dialog.getWindow().getDecorView();
        assertEquals("Can I see the menu?", text(panel, R.id.content_tv));
        // Play is disabled until something has been recorded.
        assertFalse(panel.findViewById(R.id.play_layout).isEnabled());

        // 原音
        click(panel.findViewById(R.id.soundtrack_iv));
        assertTrue(player(a).isPlaying());
        assertEquals(DataSource.toDataSource(intent.getStringExtra("download_file_path") + "/audio/menu.mp3"),
                shadowOf(player(a)).getDataSource());

        // 录音（原音停下），再回放录音
        click(panel.findViewById(R.id.record_layout));
        // Starting a recording releases the original-audio player, leaving the field null, and
        // shows the spinning ring.
        assertNull(player(a));
        assertEquals("结束录音", text(panel, R.id.recording_status_text));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lv_circularring).getVisibility());
        click(panel.findViewById(R.id.record_layout));
        assertEquals("开始录音", text(panel, R.id.recording_status_text));
        assertTrue(panel.findViewById(R.id.play_layout).isEnabled());

        // The recording goes to a fixed file in external storage; registering a 300 ms media info
        // for it lets the shadow player prepare and play it.
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordtest.3gp";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(300, 0));
        click(panel.findViewById(R.id.play_layout));
        assertTrue(player(a).isPlaying());
        assertEquals(DataSource.toDataSource(recording), shadowOf(player(a)).getDataSource());

        click(panel.findViewById(R.id.close_iv));
        // The close button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneSentenceAtATimeMissingAudioIsToldAndBackClimbsOut() throws Exception {
        SceneSpeakPracticeActivity a = start();
        tapRow(topList(a), 0);
        tapRow(topList(a), 0);
        ListView sentences = topList(a);

        // 对话框开着时再点句子不会再开一个；关掉后可以再点
        Dialog first = sentence(a, 1);
        // Tapping another row while the dialog is open leaves the latest dialog unchanged, so no
        // second dialog is opened.
        tapRow(sentences, 0);
        assertSame(first, ShadowDialog.getLatestDialog());
        click(first.findViewById(R.id.soundtrack_iv));
        // The second sentence's audio was deleted in start(), so asking for it shows the
        // missing-audio toast.
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.close_iv));
        // After closing, a tap opens a fresh dialog, again a ScenePracticeDialogFragment under the
        // same tag.
        assertNotSame(first, sentence(a, 0));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog") instanceof ScenePracticeDialogFragment);
        // 录音中按返回关掉对话框：录音也停止并释放，与关闭按钮相同
        Dialog second = ShadowDialog.getLatestDialog();
        click(second.findViewById(R.id.record_layout));
        MediaRecorder recorder = ReflectionHelpers.getField(
                a.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"), "mRecorder");
        // The recorder is read from the new fragment and confirmed to be recording before back is
        // pressed.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        second.onBackPressed();
        frame();
        assertFalse(second.isShowing());
        // Back on the dialog leaves the recorder released, not only stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        // 返回一级一级退回，到第一级再返回就关闭
        click(a.findViewById(R.id.titlebar_back_iv));
        // Back first removes the sentence list to show the child scenes, then removes that list to
        // show the top kinds; only back on the first level finishes the activity.
        assertEquals("点餐", text(topList(a).getChildAt(0), R.id.scene_kind_text));
        click(a.findViewById(R.id.titlebar_back_iv));
        assertEquals("At the restaurant", text(topList(a).getChildAt(0), R.id.scene_kind_text_en));
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.titlebar_back_iv));
        assertTrue(a.isFinishing());
    }
}
