/*
 * Receives the outcome of one show call, with each report tagged by the adapter's code.
 */
package com.drateno.advert.interstitial;

/**
 * Show results: onAdError with code 2 when nothing can be shown; onEvent 4 on display, 2 on click,
 * 0 on close.
 */
public interface Yodo1InterstitialCallback {
    void onAdError(int code, String msg, String advertCode);

    void onEvent(int event, String advertCode);
}
