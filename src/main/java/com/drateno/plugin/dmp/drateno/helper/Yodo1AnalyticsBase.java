/*
 * Each subclass passes a source name that picks its database file and tags its batches, so helpers
 * never share rows. Events are stored as JSON text rows with autoincrement ids. upload reads every
 * row in id order and posts them as one batch. Only on a 2xx reply does it delete the rows up to
 * the last id it read. open must run, through initSDK or onResume, before record, upload or close
 * touch the store.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drateno.plugin.dmp.drateno.utils.Yodo1CommonUtil;
import com.drateno.sdk.kit.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The record-and-upload work of the analytics helpers: each records its events in its own SQLite
 * event store and uploads them in one batch to Yodo1AnalyticsConfig.UPLOAD_URL, deleting them once
 * the server accepts the batch.
 */
public abstract class Yodo1AnalyticsBase {

    /**
     * Names both the database file and the source field of each batch.
     */
    private final String source;
    /**
     * Null until open runs.
     */
    private EventStore store;
    /**
     * Sent with each batch; null sends none.
     */
    protected String appKey;

    protected Yodo1AnalyticsBase(String source) {
        this.source = source;
    }

    protected void open(Activity activity) {
        // Uses the application context, so the store keeps no reference to the activity. For
        // source ga the file is yodo1_analytics_ga.db.
        store = new EventStore(activity.getApplicationContext(), "yodo1_analytics_" + source + ".db");
    }

    public void onResume(Activity activity) {
        // Opens the store only if nothing opened it before, so repeated resumes reuse one store.
        if (store == null) {
            open(activity);
        }
    }

    public void onEvent(String event, HashMap<String, Object> map) {
        // Uses the static Yodo1AnalyticsManage.sessionid as it stands at the moment of the call.
        record(Yodo1AnalyticsManage.sessionid, event, map);
    }

    protected void record(String sessionid, String event, Map<String, Object> params) {
        try {
            JSONObject data = new JSONObject();
            data.put("event", event);
            data.put("sessionid", sessionid);
            // Time of recording in epoch milliseconds, not the time of upload.
            data.put("time", Yodo1CommonUtil.getUTCTime());
            // Copies the map into JSON now, so later changes to the caller's map do not reach this
            // row.
            data.put("params", new JSONObject(params));
            ContentValues values = new ContentValues();
            values.put("data", data.toString());
            // The whole event is stored as text, so the table keeps the same shape when events
            // gain fields.
            store.getWritableDatabase().insert("events", null, values);
        } catch (JSONException e) {
            // A JSON error drops only this event and logs it; the caller sees no error.
            YLog.e("analytics " + source + " could not record " + event + ": " + e);
        }
    }

    protected void close() {
        store.close();
    }

    /**
     * Uploads the events that the given helper recorded, off the calling thread.
     */
    public void Update(final Yodo1AnalyticsBase helper) {
        // Runs the upload of the helper passed in, which need not be this one, on a new thread for
        // every call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                helper.upload();
            }
        }).start();
    }

    private void upload() {
        JSONArray events = new JSONArray();
        // Stays -1 when the table is empty, and the check below uses that to skip the post.
        long lastId = -1;
        // Ordering by _id makes the last row read the one with the highest id, so the delete below
        // covers exactly the rows that were sent.
        try (Cursor cursor = store.getReadableDatabase().query("events", new String[]{"_id", "data"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                // A row that does not parse throws JSONException, which ends the upload and keeps
                // every row.
                events.put(new JSONObject(cursor.getString(1)));
            }
            if (lastId < 0) {
                return;
            }
            // For source drateno with two rows, the body is
            // {"source":"drateno","appkey":<key>,"events":[<row 1>,<row 2>]}.
            JSONObject batch = new JSONObject().put("source", source).put("appkey", appKey).put("events", events);
            // The URL is read at every upload, so a change applies from the next batch on.
            HttpURLConnection connection = (HttpURLConnection) new URL(Yodo1AnalyticsConfig.UPLOAD_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division maps any status from 200 to 299 to 2. Any other status, including a
            // redirect, keeps the rows.
            if (code / 100 == 2) {
                // Example: rows 1 to 3 are sent and row 4 is recorded during the post. lastId is
                // 3, so row 4 stays for the next upload.
                store.getWritableDatabase().delete("events", "_id <= ?", new String[]{String.valueOf(lastId)});
                YLog.i("analytics " + source + " uploaded " + events.length() + " events");
            } else {
                YLog.w("analytics " + source + " upload refused with " + code + ", events kept");
            }
        } catch (IOException | JSONException e) {
            // Network or parse failures leave every row in place, and the next upload resends them
            // together with newer rows.
            YLog.w("analytics " + source + " upload failed, events kept: " + e);
        }
    }

    /**
     * Version 1 with an empty onUpgrade: the schema is created but never migrated.
     */
    private static class EventStore extends SQLiteOpenHelper {
        EventStore(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when getReadableDatabase or getWritableDatabase first finds no database
            // file.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
