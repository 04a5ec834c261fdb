/*
 * Drives the RTC adapter through init, join, publish, remote publish and subscribe, and records
 * each observer callback as a short tag in one list. After each step the main looper is idled so
 * that queued work runs before the next call. The first test checks the exact order of the tags
 * and then the adapter's flags. The second checks that a room map without video_codec still joins.
 */
package com.baijiayun.bjyrtcengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcsdk.SFUSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BJYRtcAdapterTest {

    /**
     * A fresh test instance is made per test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Each callback appends a tag, and the order of the tags is what the first test asserts.
     */
    private final BJYRtcEventObserver observer = new BJYRtcEventObserver() {
        @Override
        public void onEngineReady() {
            heard.add("ready");
        }

        @Override
        public void onJoinedRoom(int sessionType) {
            heard.add("joined " + sessionType);
        }

        @Override
        public void onLocalPublished(int sessionType) {
            heard.add("published " + sessionType);
        }

        @Override
        public void onRemotePublished(String uid, boolean hasAudio, boolean hasVideo, int sessionType) {
            heard.add("remote " + uid);
        }

        @Override
        public void onRemoteSubscribed(String uid, int sessionType) {
            heard.add("subscribed " + uid);
        }

        @Override
        public void onOccurError(BJYRtcErrors error) {
            heard.add("error " + error);
        }
    };

    /** 引擎那一方：初始化、进房、推流、订阅并播放远端流 */
    @Test
    public void engineJoinsPublishesAndSubscribes() {
        BJYRtcAdapter adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        adapter.initEngine(Collections.<String, Object>emptyMap());
        adapter.setRtcEngineObserver(observer);
        idle();
        // Publishing before joining is expected to report error NULL_OBJECTS, which is why that
        // tag comes second in the expected list.
        adapter.publish(true, true); // 还没进房

        Map<String, Object> room = new HashMap<>();
        room.put("token", "tk");
        room.put("roomid", "r1");
        room.put("uid", "u1");
        room.put("username", "小明");
        room.put("usernumber", "1001");
        room.put("video_codec", "VP8");
        // joinRoom returns 0 when the join is accepted.
        assertEquals(0, adapter.joinRoom(room));
        idle();
        adapter.publish(true, true);
        idle();
        // remotePublish is called statically on SFUSession to announce streams in room r1, both a
        // stream from another user and one from this user.
        SFUSession.remotePublish("r1", "u2", true, true);
        // Only "remote u2" appears in the expected list, so a stream published under this
        // adapter's own uid must not be reported as remote.
        SFUSession.remotePublish("r1", "u1", true, true); // 自己的流
        idle();
        // A remote stream counts as active only after it is subscribed.
        assertFalse(adapter.getRemoteStreamStatus("u2", 0));
        adapter.subscribe("u2", true, true, 0);
        idle();
        adapter.play("u2", adapter.createVideoCanvas(false), 0);

        assertEquals("[ready, error NULL_OBJECTS, joined 0, published 0, remote u2, subscribed u2]", heard.toString());
        assertTrue(adapter.isPublished());
        assertTrue(adapter.isVideoAttached());
        assertTrue(adapter.getRemoteStreamStatus("u2", 0));
        // A second join while already in the room returns -1.
        assertEquals(-1, adapter.joinRoom(room)); // 已在房间里
        adapter.dispose();
    }

    /** 房间信息里没有 video_codec 也要能进房 */
    @Test
    public void joinsRoomWithoutVideoCodec() {
        BJYRtcAdapter adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        adapter.initEngine(Collections.<String, Object>emptyMap());
        adapter.setRtcEngineObserver(observer);
        idle();

        Map<String, Object> room = new HashMap<>();
        room.put("token", "tk");
        room.put("roomid", "r1");
        room.put("uid", "u1");
        room.put("username", "小明");
        room.put("usernumber", "1001");
        adapter.joinRoom(room);
        idle();

        // The list is the failure message, so a failed run shows which callbacks did arrive.
        assertTrue(heard.toString(), heard.contains("joined 0"));
        adapter.dispose();
    }

    /**
     * Runs every task queued on the main looper, so callbacks posted there reach the observer
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
