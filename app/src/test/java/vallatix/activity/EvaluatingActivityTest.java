package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;

@RunWith(RobolectricTestRunner.class)
public class EvaluatingActivityTest {

    /**
     * A four-byte stub is enough for the file to exist. ShadowMediaPlayer is given a 500 ms
     * duration with no prepare delay, so each recording ends after 500 ms of looper time.
     */
    private static String wav(File dir, String name) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        return f.getAbsolutePath();
    }

    @Test
    public void showsEachSentenceWithItsLevelAndPlaysTheRecordings() throws Exception {
        File dir = Files.createTempDirectory("records").toFile();
        // Level 0 shows icon_level_level_a and level 3 shows icon_level_level_d, as asserted
        // below.
        List<TextAndListenFileRecordListBean> records = new ArrayList<>(Arrays.asList(
                new TextAndListenFileRecordListBean("Tom : Hello.", 0, wav(dir, "0.wav")),
                new TextAndListenFileRecordListBean("Amy : Hi, Tom.", 3, wav(dir, "1.wav"))));
        // The records are saved before the info that lists them.
        DataSupport.saveAll(records);
        TextAndListeningInfo info = new TextAndListeningInfo();
        info.setTitleId("course_1_7");
        info.setIsComplete(true);
        info.setFileRecordList(records);
        info.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluatingActivity.class).putExtra("titleId", "course_1_7");
        EvaluatingActivity a = Robolectric.buildActivity(EvaluatingActivity.class, intent).setup().get();
        assertEquals("结果测评", ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listview);
        // 两个表头之后是每句的等级
        assertEquals(4, list.getChildCount());
        assertEquals("Tom : Hello.", ((TextView) list.getChildAt(2).findViewById(R.id.evaluatingContent_tv)).getText().toString());
        assertEquals(R.mipmap.icon_level_level_a, level(list, 2));
        assertEquals("Amy : Hi, Tom.", ((TextView) list.getChildAt(3).findViewById(R.id.evaluatingContent_tv)).getText().toString());
        assertEquals(R.mipmap.icon_level_level_d, level(list, 3));

        // 表头按钮连续播放全部录音，播完恢复
        ImageView playAll = (ImageView) list.getChildAt(0).findViewById(R.id.iv_img);
        playAll.performClick();
        // At 700 ms the first 500 ms recording has ended and the second is playing, so the play
        // icon is shown while playing.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_film_play, shadowOf(playAll.getDrawable()).getCreatedFromResId());
        // At 1200 ms both recordings have ended, so the icon is back to pause.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_film_pause, shadowOf(playAll.getDrawable()).getCreatedFromResId());

        // 再播一遍，第二句播放时点表头按钮即停止
        playAll.performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // A tap during the second recording stops at once, and the extra 700 ms does not restart
        // it.
        playAll.performClick();
        assertEquals(R.mipmap.icon_film_pause, shadowOf(playAll.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_film_pause, shadowOf(playAll.getDrawable()).getCreatedFromResId());

        // 录音文件不在了
        new File(records.get(1).getPath()).delete();
        list.performItemClick(list.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
    }

    private static int level(ListView list, int row) {
        ImageView iv = (ImageView) list.getChildAt(row).findViewById(R.id.letter_icon_iv);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }
}
