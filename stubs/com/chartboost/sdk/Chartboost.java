// Stand-in for the Chartboost ad SDK, which is not available here: only the members this project
// calls. It shows no real ad; an interstitial counts as cached once requested after a start with an
// app id, and as shown and closed at once.
package com.chartboost.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate;
    private static String appId;
    private static final Set<String> cached = new HashSet<>();

    /**
     * The signature is ignored here, while Chartboost uses it with the app id to authenticate.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onResume(Activity activity) {
        // nothing on screen to resume
    }

    public static void onPause(Activity activity) {
        // nothing on screen to pause
    }

    /** Ends the session: cached ads are dropped and the SDK must be started again. */
    public static void onDestroy(Activity activity) {
        appId = null;
        cached.clear();
    }

    public static void cacheInterstitial(String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        } else {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        // An uncached location gives nothing here, while Chartboost fetches an ad and then shows
        // it.
        if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            cached.remove(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }
}
