/*
 * Drives the text-and-listening dialogue practice. The user opens a text from the list and picks a
 * role; the other roles' lines play in order, and the user's own lines are recorded, scored and
 * saved. openText builds the activity from a JSON topic and taps the first text, and it stores the
 * controller so tearDown can idle and destroy that activity. After a full run, the test reads the
 * saved TextAndListeningInfo through LitePal under a title id built from the download path plus
 * the topic and text ids. It also checks the recorded wav file and the started EvaluatingActivity.
 * Other tests cover the pause dialog, a line whose audio file is missing, and adding a tapped word
 * to the word book.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.iflytek.cloud.SpeechEvaluator;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.WebExplain;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vallatix.TestCourse;
import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;

@RunWith(RobolectricTestRunner.class)
public class TextAndListeningActivityTest {

    private static final String TOPIC = "{\"topicId\":3,\"topicTitle\":\"文本听力对照\",\"textList\":[{\"textId\":7,\"textTitle\":\"Greeting\","
            + "\"roleList\":[{\"roleId\":1,\"roleName\":\"Tom\",\"textId\":7},{\"roleId\":2,\"roleName\":\"Amy\",\"textId\":7}],"
            + "\"textSentenceList\":["
            + "{\"roleId\":1,\"sentenceContent\":\"Hello, Amy.\",\"sentenceTranslation\":\"你好，艾米。\",\"sentenceAudioUrl\":\"http://x/s1.mp3\",\"description\":[]},"
            + "{\"roleId\":2,\"sentenceContent\":\"Hi, Tom.\",\"sentenceTranslation\":\"嗨，汤姆。\",\"sentenceAudioUrl\":\"http://x/s2.mp3\",\"description\":[]},"
            + "{\"roleId\":1,\"sentenceContent\":\"How are you?\",\"sentenceTranslation\":\"你好吗？\",\"sentenceAudioUrl\":\"http://x/s3.mp3\",\"description\":[]}]}]}";

    /**
     * Set by openText; tearDown uses it, so every test here must call openText first.
     */
    private ActivityController<TextAndListeningActivity> controller;

    @After
    public void tearDown() {
        // Runs pending main-looper work before the lifecycle is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    private TextAndListeningActivity openText() throws Exception {
        Intent intent = TestCourse.intent(TextAndListeningActivity.class, TOPIC);
        controller = Robolectric.buildActivity(TextAndListeningActivity.class, intent).setup();
        TextAndListeningActivity a = controller.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The list must show the text's title before its row is clicked; position and id are both
        // 0.
        assertEquals("Greeting", ((TextView) list.getChildAt(0).findViewById(R.id.text_title_tv)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Rows in the container follow sentence order, so i indexes the sentences of the topic.
     */
    private static TextView sentence(TextAndListeningActivity a, int i) {
        View rows = a.findViewById(R.id.activity_main).findViewById(R.id.container_layout);
        return (TextView) ((android.view.ViewGroup) rows).getChildAt(i).findViewById(R.id.english_get_word_text_view);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherRolesPlayAndTheUsersLinesAreEvaluatedThenScoresAreShown() throws Exception {
        TextAndListeningActivity a = openText();
        // Each line is shown as the role name, " : ", then the sentence.
        assertEquals("Tom : Hello, Amy.", sentence(a, 0).getText().toString());

        // 更多 → 显示翻译
        click(a.findViewById(R.id.more_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.show_translation_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.translation_tv).getVisibility());

        click(a.findViewById(R.id.dropDownTriangle));
        // Role tags follow the role list order, so child 1 is Amy and child 0 is Tom.
        TextView amy = (TextView) ((android.view.ViewGroup) a.findViewById(R.id.flow_tag_layout)).getChildAt(1).findViewById(R.id.tv_tag);
        assertEquals("Amy", amy.getText().toString());
        click(amy);
        assertEquals("你选择了 [Amy]", ShadowToast.getTextOfLatestToast());
        // The toolbar is hidden once practice begins.
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        // Tom 的第一句自动播放，播完轮到 Amy：句子变绿，可以录音
        assertFalse(a.findViewById(R.id.record_iv).isEnabled());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(a.findViewById(R.id.record_iv).isEnabled());
        assertEquals(1, ((Spanned) sentence(a, 1).getText()).getSpans(0, 3, ForegroundColorSpan.class).length);

        click(a.findViewById(R.id.record_iv));
        // The heard text "Hi Tom" differs from the sentence, yet the stored record below keeps the
        // sentence text with the role prefix.
        SpeechEvaluator.hear("Hi Tom", 4.8f);
        shadowOf(Looper.getMainLooper()).idle();
        // Tom 的最后一句播完，练习完成
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("完成练习", ShadowToast.getTextOfLatestToast());

        // Built as the download path, "_3" for the topic id and "_7" for the text id.
        String titleId = intentPath(a) + "_3_7";
        TextAndListeningInfo saved = DataSupport.where("titleId = ?", titleId).findFirst(TextAndListeningInfo.class);
        List<TextAndListenFileRecordListBean> records = saved.getFileRecordList();
        // Only Amy's line was recorded, so there is exactly one record.
        assertEquals(1, records.size());
        assertEquals("Amy : Hi, Tom.", records.get(0).getReadText());
        assertEquals(0, records.get(0).getLevel());
        // The recording is stored under the topic and text id directories of the download path.
        assertTrue(new File(intentPath(a) + "/3/7/1.wav").exists());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluatingActivity.class.getName(), next.getComponent().getClassName());
        // The evaluation screen gets the same titleId that the record was saved under.
        assertEquals(titleId, next.getStringExtra("titleId"));
        // 回到课文列表
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Finishing the text marks its list row as completed.
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.text_state_tv)).getText().toString());
    }

    @Test
    public void pauseDialogRestartsTheTextOrQuitsToTheList() throws Exception {
        TextAndListeningActivity a = openText();
        click(a.findViewById(R.id.dropDownTriangle));
        click(((android.view.ViewGroup) a.findViewById(R.id.flow_tag_layout)).getChildAt(0).findViewById(R.id.tv_tag));
        // The bottom bar with the pause button appears once a role is picked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_layout).getVisibility());

        click(a.findViewById(R.id.start_or_pause_iv));
        // Restart goes back to role selection: toolbar and triangle are visible and the bottom bar
        // is hidden.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.restart_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dropDownTriangle).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_layout).getVisibility());

        click(a.findViewById(R.id.dropDownTriangle));
        click(((android.view.ViewGroup) a.findViewById(R.id.flow_tag_layout)).getChildAt(0).findViewById(R.id.tv_tag));
        // 重新开始后变绿的是新显示的句子
        assertEquals(1, ((Spanned) sentence(a, 0).getText()).getSpans(0, 3, ForegroundColorSpan.class).length);
        click(a.findViewById(R.id.start_or_pause_iv));
        // Quitting through the pause dialog returns to the list but leaves the text marked
        // incomplete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.quit_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals("未完成", ((TextView) list.getChildAt(0).findViewById(R.id.text_state_tv)).getText().toString());
    }

    @Test
    public void aMissingLineOfTheOtherRoleIsSkipped() throws Exception {
        TextAndListeningActivity a = openText();
        // The missing line's file is removed after the text is opened but before a role is picked.
        new File(intentPath(a) + "/audio/s1.mp3").delete();
        click(a.findViewById(R.id.dropDownTriangle));
        click(((android.view.ViewGroup) a.findViewById(R.id.flow_tag_layout)).getChildAt(1).findViewById(R.id.tv_tag));
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        // Tom 的第一句没有音频，直接轮到 Amy
        assertTrue(a.findViewById(R.id.record_iv).isEnabled());
        assertEquals(1, ((Spanned) sentence(a, 1).getText()).getSpans(0, 3, ForegroundColorSpan.class).length);
    }

    @Test
    public void aLookedUpWordGoesIntoTheWordBookOnce() throws Exception {
        // Registers a lookup result for "Hello" before the activity starts. It holds UK and US
        // phonetics, two explanations, one translation and one web explanation.
        Translator.answer("Hello", new Translate("həˈləʊ", "həˈloʊ", Arrays.asList("int. 喂；你好", "n. 表示问候"),
                Collections.singletonList("你好"), Collections.singletonList(new WebExplain("Hello Kitty", Collections.singletonList("凯蒂猫")))));
        TextAndListeningActivity a = openText();
        tapWord(sentence(a, 0), "Hello");
        View bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The bubble shows both phonetics with their labels, separated by four spaces, and the
        // first explanation on its own line.
        assertEquals("英[həˈləʊ]    美[həˈloʊ]", ((TextView) bubble.findViewById(R.id.speechPop)).getText().toString());
        assertEquals("int. 喂；你好", ((TextView) bubble.findViewById(R.id.explainPop1)).getText().toString());

        click(bubble.findViewById(R.id.wordCollectorPop));
        assertEquals("单词添加成功", ShadowToast.getTextOfLatestToast());
        // The second argument makes LitePal load the associated rows eagerly, so the web
        // explanations can be read.
        NewWordsSqlInfo word = DataSupport.where("query = ?", "Hello").findFirst(NewWordsSqlInfo.class, true);
        assertEquals(Arrays.asList("int. 喂；你好", "n. 表示问候"), word.getExplains());
        assertEquals("凯蒂猫", word.getWebExplains().get(0).getMeans().get(0));
        // A second add is refused with a toast, and the count below confirms there is still one
        // word.
        click(bubble.findViewById(R.id.wordCollectorPop));
        assertEquals("该单词已经存在生词本中", ShadowToast.getTextOfLatestToast());
        click(bubble.findViewById(R.id.detailedExplanationPop));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewEnglishWordsExplainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole word object as a serializable extra.
        assertEquals("Hello", ((NewWordsSqlInfo) detail.getSerializableExtra("newWordsInfo")).getQuery());

        // 点气泡外面关闭气泡；查不到的词不能加入生词本
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tapWord(sentence(a, 0), "Amy");
        bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // "Amy" has no registered answer, so the title shows the word followed by the
        // no-definition text, and the collector refuses it.
        assertEquals("Amy  暂无本词释义", ((TextView) bubble.findViewById(R.id.titlePop)).getText().toString());
        click(bubble.findViewById(R.id.wordCollectorPop));
        assertEquals("暂无本词释义", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataSupport.findAll(NewWordsSqlInfo.class).size());
    }

    /**
     * Finds the first occurrence of word, takes the ClickableSpan over its first character and
     * calls onClick directly. The word must occur in the text, otherwise start is -1 and no span
     * is found.
     */
    private static void tapWord(TextView tv, String word) {
        Spanned text = (Spanned) tv.getText();
        int start = text.toString().indexOf(word);
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(tv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The download directory that TestCourse put in the launch intent; saved files and the title
     * id are built from it.
     */
    private static String intentPath(TextAndListeningActivity a) {
        return a.getIntent().getStringExtra("download_file_path");
    }
}
