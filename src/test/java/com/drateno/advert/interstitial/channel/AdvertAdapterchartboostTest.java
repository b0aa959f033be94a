/*
 * Exercises AdvertAdapterchartboost under Robolectric. Every callback is recorded as a string in
 * results, so a test can compare a whole sequence at once. Setup loads the shipped online config
 * and then calls onCreate before each test.
 */
package com.drateno.advert.interstitial.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.chartboost.AdConfigChartboost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterchartboostTest {
    /**
     * JUnit creates a new instance for each test, so the activity, adapter and results list are
     * fresh every time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdvertAdapterchartboost adapter = new AdvertAdapterchartboost();
    private final List<String> results = new ArrayList<>();
    private final Yodo1InterstitialReloadCallback reload = (result, advertCode) -> results.add("reload " + result);
    private final Yodo1InterstitialCallback show = new Yodo1InterstitialCallback() {
        @Override
        public void onAdError(int code, String msg, String advertCode) {
            // Error strings include the message and advert code, so the expected lists pin the
            // exact error text.
            results.add("error " + code + " " + msg + " " + advertCode);
        }

        @Override
        public void onEvent(int event, String advertCode) {
            results.add("event " + event);
        }
    };

    @Before
    public void create() {
        Yodo1OnlineConfigAgent.init(activity);
        adapter.onCreate(activity);
    }

    @Test
    public void cachedAdIsShownOnce() {
        adapter.reloadInterstitialAdvert(activity, reload);
        assertTrue(adapter.interstitialAdvertIsLoaded(activity));
        adapter.showIntersititalAdvert(activity, show);
        adapter.showIntersititalAdvert(activity, show);
        // One cached ad gives one show: display 4 and close 0 on the first call, then onAdError
        // code 2 on the second.
        assertEquals(List.of("reload 1", "event 4", "event 0", "error 2 未成功预加载 Chartboost"), results);
    }

    @Test
    public void failedLoadAndEmptyIds() {
        // A reload after onDestroy reports 0, and a reload after a new onCreate reports 1 again.
        adapter.onDestroy(activity);
        adapter.reloadInterstitialAdvert(activity, reload);
        adapter.onCreate(activity);
        adapter.reloadInterstitialAdvert(activity, reload);
        // With both ids blank, the next reload logs no callback at all, as the expected list
        // shows.
        AdConfigChartboost.CHARTBOOST_APP_ID = "";
        AdConfigChartboost.CHARTBOOST_SIGNATURE_ID = "";
        adapter.reloadInterstitialAdvert(activity, reload);
        // Although the earlier reload reported 1, nothing counts as loaded after the reload with
        // blank ids.
        assertFalse(adapter.interstitialAdvertIsLoaded(activity));
        adapter.showIntersititalAdvert(activity, show);
        // The show then fails with code 2 and the appid message.
        assertEquals(List.of("reload 0", "reload 1", "error 2 Chartboost  appid  is null Chartboost"), results);
    }
}
