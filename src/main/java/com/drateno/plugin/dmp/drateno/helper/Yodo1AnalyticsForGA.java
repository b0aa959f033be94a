/*
 * Singleton helper with source ga, whose rows live in yodo1_analytics_ga.db. initSDK opens its
 * store and onDestroy closes it.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;

/**
 * Game analytics: the game's events, uploaded with their session id.
 */
public class Yodo1AnalyticsForGA extends Yodo1AnalyticsBase {

    private static Yodo1AnalyticsForGA instance = null;

    public static Yodo1AnalyticsForGA getInstance() {
        if (instance == null)
            instance = new Yodo1AnalyticsForGA();
        return instance;
    }

    private Yodo1AnalyticsForGA() {
        super("ga");
    }

    /**
     * Unlike the drateno helper, it takes no app key.
     */
    public void initSDK(Activity activity) {
        open(activity);
    }

    public void onDestroy() {
        close();
    }
}
