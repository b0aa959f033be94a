/*
 * Mutable static upload target; ReadmeExample replaces it with its local server before any upload
 * runs.
 */
package com.drateno.plugin.dmp.drateno.helper;

public class Yodo1AnalyticsConfig {
    /**
     * Where the analytics helpers upload their recorded events.
     */
    public static String UPLOAD_URL = "http://localhost:8090/analytics/events";
}
