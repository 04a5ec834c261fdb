/*
 * Builds a temporary course folder named ID_unzip holding the ID.txt course JSON plus audio and
 * pic subfolders. It writes one file for each audio or picture URL found in the topic JSON. Audio
 * files are registered with ShadowMediaPlayer at 500 ms so playback completes under Robolectric,
 * and pictures get a small embedded PNG. The JSON is then read back with MyUtils and TrainingInfo.
 * The first topic and the folder names go into the Intent extras the exercise activities read.
 */
package vallatix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vallatix.bean.TrainingInfo;
import vallatix.utils.MyUtils;

/**
 * Writes a small unzipped course (as DownloadListFragment leaves it) around one topic of
 * topicList, parses it as the app does and returns the Intent MainActivityList would start.
 */
public final class TestCourse {

    public static final String ID = "25";
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", Base64.DEFAULT);
    private static final Pattern URL = Pattern.compile("\"\\w*(AudioUrl|PicUrl)\\w*\"\\s*:\\s*\"([^\"]+)\"");

    private TestCourse() {
    }

    /** Course folder with {@code topicJson} as its only topic; audio plays 500 ms under ShadowMediaPlayer. */
    public static Intent intent(Class<?> activity, String topicJson) throws IOException {
        // A fresh temp directory per call keeps courses from different tests apart.
        File unzip = new File(Files.createTempDirectory("course").toFile(), ID + "_unzip");
        File audio = new File(unzip, "audio");
        File pic = new File(unzip, "pic");
        audio.mkdirs();
        pic.mkdirs();
        // audioUrlName and picUrlName name the subfolders created above, so the extras point at
        // where the files are written.
        String json = "{\"resourceId\":0,\"levelCode\":\"L1\",\"audioUrlName\":\"audio\",\"picUrlName\":\"pic\",\"topicList\":[" + topicJson + "]}";
        write(new File(unzip, ID + ".txt"), json.getBytes(StandardCharsets.UTF_8));
        Matcher m = URL.matcher(topicJson);
        while (m.find()) {
            String name = m.group(2).substring(m.group(2).lastIndexOf('/') + 1);
            if (m.group(1).equals("PicUrl")) {
                write(new File(pic, name), PNG);
            } else {
                File f = new File(audio, name);
                // The file only needs to exist; ShadowMediaPlayer plays the registered MediaInfo
                // of 500 ms rather than decoding it.
                write(f, new byte[]{'R', 'I', 'F', 'F'});
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
            }
        }
        // 与 DownloadListFragment / MainActivityList 相同的读取方式
        TrainingInfo info = TrainingInfo.objectFromData(MyUtils.getFileFromSD(unzip + "/" + ID + ".txt"));
        List<TrainingInfo.TopicListBean> topics = info.getTopicList();
        Bundle bundle = new Bundle();
        // Only the first topic is passed, matching the one-topic course written above.
        bundle.putSerializable("download_file_info", topics.get(0));
        bundle.putString("download_file_path", unzip.getAbsolutePath());
        bundle.putString("download_audio_path", info.getAudioUrlName());
        bundle.putString("download_pic_path", info.getPicUrlName());
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(bundle);
    }

    private static void write(File f, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }
}
