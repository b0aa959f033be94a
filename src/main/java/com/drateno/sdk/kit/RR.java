/*
 * Uses the context's package name, so lookups find the host app's strings. An unknown name gives
 * id 0, and getString throws for it.
 */
package com.drateno.sdk.kit;

import android.content.Context;

/**
 * Looks up the app's resources by name, so library code needs no R class of the app.
 */
public class RR {
    public static String stringTo(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
