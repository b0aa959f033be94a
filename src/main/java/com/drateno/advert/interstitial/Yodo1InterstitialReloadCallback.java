/*
 * Called back with the reload result and the adapter's code.
 */
package com.drateno.advert.interstitial;

/**
 * Reload result: 1 when an ad is cached, 0 when the load failed.
 */
public interface Yodo1InterstitialReloadCallback {
    void onResult(int result, String advertCode);
}
