/*
 * Contract that every interstitial network adapter fulfils, so the SDK core can drive all networks
 * the same way. The core forwards the application and activity lifecycle, then asks for a reload,
 * checks whether an ad is ready and shows it. Results come back only through the callbacks passed
 * to reload and show, and each carries the adapter's advert code.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * An interstitial ad network as the SDK core drives it: lifecycle, reload, show.
 */
public abstract class AdInterstitialAdapterBase {

    /**
     * Passed as advertCode in every callback, which lets callers tell the networks apart.
     */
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
     * Reports through the callback, not through a return value.
     */
    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback);

    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    /**
     * Overrides must keep this spelling of the name.
     */
    public abstract void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback);
}
