/*
 * Robolectric tests of MyUtils and of two SharedPreferencesUtil classes, one from vallatix.utils
 * and one from the imported package, using the test application context. Project and lesson rows
 * are saved with LitePal before MyUtils.saveProjectState rewrites their states, and are then
 * reloaded with their lessons. Other tests cover word-index splitting, a typed list round trip
 * through preferences, score-to-level mapping, second-to-clock formatting and clearing the login
 * data.
 */
package vallatix.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vallatix.bean.WordInfo;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    /**
     * Saves each lesson, numbered "<code>-<i>" in vararg order, before saving the project that
     * links them, so the association is stored with the project.
     */
    private static ClassInfoData saveProject(String code, int projectState, int... lessonStates) {
        ArrayList<DownListInfoData> lessons = new ArrayList<>();
        for (int i = 0; i < lessonStates.length; i++) {
            DownListInfoData lesson = new DownListInfoData();
            lesson.setNumber(code + "-" + i);
            lesson.setProjectCode(code);
            lesson.setState(lessonStates[i]);
            lesson.save();
            lessons.add(lesson);
        }
        ClassInfoData project = new ClassInfoData();
        project.setProjectCode(code);
        project.setProjectState(projectState);
        project.setTotalNumber(lessons.size());
        project.setCourseBeanList(lessons);
        project.save();
        return project;
    }

    @Test
    public void saveProjectStatePausesRunningDownloadsAndKeepsTheOthers() {
        // P1 starts with project state 1 and lesson states 0, 1, 2, 4, 5; P2 starts with state 0
        // and lessons 4, 3.
        saveProject("P1", 1, 0, 1, 2, 4, 5);
        saveProject("P2", 0, 4, 3);

        MyUtils.saveProjectState();

        // The true flag loads the associated lessons eagerly; without it getCourseBeanList would
        // not be filled.
        ClassInfoData p1 = DataSupport.where("projectCode = ?", "P1").findFirst(ClassInfoData.class, true);
        assertEquals(0, p1.getProjectState());
        // Every lesson state except 4 is rewritten to 3, so 0, 1, 2, 4, 5 becomes 3, 3, 3, 4, 3.
        int[] expected = {3, 3, 3, 4, 3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], p1.getCourseBeanList().get(i).getState());
        }
        ClassInfoData p2 = DataSupport.where("projectCode = ?", "P2").findFirst(ClassInfoData.class, true);
        assertEquals(0, p2.getProjectState());
        assertEquals(4, p2.getCourseBeanList().get(0).getState());
        assertEquals(3, p2.getCourseBeanList().get(1).getState());
    }

    @Test
    public void englishWordIndicesSkipSpacesAndPunctuation() {
        // Mixes a comma, an exclamation mark, a double space and a full-width question mark. Each
        // returned start and end is checked as a substring range, so end is exclusive.
        String s = "Hi, Tom!  How are you？";
        List<WordInfo> words = MyUtils.getEnglishWordIndices(s);
        String[] expected = {"Hi", "Tom", "How", "are", "you"};
        assertEquals(expected.length, words.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], s.substring(words.get(i).getStart(), words.get(i).getEnd()));
        }
        // 末尾没有标点的单词也计入
        List<WordInfo> last = MyUtils.getEnglishWordIndices("good morning");
        assertEquals("morning", "good morning".substring(last.get(1).getStart(), last.get(1).getEnd()));
    }

    @Test
    public void aStoredListReadsBackAsItsOwnType() {
        Context context = RuntimeEnvironment.getApplication();
        // The Class argument lets the stored list come back as WordInfo objects; WordInfo(3, 7)
        // must read back with end 7.
        vallatix.utils.SharedPreferencesUtil.setTClassDataList(context, "words", Collections.singletonList(new WordInfo(3, 7)));
        WordInfo word = vallatix.utils.SharedPreferencesUtil.getTClassDataList(context, "words", WordInfo.class).get(0);
        assertEquals(7, word.getEnd());
    }

    @Test
    public void levelByScoreAndSecondsAsClock() {
        // 5.0 maps to 0, and each half-point step down raises the level by one, down to 3 at 3.5.
        assertEquals(0, MyUtils.getLevelByScore(5.0f));
        assertEquals(1, MyUtils.getLevelByScore(4.5f));
        assertEquals(2, MyUtils.getLevelByScore(4.0f));
        assertEquals(3, MyUtils.getLevelByScore(3.5f));

        assertEquals("00:00:00", MyUtils.changeSecond(0));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, zero-padded to two digits each.
        assertEquals("01:02:05", MyUtils.changeSecond(3725));
    }

    @Test
    public void clearSharedPreferenceDataLogsOutButKeepsGuideFlag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setStringValue(context, "username", "13800000000");
        SharedPreferencesUtil.setString(context, "loginToken", "tok");
        SharedPreferencesUtil.setString(context, "loginData", "{}");
        SharedPreferencesUtil.setString(context, "guideFlg", "1");

        MyUtils.clearSharedPreferenceData(context);

        // The cleared keys read back as "" even with a null default, so they are stored as empty
        // strings rather than removed.
        assertEquals("", SharedPreferencesUtil.getStringValue(context, "username", null));
        assertEquals("", SharedPreferencesUtil.getString(context, "loginToken", null));
        assertEquals("", SharedPreferencesUtil.getString(context, "loginData", null));
        // Clearing also writes a shortLoginInfo JSON that keeps guideFlg "1" and blanks
        // loginToken.
        JSONObject shortLogin = new JSONObject(SharedPreferencesUtil.getString(context, "shortLoginInfo", ""));
        assertEquals("1", shortLogin.getString("guideFlg"));
        assertEquals("", shortLogin.getString("loginToken"));
    }
}
