/*
 * Robolectric tests that run Yodo1AnalyticsManage through init, resume, event logging and upload
 * against a local AnalyticsServer. Before each test, start() uses reflection to clear the static
 * instance and yodo1Cache, fixes ANDROID_ID and points UPLOAD_URL at a server on a new port, so
 * getInstance builds a fresh manager. A test calls initSDK, then resume(), then logs events. It
 * then forces an upload with upload() and checks the bodies the server received and the rows left
 * in each source's SQLite file via stored(). stop() pauses the manager before it stops the server.
 */
package com.drateno.plugin.dmp.drateno.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import analyticsserver.AnalyticsServer;

import com.drateno.sdk.kit.Yodo1Cache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Yodo1AnalyticsManageTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private AnalyticsServer server;
    private Yodo1AnalyticsManage manage;

    /**
     * Callers pass null as the target to get and set, which works only because the fields read
     * this way are static.
     */
    private static Field field(String name) throws Exception {
        Field field = Yodo1AnalyticsManage.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Before
    public void start() throws Exception {
        // a new process: no manager and no cache yet
        field("instance").set(null, null);
        field("yodo1Cache").set(null, null);
        // The session id is expected to start with this value, as
        // sessionEventsAreUploadedAndDeleted asserts.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        server = AnalyticsServer.start();
        // Each server gets a new port, so the URL is reset for every test and again after any
        // restart, as in failedUploadIsKept.
        Yodo1AnalyticsConfig.UPLOAD_URL = server.url();
        manage = Yodo1AnalyticsManage.getInstance();
    }

    @After
    public void stop() {
        manage.onPause(activity);
        server.stop();
    }

    /**
     * onResume returns before its timers exist, so this polls the static refreshTimer every 10 ms
     * until it is set; there is no time limit.
     */
    private void resume() throws Exception {
        manage.onResume(activity);
        // the timers start on a thread of their own
        while (field("refreshTimer").get(null) == null) {
            Thread.sleep(10);
        }
    }

    /**
     * Forces an upload instead of waiting for a timer: the message is handled once the main looper
     * is idled. The HTTP post finishes on another thread, so the server is polled up to 200 × 25
     * ms = 5 s. With batches 0 the loop condition is false at once, so it only asserts that
     * nothing arrived.
     */
    private void upload(AnalyticsServer to, int batches) throws Exception {
        manage.handler.sendEmptyMessage(manage.WHAT_UPDATE);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && to.received().size() < batches; i++) {
            Thread.sleep(25);
        }
        assertEquals(batches, to.received().size());
    }

    private long stored(String source) {
        // Each source has its own file, for example yodo1_analytics_drateno.db for "drateno", so a
        // source whose file was never created makes the open fail.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("yodo1_analytics_" + source + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "events");
        } finally {
            db.close();
        }
    }

    @Test
    public void sessionEventsAreUploadedAndDeleted() throws Exception {
        manage.initSDK(activity, "app-key");
        resume();
        String session = Yodo1AnalyticsManage.sessionid;
        assertTrue(session.startsWith("dev42"));
        // Runs the main-looper tasks that fall due within the next second, before level_start is
        // logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        manage.onEvent("level_start", params);
        // Two POST bodies are expected, one per source, and their order is not fixed, hence the
        // swap below.
        upload(server, 2);

        JSONObject drateno = new JSONObject(server.received().get(0));
        JSONObject ga = new JSONObject(server.received().get(1));
        // Makes sure drateno holds the batch whose source is "drateno" and ga holds the other one.
        if (ga.getString("source").equals("drateno")) {
            JSONObject swap = drateno;
            drateno = ga;
            ga = swap;
        }
        // Only the drateno batch carries the app key, and its events hold launch and then
        // level_start.
        assertEquals("app-key", drateno.getString("appkey"));
        assertFalse(ga.has("appkey"));
        JSONArray events = drateno.getJSONArray("events");
        assertEquals("launch", events.getJSONObject(0).getString("event"));
        assertEquals("level_start", events.getJSONObject(1).getString("event"));
        assertEquals(session, events.getJSONObject(1).getString("sessionid"));
        // The ga batch carries the params map, so the level 3 put above comes back as
        // params.level.
        assertEquals(3, ga.getJSONArray("events").getJSONObject(0).getJSONObject("params").getInt("level"));
        // Rows may be deleted a little after the server has the body, so both tables are polled
        // for up to 5 s until they are empty.
        for (int i = 0; i < 200 && stored("drateno") + stored("ga") > 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(0, stored("drateno") + stored("ga"));
    }

    @Test
    public void sessionContinuesWithinHalfAnHour() throws Exception {
        manage.initSDK(activity, "app-key");
        resume();
        String first = Yodo1AnalyticsManage.sessionid;
        manage.onPause(activity);
        resume();
        assertEquals(first, Yodo1AnalyticsManage.sessionid);
        manage.onPause(activity);
        // Backdates the stored terminal time by 31 × 60 × 1000 = 1,860,000 ms, just past half an
        // hour, so the next resume has to start a new session.
        Yodo1Cache.get(activity).putAESData("terminaltime", String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000));
        resume();
        assertNotEquals(first, Yodo1AnalyticsManage.sessionid);
    }

    @Test
    public void cacheOverTenMegabytesIsCleared() throws Exception {
        File big = new File(activity.getCacheDir(), "Yodo1Cache/big");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 11 × 1024 × 1024 = 11,534,336 bytes, over the ten megabytes in the test name;
            // initSDK is expected to delete the file.
            file.setLength(11 * 1024 * 1024);
        }
        manage.initSDK(activity, "app-key");
        assertFalse(big.exists());
    }

    @Test
    public void failedUploadIsKept() throws Exception {
        manage.initSDK(activity, "app-key");
        resume();
        manage.onEvent("level_start", new HashMap<>());
        // With the server stopped, upload(server, 0) only checks that no body reached it; the
        // sleep gives the failed request time to end.
        server.stop();
        upload(server, 0);
        Thread.sleep(200);
        server = AnalyticsServer.start();
        Yodo1AnalyticsConfig.UPLOAD_URL = server.url();
        // A new server on a new port must receive both batches, and the first must hold the
        // level_start logged before the failure.
        upload(server, 2);
        assertTrue(server.received().get(0).contains("level_start"));
    }
}
