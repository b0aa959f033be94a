/*
 * Returns the ANDROID_ID as Settings.Secure stores it; ReadmeExample fixes that value before
 * anything reads it.
 */
package com.drateno.plugin.dmp.drateno.utils;

import android.content.Context;
import android.provider.Settings;

public class Yodo1DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
