/*
 * Robolectric tests for the new-words book screen. Each test stores words through the models' own
 * save(), builds the book activity, and drives its RecyclerView rows, the explanation show/hide
 * toggle and the title-bar back button. It then rebuilds the explanation activity from the Intent
 * the book recorded as started. The single controller field always points at the activity that is
 * live, so tearDown destroys whichever one a test ended on. Click helpers idle the main looper so
 * work posted by a click has run before views are read.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;

@RunWith(RobolectricTestRunner.class)
public class NewEnglishWordsActivityTest {

    /**
     * Holds the activity currently under test; openBook and the tests reassign it when they switch
     * from the book to the explanation page, so tearDown destroys only the one held last.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        // Drains tasks still posted on the main looper while the activity is resumed, before the
        // lifecycle is taken down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /** A word as TextAndListeningFragment adds it to the book from a YouDao lookup. */
    private static void save(String query, String uk, String us, String explain, String translation, NewWordsWebExplain web) {
        // Builds a word with one explanation and one translation at most; the tests use it to seed
        // the book before the activity reads it.
        NewWordsSqlInfo info = new NewWordsSqlInfo();
        info.setQuery(query);
        info.setUkPhonetic(uk);
        info.setUsPhonetic(us);
        // A null explanation or translation is stored as an empty list rather than null, which is
        // how the pear entry ends up with no Chinese line and empty explanation text.
        info.setExplains(explain == null ? Collections.<String>emptyList() : Collections.singletonList(explain));
        info.setTranslations(translation == null ? Collections.<String>emptyList() : Collections.singletonList(translation));
        // The web explanation is saved as its own row before it is attached to the word and the
        // word is saved; passing null stores a word without one.
        if (web != null) {
            web.save();
            info.setWebExplains(Collections.singletonList(web));
        }
        info.save();
    }

    /**
     * Finds a TextView by id under the given view and returns its text; a missing id fails with a
     * NullPointerException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets handlers, fragment transactions and other work the click posted
     * finish before the caller asserts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the eye icon's drawable was created from, so tests can tell the show
     * and hide mipmaps apart.
     */
    private static int eye(View root) {
        return shadowOf(((ImageView) root.findViewById(R.id.show_new_words_explain_iv)).getDrawable()).getCreatedFromResId();
    }

    private NewEnglishWordsActivity openBook() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets work it posted run before rows are read.
        ActivityController<NewEnglishWordsActivity> c = Robolectric.buildActivity(NewEnglishWordsActivity.class).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void savedWordsAreListedAndOpenTheirExplanationAndYouDaoDetail() {
        NewWordsWebExplain web = new NewWordsWebExplain();
        web.setKey("apple pie");
        web.setMeans(Arrays.asList("苹果派", "家常菜"));
        save("apple", "ˈæpl", "ˈæpəl", "n. 苹果", "苹果", web);
        save("pear", null, null, null, null, null);

        NewEnglishWordsActivity book = openBook();
        assertEquals("生词本", text(book.getWindow().getDecorView(), R.id.titlebar_title_tv));
        RecyclerView list = (RecyclerView) book.findViewById(R.id.new_english_words_list);
        // Two saved words give two rows. The apple row's Chinese line is the translation followed
        // by a space, and the pear row, which has no translation, hides that line completely.
        assertEquals(2, list.getChildCount());
        assertEquals("apple", text(list.getChildAt(0), R.id.new_words_en_tv));
        assertEquals("苹果 ", text(list.getChildAt(0), R.id.new_words_zh_tv));
        assertEquals("pear", text(list.getChildAt(1), R.id.new_words_en_tv));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.new_words_zh_tv).getVisibility());

        // 单词详情：释义先盖着，点眼睛显示，再点又盖上
        click(list.getChildAt(0));
        // getRootView returns the root of the detail view's window, and eye() and text() search
        // the whole tree from there.
        View detail = book.findViewById(R.id.show_new_words_explain_layout).getRootView();
        View explain = book.findViewById(R.id.new_words_explain_layout);
        assertEquals(View.GONE, explain.getVisibility());
        click(book.findViewById(R.id.show_new_words_explain_layout));
        assertEquals(View.VISIBLE, explain.getVisibility());
        assertEquals(R.mipmap.icon_eye_show, eye(detail));
        // Each explanation entry is written followed by a newline, so the single entry reads back
        // with a trailing \n.
        assertEquals("n. 苹果\n", text(detail, R.id.new_words_explain_tv));
        click(book.findViewById(R.id.show_new_words_explain_layout));
        assertEquals(View.GONE, explain.getVisibility());
        assertEquals(R.mipmap.icon_eye_hide, eye(detail));

        // 有道详解
        click(book.findViewById(R.id.show_youdao_layout));
        // The book does not really start the page under Robolectric; the shadow records the
        // Intent, which is then used to build NewEnglishWordsExplainActivity directly.
        Intent youdao = shadowOf(book).getNextStartedActivity();
        assertEquals(NewEnglishWordsExplainActivity.class.getName(), youdao.getComponent().getClassName());
        // The book is destroyed before the controller field is pointed at the new activity,
        // because tearDown destroys only the one held last.
        controller.pause().stop().destroy();
        ActivityController<NewEnglishWordsExplainActivity> c = Robolectric.buildActivity(NewEnglishWordsExplainActivity.class, youdao).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        View page = c.get().getWindow().getDecorView();
        assertEquals("单词详解", text(page, R.id.titlebar_title_tv));
        assertEquals("apple", text(page, R.id.new_words_en_tv));
        // Each phonetic is shown after its accent prefix and a space.
        assertEquals("英 ˈæpl", text(page, R.id.new_words_voice_uk_tv));
        assertEquals("美 ˈæpəl", text(page, R.id.new_words_voice_us_tv));
        assertEquals("n. 苹果\n", text(page, R.id.new_words_explain_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.new_words_explain_web_tv).getVisibility());
        // The web section shows a header line, then one line per web explanation: its key, a
        // space, and its means joined with ';'.
        assertEquals("拓展 \napple pie 苹果派;家常菜\n", text(page, R.id.new_words_explain_web_tv));
        click(page.findViewById(R.id.titlebar_back_iv));
        // The back arrow finishes the explanation page.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void wordWithoutYouDaoExtrasShowsNoneAndBackLeavesDetailThenBook() {
        // Only a bare word is stored, so the detail Intent carries no phonetics, explanations or
        // web entries.
        save("pear", null, null, null, null, null);
        NewEnglishWordsActivity book = openBook();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.new_english_words_list);
        click(list.getChildAt(0));
        click(book.findViewById(R.id.show_youdao_layout));
        // The Intent is captured here, before the back presses, and replayed after the book is
        // torn down.
        Intent youdao = shadowOf(book).getNextStartedActivity();

        // 返回：先关详情回到列表，再返回关闭生词本
        click(book.findViewById(R.id.titlebar_back_iv));
        // After the first back the detail view is no longer in the hierarchy and the activity
        // stays open; only the second back finishes it.
        assertNull(book.findViewById(R.id.show_new_words_explain_layout));
        assertFalse(book.isFinishing());
        click(book.findViewById(R.id.titlebar_back_iv));
        assertTrue(book.isFinishing());

        controller.pause().stop().destroy();
        ActivityController<NewEnglishWordsExplainActivity> c = Robolectric.buildActivity(NewEnglishWordsExplainActivity.class, youdao).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        View page = c.get().getWindow().getDecorView();
        assertEquals("pear", text(page, R.id.new_words_en_tv));
        // With no phonetic the UK line is empty, without its prefix. An empty explanation list
        // leaves the text empty and hides the web section.
        assertEquals("", text(page, R.id.new_words_voice_uk_tv));
        assertEquals("", text(page, R.id.new_words_explain_tv));
        assertEquals(View.GONE, page.findViewById(R.id.new_words_explain_web_tv).getVisibility());
    }
}
