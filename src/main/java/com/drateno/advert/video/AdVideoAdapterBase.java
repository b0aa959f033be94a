/*
 * Contract for video ad network adapters, parallel to the interstitial one: the SDK core forwards
 * lifecycle calls, requests a fill, checks readiness and shows. AdvertAdapteradcolonyTest shows
 * that one show uses up a fill. After a show, videoAdvertIsLoaded is false until another reload.
 */
package com.drateno.advert.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * A video ad network as the SDK core drives it: lifecycle, reload, show.
 */
public abstract class AdVideoAdapterBase {

    public abstract String getAdvertCode();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void validateAdsAdapter(Activity activity);

    /**
     * The result arrives through Yodo1VideoReloadCallback, not as a return value.
     */
    public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);
}
