/*
 * Adapts the AdColony SDK to the video adapter base. onCreate copies the app and zone IDs from
 * online configuration into shared static fields, configures the SDK, builds the ad options and
 * registers a reward listener; reloadVideoAdvert then requests an ad with those options. The
 * listener's fill handler stores the ad and raises the available flag that showVideoAdvert and
 * videoAdvertIsLoaded read. Reload results go to the reload callback as 1 or 0, and opening and
 * reward outcomes go to the video callback as events 4, 5 and 0.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.adcolony.AdConfigAdcolony;
import com.drateno.advert.plugin.adcolony.AdvertCoreAdcolony;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapteradcolony extends AdVideoAdapterBase {

    /**
     * Built in onCreate only when an ID is configured, and reused by every ad request.
     */
    private AdColonyAdOptions ad_options;
    /**
     * Last filled ad; replaced on each fill and kept after it is shown.
     */
    private AdColonyInterstitial ad;
    private Yodo1VideoReloadCallback reloadCallback;
    private Yodo1VideoCallback videoCallback;

    /**
     * True from a fill until the next show attempt; videoAdvertIsLoaded returns it directly.
     */
    private boolean available = false;

    public AdvertAdapteradcolony() {

    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        AdvertCoreAdcolony.getInstance().validateAds(activity);
    }
    @Override
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback callback) {
        // Stored first so the error below and the later open and reward events reach this caller.
        this.videoCallback = callback;
        YLog.w("Advert Adcolony   showVideoAdvert ");
        if (available) {
            ad.show();
        } else {
            // Error code 2 with a fixed message when no filled ad is waiting.
            videoCallback.onAdError(2, "\u672a\u6210\u529f\u9884\u52a0\u8f7d", getAdvertCode());
        }

        // Cleared after every attempt, shown or not, so a second show needs a new fill.
        available = false;
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback) {
        this.reloadCallback = callback;
        YLog.w("Advert Adcolony   reloadVideoAdvert ");
        // Nothing is requested, and no result is reported, when both IDs are empty.
        if (TextUtils.isEmpty(AdConfigAdcolony.APP_ID) && TextUtils.isEmpty(AdConfigAdcolony.ZONE_ID)) {
            YLog.d("Advert Adcolony   APP_ID和ZONE_ID  为null");
        } else {
           // Requests only if no ad is held or the held one has expired; otherwise the call
           // returns without invoking the reload callback.
           if(ad == null||ad.isExpired()){
               AdColony.requestInterstitial(AdConfigAdcolony.ZONE_ID, listener, ad_options);
            }

        }
    }



    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return available;
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public String getAdvertCode() {
        return "AdColony";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Overwrites the shared static config with the online values on each onCreate, so the ID
        // check in reloadVideoAdvert sees them.
        AdConfigAdcolony.APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "AdColony", "ad_adcolony_app_id");
        AdConfigAdcolony.ZONE_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "AdColony", "ad_adcolony_zone_id");
        if (TextUtils.isEmpty(AdConfigAdcolony.APP_ID) && TextUtils.isEmpty(AdConfigAdcolony.ZONE_ID)) {
            YLog.d("Advert Adcolony   APP_ID和ZONE_ID  为null");
        } else {
            AdColonyAppOptions app_options = new AdColonyAppOptions().setUserID("unique_user_id");
            AdColony.configure(activity, app_options, AdConfigAdcolony.APP_ID, AdConfigAdcolony.ZONE_ID);
            AdColonyUserMetadata metadata = new AdColonyUserMetadata().setUserAge(26).setUserEducation("bachelors_degree").setUserGender("male");
            // Confirmation and results dialogs are turned off, and these options ride along with
            // each later request.
            ad_options = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false).setUserMetadata(metadata);
            // The reward listener is registered with the SDK as a whole and forwards to whichever
            // video callback the last show stored.
            AdColony.setRewardListener(new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward adColonyReward) {
                    YLog.i("Advert Adcolony onReward");
                    if (videoCallback != null) {
                        // A successful reward sends event 5 then event 0; an unsuccessful one
                        // sends only 0, so event 0 arrives on every reward callback.
                        if (adColonyReward.success()) {
                            videoCallback.onEvent(5, getAdvertCode());
                            videoCallback.onEvent(0, getAdvertCode());
                        } else {
                            videoCallback.onEvent(0, getAdvertCode());
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }



    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    /**
     * Passed only by reloadVideoAdvert, which assigns reloadCallback before each request, so the
     * fill handlers call it without a null check.
     */
    private AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            // Store and use this ad object to show the ad when ready
            ad = adColonyInterstitial;
            available = true;
            YLog.i("Advert Adcolony onRequestFilled");
            reloadCallback.onResult(1, getAdvertCode());
        }

        // An unfilled request leaves available unchanged and reports result 0.
        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            //	Ad request was not filled
            YLog.i("Advert Adcolony onRequestNotFilled");
            reloadCallback.onResult(0, getAdvertCode());
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            //	Ad opened
            YLog.i("Advert Adcolony onOpened");
            if(videoCallback!=null){
                // Opening is reported as event 4, the same code the Chartboost adapter sends on
                // display.
                videoCallback.onEvent(4, getAdvertCode());

            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // Only logs; a stale ad is caught by the isExpired check in reloadVideoAdvert.
            YLog.i("Advert Adcolony onExpiring");

        }
    };
}
