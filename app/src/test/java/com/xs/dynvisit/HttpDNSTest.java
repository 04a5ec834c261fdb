/*
 * Checks HttpDNS endpoint discovery against a local SchoolServer. HttpDNS fetches
 * entry_param_config with the app key and stores the returned JSON in PreferencesManager. It then
 * health-checks the wss endpoints in list order. The server answers only /up/healthy_check, so the
 * first endpoint, down, fails and the listener must receive the address of the second. The
 * callback arrives off the test thread and is captured in an AtomicReference.
 */
package com.xs.dynvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.core.HttpDnsListener;
import com.core.sp.PreferencesManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDNSTest {

    private SchoolServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("rocky.server");
    }

    @Test
    public void keepsTheEndpointsAndChoosesTheFirstHealthyOne() throws Exception {
        String config = "{\"gingerEndpoints\":{\"wss\":[\"eval.example/down\",\"eval.example/up\"]}}";
        // Only the up endpoint is given a healthy_check answer, which forces HttpDNS to move past
        // the first entry.
        server = new SchoolServer().start().answer("/entry_param_config", config).answer("/up/healthy_check", "OK");
        System.setProperty("rocky.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<String> found = new AtomicReference<>();
        HttpDNS dns = new HttpDNS(app, "appKey1", "account1");
        dns.setHttpDnsListener(new HttpDnsListener() {
            @Override
            public void httpNdsDataSuccess(String ip) {
                found.set(ip);
            }

            @Override
            public void httpNdsDataFail() {
                // Writing "fail" instead of leaving null ends the wait loop at once and shows in
                // the assertion which path ran.
                found.set("fail");
            }
        });

        dns.getCurrentEvaluatingUrls();
        // This makes up to 300 passes of 10 ms, idling the main looper so that callbacks posted
        // there can reach the listener.
        for (int i = 0; i < 300 && found.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("127.0.0.1", found.get());
        assertTrue(server.received("/entry_param_config").contains("application_id=appKey1&client_type=app"));
        // The stored JSON must be byte-for-byte the server's reply.
        assertEquals(config, PreferencesManager.getInstance(app).readBasicUrlsJson());
        // 第一个健康检查不过，换下一个
        assertFalse(server.received("/down/healthy_check").isEmpty());
    }
}
