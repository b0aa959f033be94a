/*
 * Adapts the Chartboost SDK to the interstitial adapter base: onCreate sets up the shared
 * Chartboost core and installs an anonymous delegate, reloadInterstitialAdvert asks the SDK to
 * cache an ad, and showIntersititalAdvert displays one only when the SDK reports it cached. Each
 * request method first stores the caller's callback in a field, and the delegate later reads those
 * fields, so events reach whichever callback was passed most recently. Cache outcomes go to the
 * reload callback as 1 or 0, while display, click and close go to the show callback as events 4, 2
 * and 0. Resume, pause and destroy are forwarded to the core singleton.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.plugin.chartboost.AdConfigChartboost;
import com.drateno.advert.plugin.chartboost.AdvertCoreChartboost;
import com.drateno.sdk.kit.YLog;

/**
 * Interstitial adapter that routes Chartboost interstitials through a single location and reports
 * results to the Drateno callbacks. The delegate is registered through a static setter, so the
 * adapter that last ran onCreate receives all Chartboost events.
 */
public class AdvertAdapterchartboost extends AdInterstitialAdapterBase {

    /**
     * Set by showIntersititalAdvert and read by the delegate's display, click and close handlers;
     * it is null until the first show, so those handlers check it before use.
     */
    private Yodo1InterstitialCallback interstitialCallback;
    /**
     * Set by reloadInterstitialAdvert; the cache success and failure handlers report to it and
     * skip reporting while it is still null.
     */
    private Yodo1InterstitialReloadCallback reloadCallback;

    @Override
    public String getAdvertCode() {
        // Passed with every callback and error so the receiver can tell which network produced the
        // result.
        return "Chartboost";
    }

    @Override
    public void onCreate(Activity activity) {
        // The delegate field is already non-null here even though it is declared at the end of the
        // class, because instance initializers run at construction before any method call.
        AdvertCoreChartboost.getInstance().init(activity);
        Chartboost.setDelegate(delegate);
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback) {
        // Stored before any check so both error paths below and the later delegate events go to
        // this caller's callback.
        interstitialCallback = callback;
        YLog.e("Chartboost showIntersititalAdvert, 展示");
        // Proceeds when at least one of the app ID or signature is non-empty, the same test that
        // reload and the loaded check write as a negated AND.
        if (!TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_APP_ID) || !TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_SIGNATURE_ID)) {
            // Shows only an ad the SDK already holds; without one it reports error code 2 rather
            // than starting a load.
            if (interstitialAdvertIsLoaded(activity)) {
                // The location string must match the one passed to cacheInterstitial and
                // hasInterstitial, or the cached ad is not the one shown.
                Chartboost.showInterstitial("Leaderboard");
            } else {
                YLog.e("Chartboost showIntersititalAdvert, 未成功预加载");
                interstitialCallback.onAdError(2, "未成功预加载", getAdvertCode());
            }
        } else {
            YLog.e("Chartboost  appid  is null");
            // Same error code 2 as the not-preloaded case, told apart only by its message.
            interstitialCallback.onAdError(2, "Chartboost  appid  is null", getAdvertCode());
        }
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback) {
        // Stored before caching because the outcome arrives later through didCacheInterstitial or
        // didFailToLoadInterstitial.
        this.reloadCallback = callback;
        // When both IDs are empty nothing is requested and the reload callback is never invoked,
        // so the caller gets no result for this attempt.
        if (!(TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_APP_ID) && TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_SIGNATURE_ID))) {
            Chartboost.cacheInterstitial("Leaderboard");
            YLog.e("Chartboost reloadInterstitialAdvert, 预加载");
        } else {
            YLog.e("Chartboost  appid  is null");
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        boolean result = false;
        if (!(TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_APP_ID) && TextUtils.isEmpty(AdConfigChartboost.CHARTBOOST_SIGNATURE_ID))) {
            // Returns false without asking the SDK when both IDs are empty.
            result = Chartboost.hasInterstitial("Leaderboard");
        } else {
            YLog.e("Chartboost  appid  is null");
        }
        return result;
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        AdvertCoreChartboost.getInstance().validateAdsAdapter(activity);
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Resume, pause and destroy forward to the core singleton; create-application, start, stop,
     * new-intent, activity-result and restart do nothing.
     */
    @Override
    public void onResume(Activity activity) {
        AdvertCoreChartboost.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdvertCoreChartboost.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AdvertCoreChartboost.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Only the interstitial handlers report outward; the MoreApps, click-record and rewarded video
     * handlers only log.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            YLog.e("Chartboost shouldRequestInterstitial, location = " + location);
            // Returning true lets the SDK go ahead with every interstitial request and display at
            // any location.
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            YLog.e("Chartboost shouldDisplayInterstitial, location = " + location);
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            YLog.e("Chartboost didCacheInterstitial, location = " + location);
            if (reloadCallback != null) {
                // Result 1 marks a cached ad; the failure handler below reports 0 to the same
                // callback.
                reloadCallback.onResult(1, getAdvertCode());
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            YLog.e("Chartboost didFailToLoadInterstitial, location = " + error.toString());
            if (reloadCallback != null) {
                reloadCallback.onResult(0, getAdvertCode());
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            // Dismiss only logs; the close handler below is the one that sends event 0, so the
            // caller gets a single close event.
            YLog.e("Chartboost didDismissInterstitial, location = " + location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            YLog.e("Chartboost didCloseInterstitial, location = " + location);
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void didClickInterstitial(String location) {
            YLog.e("Chartboost didClickInterstitial, location = " + location);
            if (interstitialCallback != null) {
                // A click is reported as event 2 to the show callback.
                interstitialCallback.onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void didDisplayInterstitial(String location) {
            YLog.e("Chartboost didDisplayInterstitial, location = " + location);
            if (interstitialCallback != null) {
                // Event 4 on display is the same code the AdColony adapter sends when its ad
                // opens.
                interstitialCallback.onEvent(4, getAdvertCode());
            }
        }

        // MoreApps

        @Override
        public boolean shouldRequestMoreApps(String location) {
            YLog.i("Chartboost shouldRequestMoreApps, location = " + location);
            // Returns true so the SDK may request and display MoreApps ads, although their
            // outcomes are only logged.
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            YLog.i("Chartboost shouldDisplayMoreApps, location = " + location);
            return true;
        }

        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            YLog.i("Chartboost didFailToLoadMoreApps, location = " + location);
        }

        @Override
        public void didCacheMoreApps(String location) {
            YLog.i("Chartboost didCacheMoreApps, location = " + location);
        }

        @Override
        public void didDismissMoreApps(String location) {
            YLog.i("Chartboost didDismissMoreApps, location = " + location);
        }

        @Override
        public void didCloseMoreApps(String location) {
            YLog.i("Chartboost didCloseMoreApps, location = " + location);
        }

        @Override
        public void didClickMoreApps(String location) {
            YLog.i("Chartboost didClickMoreApps, location = " + location);
        }

        @Override
        public void didDisplayMoreApps(String location) {
            YLog.i("Chartboost didDisplayMoreApps, location = " + location);
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            YLog.i("Chartboost didFailToRecordClick, error = " + error + ", uri = " + uri);
        }

        // Video

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            YLog.i("Chartboost shouldDisplayRewardedVideo, location = " + location);
            // Allows rewarded video display, but no video outcome below reaches a caller.
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            YLog.i("Chartboost didCacheRewardedVideo, location = " + location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            YLog.i("Chartboost didFailToLoadRewardedVideo, location = " + location + ", error = " + error);
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            YLog.i("Chartboost didDismissRewardedVideo, location = " + location);
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            YLog.i("Chartboost didCloseRewardedVideo, location = " + location);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            YLog.i("Chartboost didClickRewardedVideo, location = " + location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            YLog.i("Chartboost didCompleteRewardedVideo, location = " + location + ", reward = " + reward);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            YLog.i("Chartboost didDisplayRewardedVideo, location = " + location);
        }

        @Override
        public void willDisplayVideo(String location) {
            YLog.i("Chartboost willDisplayVideo, location = " + location);
        }
    };
}
