/*
 * Lazily created singleton that only logs whether each AdColony id is set, never the id values
 * themselves.
 */
package com.drateno.advert.plugin.adcolony;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

public class AdvertCoreAdcolony {

    private static AdvertCoreAdcolony instance = null;

    public static AdvertCoreAdcolony getInstance() {
        if (instance == null)
            instance = new AdvertCoreAdcolony();
        return instance;
    }

    public void validateAds(Activity activity) {
        // TextUtils.isEmpty treats null and "" alike as missing.
        YLog.i("Advert Adcolony validate: APP_ID " + (TextUtils.isEmpty(AdConfigAdcolony.APP_ID) ? "missing" : "set")
                + ", ZONE_ID " + (TextUtils.isEmpty(AdConfigAdcolony.ZONE_ID) ? "missing" : "set"));
    }
}
