/*
 * Lazily created singleton that copies the Chartboost ids from the online config into
 * AdConfigChartboost and starts the Chartboost SDK with them. It then forwards resume, pause and
 * destroy to Chartboost. init must follow Yodo1OnlineConfigAgent.init, because it reads the config
 * at the moment it runs.
 */
package com.drateno.advert.plugin.chartboost;

import android.app.Activity;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

public class AdvertCoreChartboost {

    private static AdvertCoreChartboost instance = null;

    public static AdvertCoreChartboost getInstance() {
        if (instance == null)
            instance = new AdvertCoreChartboost();
        return instance;
    }

    public void init(Activity activity) {
        // Each run overwrites any id set earlier, including one a test assigned.
        AdConfigChartboost.CHARTBOOST_APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Chartboost", "ad_chartboost_app_id");
        AdConfigChartboost.CHARTBOOST_SIGNATURE_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Chartboost", "ad_chartboost_signature_id");
        // The SDK start is skipped only when both ids are empty. If just one id is set, Chartboost
        // is started with the other one as "".
        if (TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_APP_ID) && TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_SIGNATURE_ID)) {
            YLog.d("Advert Chartboost   appid和signature  为null");
        } else {
            Chartboost.startWithAppId(activity, AdConfigChartboost.CHARTBOOST_APP_ID, AdConfigChartboost.CHARTBOOST_SIGNATURE_ID);
        }
    }

    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    public void validateAdsAdapter(Activity activity) {
        YLog.i("Advert Chartboost validate: app id " + (TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_APP_ID) ? "missing" : "set")
                + ", signature " + (TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_SIGNATURE_ID) ? "missing" : "set"));
    }
}
