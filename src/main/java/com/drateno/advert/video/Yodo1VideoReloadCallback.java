/*
 * Called back with the fill result and the adapter's code.
 */
package com.drateno.advert.video;

/**
 * Reload result: 1 when the request is filled, 0 when it is not.
 */
public interface Yodo1VideoReloadCallback {
    void onResult(int result, String advertCode);
}
