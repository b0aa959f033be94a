/*
 * Static AdColony ids shared by the adapter code; the tests set them directly to force reload
 * failures.
 */
package com.drateno.advert.plugin.adcolony;

public class AdConfigAdcolony {
    public static String APP_ID = "";
    public static String ZONE_ID = "";
}
