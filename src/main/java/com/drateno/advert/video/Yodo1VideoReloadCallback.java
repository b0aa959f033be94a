package com.drateno.advert.video;

/**
 * Handed to reloadVideoAdvert; video adapters report availability through videoAdvertIsLoaded.
 */
public interface Yodo1VideoReloadCallback {
}
