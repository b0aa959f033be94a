/*
 * Static Chartboost ids; AdvertCoreChartboost.init fills them from the online config, and later
 * calls read them.
 */
package com.drateno.advert.plugin.chartboost;

public class AdConfigChartboost {
    public static String CHARTBOOST_APP_ID = "";
    public static String CHARTBOOST_SIGNATURE_ID = "";
}
