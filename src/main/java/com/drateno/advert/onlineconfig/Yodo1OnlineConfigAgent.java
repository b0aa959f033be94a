/*
 * Holds one parsed JSON config in a static field, which init replaces and getKeyConfigParam reads.
 * init must therefore run before any adapter reads its keys; until then every lookup yields "". A
 * lookup walks type name, then platform, then key, and stops at the first level that is missing.
 */
package com.drateno.advert.onlineconfig;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Ad network keys from the online config the app ships in assets/online_config.json, laid out as
 * {advert type: {platform: {key: value}}}.
 */
public class Yodo1OnlineConfigAgent {

    public enum AdvertType {
        Platform_InterstitialAd,
        Platform_VideoAd
    }

    private static JSONObject config = new JSONObject();

    /**
     * Loads the shipped config; the code that starts the SDK calls it once.
     */
    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("online_config.json")) {
            // The \A delimiter makes next() return the whole stream as a single token.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // On failure the previous config stays in place, so lookups keep returning whatever
            // was loaded earlier.
            YLog.e("Yodo1OnlineConfigAgent init failed: " + e);
        }
    }

    /**
     * Returns "" when the config holds no such key.
     */
    public static String getKeyConfigParam(AdvertType type, String platform, String key) {
        JSONObject platforms = config.optJSONObject(type.name());
        JSONObject keys = platforms == null ? null : platforms.optJSONObject(platform);
        return keys == null ? "" : keys.optString(key, "");
    }
}
