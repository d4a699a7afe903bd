/*
 * Checks where the application's config comes from at launch: a local HTTP server that serves
 * SERVED, an unreachable server, a stored config while offline, and a stored config saved less
 * than 12 hours ago. setUp starts the server on a free port and points the "url_data" system
 * property at it, so every launch in these tests sees that base URL. The requests counter shows
 * whether the app asked the server at all. tearDown ends the activity before it stops the server.
 */
package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.PreferenceConstant;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * Its publisher differs from both the stored value ("Stored+Publisher") and the default
     * ("Demo+Publisher"), so each test can tell which source won; the served test expects an
     * update prompt once this arrives.
     */
    private static final String SERVED = "{\"isShowInterstitial\":true,\"isShowBanner\":true,"
            + "\"likeApp\":\"served.app\",\"publisher\":\"Served+Publisher\",\"versionApp\":7}";

    private ActivityController<MainActivity> controller;
    private HttpServer server;
    /**
     * AtomicInteger because the HttpServer handler runs on the server's thread while the test
     * reads the count on its own thread.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress
        // when the URL is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/config.json", exchange -> {
            requests.incrementAndGet();
            byte[] body = SERVED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base must be set before any launch, because the config is fetched during startup;
        // the handler above answers at config.json under this base.
        System.setProperty("url_data", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        TestHelper.finish(controller);
        server.stop(0);
    }

    /**
     * init runs before every access, so the helper also works before the app has launched, as
     * storeConfig needs in the offline test.
     */
    private static SharedPreferencesManager prefs() {
        SharedPreferencesManager.init(RuntimeEnvironment.getApplication());
        return SharedPreferencesManager.getInstance();
    }

    /**
     * Seeds a saved config and its save time. Time 0 is far outside the 12-hour window, while the
     * 11-hour test passes now minus 11 hours.
     */
    private static void storeConfig(long time) {
        prefs().putValue(PreferenceConstant.KEY_CONFIG, Config.newBuilder().publisher("Stored+Publisher").build());
        prefs().putValue(PreferenceConstant.TIME, time);
    }

    @Test
    public void servedConfigIsDeliveredSavedWithItsTimeAndAsksForUpdate() {
        long before = System.currentTimeMillis();
        controller = TestHelper.launch();

        assertEquals("Served+Publisher", MyApplication.getInstance().getConfig().getPublisher());
        assertEquals("Served+Publisher", prefs().getValue(PreferenceConstant.KEY_CONFIG, Config.class).getPublisher());
        // A saved time no earlier than the moment before launch shows it was written during this
        // launch.
        assertTrue(prefs().getValue(PreferenceConstant.TIME, Long.class) >= before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update new version!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverDownGivesDefaultConfigAndSavesNothing() throws Exception {
        // With the prepared server stopped and url_data moved to a port with no listener, the
        // request fails.
        server.stop(0);
        TestHelper.noConfigServer();
        controller = TestHelper.launch();

        assertEquals("Demo+Publisher", MyApplication.getInstance().getConfig().getPublisher());
        // A failed fetch stores nothing: there is no saved config, and TIME reads back as 0.
        assertNull(prefs().getValue(PreferenceConstant.KEY_CONFIG, Config.class));
        assertEquals(0L, (long) prefs().getValue(PreferenceConstant.TIME, Long.class));
        // The default config brings no update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineGivesStoredConfigWithoutRequest() {
        storeConfig(0);
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection. Because storeConfig(0) made the
        // save old, only the missing network explains why no request reaches the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller = TestHelper.launch();

        assertEquals("Stored+Publisher", MyApplication.getInstance().getConfig().getPublisher());
        assertEquals(0, requests.get());
    }

    @Test
    public void within12HoursOfASaveNoRequestIsMade() {
        // 11 * 3600 * 1000 = 39,600,000 ms, an hour inside the 12-hour window; the server is
        // running, yet it must get no request.
        storeConfig(System.currentTimeMillis() - 11 * 3600 * 1000L);
        controller = TestHelper.launch();

        assertEquals("Stored+Publisher", MyApplication.getInstance().getConfig().getPublisher());
        assertEquals(0, requests.get());
    }
}
