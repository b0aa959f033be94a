/*
 * Singleton helper with source drateno, so its rows live in yodo1_analytics_drateno.db. initSDK
 * stores the app key that every batch carries, then opens the store.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;

import java.util.HashMap;

/**
 * Drateno's own analytics: launch events and game events, uploaded with the app key.
 */
public class Yodo1AnalyticsForDrateno extends Yodo1AnalyticsBase {

    private static Yodo1AnalyticsForDrateno instance = null;

    public static Yodo1AnalyticsForDrateno getInstance() {
        if (instance == null)
            instance = new Yodo1AnalyticsForDrateno();
        return instance;
    }

    private Yodo1AnalyticsForDrateno() {
        super("drateno");
    }

    public void initSDK(Activity activity, String appKey) {
        this.appKey = appKey;
        open(activity);
    }

    /**
     * Records under the session id passed in, not the static one that onEvent uses, so a launch
     * row names the session it started along with the previous session and that session's
     * duration.
     */
    public void saveLaunchEvent(Activity activity, String sessionid, String lastSessionid, String lastDuration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lastsessionid", lastSessionid);
        params.put("lastduration", lastDuration);
        record(sessionid, "launch", params);
    }
}
