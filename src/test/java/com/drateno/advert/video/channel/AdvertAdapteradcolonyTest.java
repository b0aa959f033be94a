/*
 * Exercises AdvertAdapteradcolony under Robolectric, logging callbacks into one list the same way
 * as the Chartboost test. It covers two full fill-and-show cycles, a show with no fill, a failed
 * reward, and reloads with empty ids and with an unknown zone.
 */
package com.drateno.advert.video.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.adcolony.AdConfigAdcolony;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapteradcolonyTest {
    /**
     * JUnit creates a new instance for each test, so these fields are fresh in every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdvertAdapteradcolony adapter = new AdvertAdapteradcolony();
    private final List<String> results = new ArrayList<>();
    private final Yodo1VideoReloadCallback reload = (result, advertCode) -> results.add("reload " + result);
    private final Yodo1VideoCallback show = new Yodo1VideoCallback() {
        @Override
        public void onAdError(int code, String msg, String advertCode) {
            results.add("error " + code + " " + msg + " " + advertCode);
        }

        @Override
        public void onEvent(int event, String advertCode) {
            results.add("event " + event);
        }
    };

    @Before
    public void create() {
        // The config is loaded before onCreate, the same order ReadmeExample uses.
        Yodo1OnlineConfigAgent.init(activity);
        adapter.onCreate(activity);
    }

    @Test
    public void eachShowNeedsAFreshFill() {
        adapter.reloadVideoAdvert(activity, reload);
        assertTrue(adapter.videoAdvertIsLoaded(activity));
        adapter.showVideoAdvert(activity, show);
        // A show uses up the fill, so readiness stays false until the next reload.
        assertFalse(adapter.videoAdvertIsLoaded(activity));
        adapter.reloadVideoAdvert(activity, reload);
        adapter.showVideoAdvert(activity, show);
        // Each cycle logs reload 1, then open 4, reward 5 and close 0.
        assertEquals(List.of("reload 1", "event 4", "event 5", "event 0", "reload 1", "event 4", "event 5", "event 0"), results);
    }

    @Test
    public void unfilledShowFailedRewardAndEmptyIds() throws Exception {
        // A show with no reload before it reports error 2 and no open event.
        adapter.showVideoAdvert(activity, show);
        // Reads AdColony's static rewardListener by reflection so the test can fire a reward by
        // hand; the field name must match the AdColony class on the classpath.
        Field listener = AdColony.class.getDeclaredField("rewardListener");
        listener.setAccessible(true);
        ((AdColonyRewardListener) listener.get(null)).onReward(new AdColonyReward(false));
        // A reward with success false still produces close 0, and no reward event 5.
        assertEquals(List.of("error 2 未成功预加载 AdColony", "event 0"), results);

        // Both ids are emptied so the reload below runs with no ids.
        AdConfigAdcolony.APP_ID = "";
        AdConfigAdcolony.ZONE_ID = "";
        adapter.reloadVideoAdvert(activity, reload);
        assertFalse(adapter.videoAdvertIsLoaded(activity));

        // Sets only ZONE_ID, leaving APP_ID empty from the step above.
        AdConfigAdcolony.ZONE_ID = "unknown-zone";
        adapter.reloadVideoAdvert(activity, reload);
        // The two reloads together log only one reload 0.
        assertEquals(List.of("error 2 未成功预加载 AdColony", "event 0", "reload 0"), results);
    }
}
