/*
 * Opens the player activity with a local HTTP server as the backend, then moves to the page
 * showing more classes. It waits for that page's recommendation request, checks the exact query
 * sent and the two classes returned, and taps the first class. The tap must finish the activity
 * and start it again for room R5. The server address is passed through the rocky.server system
 * property, which is set in the constructor and cleared in tearDown.
 */
package com.raltanex.gensee.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.activities.GSPlayerActivityTest;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MoreClassesFragmentTest {

    /**
     * The request path whose received queries are read back.
     */
    private static final String RECOMMEND = "/rockyApp_api/openClassRecommendApi/getRecommend";
    private final SchoolServer server;
    private ActivityController<GSPlayerActivity> controller;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    public MoreClassesFragmentTest() throws Exception {
        server = new SchoolServer().start();
        System.setProperty("rocky.server", server.url());
    }

    @After
    public void tearDown() {
        // The activity is shut down before the property is cleared and the server stopped, so
        // nothing runs against a server that is gone.
        controller.pause().stop().destroy();
        System.clearProperty("rocky.server");
        server.stop();
    }

    @Test
    public void recommendIsAskedForAndAClassTapReentersTheRoom() throws Exception {
        // goLive comes from GSPlayerActivityTest and builds the launch intent for room R5.
        controller = Robolectric.buildActivity(GSPlayerActivity.class, GSPlayerActivityTest.goLive("R5", -1)).setup();
        GSPlayerActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // 列表里是写死的外网图片：不加载
        Glide.with(a).pauseRequests();
        ((ViewPager) a.findViewById(R.id.vp_gs_player)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The request is sent off the main thread, so this polls up to 100 times at 50 ms each,
        // about five seconds, until the server has seen it.
        for (int i = 0; i < 100 && server.received(RECOMMEND).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The exact query string, including its empty parameters and parameter order, is checked.
        assertEquals("teacherReommendCode=&teacherLimit=&videoRecommendCode=D013007&vedioLimit=4&recommendLimit=5"
                + "&recommendCode=D013001&channelCode=25", server.received(RECOMMEND).get(0));

        GridView grid = a.findViewById(R.id.gridv_classesMore);
        // The grid holds two classes taken from the server's reply.
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping position 0 goes through the grid's item-click listener without a real view.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must close this activity and start the player again with R5 in both extras.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GSPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R5", ((LiveBean) next.getSerializableExtra("liveBean")).getRoomNumber());
        assertEquals("R5", ((GSInitInfo) next.getSerializableExtra("gsinit")).getRoomNumber());
    }
}
