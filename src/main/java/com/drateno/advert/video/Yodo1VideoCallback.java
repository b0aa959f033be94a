/*
 * A successful show reports open, reward and close in that order, as the adapter tests expect.
 */
package com.drateno.advert.video;

/**
 * Show results: onAdError with code 2 when nothing can be shown; onEvent 4 on open, 5 on a
 * successful reward, 0 on close.
 */
public interface Yodo1VideoCallback {
    void onAdError(int code, String msg, String advertCode);

    void onEvent(int event, String advertCode);
}
