// Stand-in for the AdColony ad SDK, which is not available here: only the members this project
// calls. It plays no real video; a request for a configured zone is filled at once, and showing an
// ad opens it and grants its reward.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static final Set<String> zones = new HashSet<>();
    static AdColonyRewardListener rewardListener;

    /**
     * The activity, options and app id are ignored and true is always returned, while AdColony
     * returns false when configuring fails.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (zones.contains(zoneId)) {
            listener.onRequestFilled(new AdColonyInterstitial(listener));
        } else {
            listener.onRequestNotFilled(new AdColonyZone());
        }
        return true;
    }
}
