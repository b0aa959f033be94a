/*
 * Runs four jobs in turn on one Robolectric activity. Analytics events are recorded and uploaded
 * to a local AnalyticsServer, a Chartboost interstitial is reloaded and shown twice, an AdColony
 * video is reloaded and shown, and two system shares are made. The online config, ANDROID_ID and
 * UPLOAD_URL are set before anything reads them. Every callback only prints its arguments, so the
 * output lists results in the order the adapters report them.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import analyticsserver.AnalyticsServer;

import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.channel.AdvertAdapterchartboost;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.channel.AdvertAdapteradcolony;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsConfig;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.sdk.share.ShareAdapterAndroidSystem;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

/**
 * Does the part of the game and the SDK core that load these plug-ins, under Robolectric, and
 * prints what each job gives back. Started by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it is live before any ad
        // or share uses it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fixes ANDROID_ID in Robolectric's settings store, so code that reads the device id
        // through Settings.Secure gets the same value on every run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e7b4d5a60");
        // Loaded before any adapter is created, since AdvertCoreChartboost.init reads the
        // Chartboost ids from this config.
        Yodo1OnlineConfigAgent.init(activity);
        AnalyticsServer server = AnalyticsServer.start();
        // upload() reads UPLOAD_URL each time it runs, so setting it before initSDK sends every
        // batch to the local server.
        Yodo1AnalyticsConfig.UPLOAD_URL = server.url();

        System.out.println("== analytics");
        Yodo1AnalyticsManage analytics = Yodo1AnalyticsManage.getInstance();
        analytics.initSDK(activity, "peckitup-app-key");
        analytics.onResume(activity);
        // This is the static session id that Yodo1AnalyticsBase.onEvent puts on each row it
        // records.
        System.out.println("session " + Yodo1AnalyticsManage.sessionid);
        HashMap<String, Object> level = new HashMap<>();
        level.put("level", 3);
        analytics.onEvent("level_start", level);
        // The same map is extended, so level_end carries both level and score.
        level.put("score", 1200);
        analytics.onEvent("level_end", level);
        // the launch event is recorded 1 s after resume, the first upload 5 s after it
        for (int i = 0; i < 100 && server.received().size() < 2; i++) {
            // idleFor advances the paused main looper's clock so tasks posted there with a delay
            // run. The sleep gives the upload threads, which run outside the looper, real time to
            // post. The wait ends after two batches arrive, or after at most 100 rounds, which is
            // 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (String batch : server.received()) {
            System.out.println("upload " + batch);
        }
        analytics.onPause(activity);
        analytics.onDestroy();
        server.stop();

        System.out.println("== chartboost");
        AdvertAdapterchartboost chartboost = new AdvertAdapterchartboost();
        chartboost.onCreate(activity);
        // The reload reports through this lambda, and the loaded check that follows shows whether
        // an ad is now cached.
        chartboost.reloadInterstitialAdvert(activity, (result, code) -> System.out.println("reload " + code + " " + result));
        System.out.println("loaded " + chartboost.interstitialAdvertIsLoaded(activity));
        Yodo1InterstitialCallback showCallback = new Yodo1InterstitialCallback() {
            @Override
            public void onAdError(int code, String msg, String advertCode) {
                System.out.println("show error " + advertCode + " " + code + " " + msg);
            }

            @Override
            public void onEvent(int event, String advertCode) {
                System.out.println("show event " + advertCode + " " + event);
            }
        };
        // The first show uses the cached ad. The second finds none and reports onAdError code 2,
        // the same sequence that cachedAdIsShownOnce asserts.
        chartboost.showIntersititalAdvert(activity, showCallback);
        chartboost.showIntersititalAdvert(activity, showCallback);

        System.out.println("== adcolony");
        AdvertAdapteradcolony adcolony = new AdvertAdapteradcolony();
        adcolony.onCreate(activity);
        adcolony.reloadVideoAdvert(activity, (result, code) -> System.out.println("reload " + code + " " + result));
        System.out.println("loaded " + adcolony.videoAdvertIsLoaded(activity));
        // A filled video reports open 4, then reward 5, then close 0, as eachShowNeedsAFreshFill
        // expects.
        adcolony.showVideoAdvert(activity, new Yodo1VideoCallback() {
            @Override
            public void onAdError(int code, String msg, String advertCode) {
                System.out.println("video error " + advertCode + " " + code + " " + msg);
            }

            @Override
            public void onEvent(int event, String advertCode) {
                System.out.println("video event " + advertCode + " " + event);
            }
        });

        System.out.println("== share");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package in Robolectric's package manager, so it is reported as installed
        // during the shares below.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        File image = new File(activity.getFilesDir(), "score.png");
        // Writes a few bytes so that the image path names a real, non-empty file.
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ChannelShareInfo info = new ChannelShareInfo();
        info.setImgPath(image.getPath());
        info.setShareTitle("Peck It Up");
        info.setShareText("I scored 1200!");
        ShareAdapterAndroidSystem share = new ShareAdapterAndroidSystem();
        share.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeWeixinContacts, info, (code, msg, type) -> System.out.println("share " + type + " " + code + " " + msg));
        // getNextStartedActivity returns the oldest intent the activity started and removes it
        // from the queue, so each call below sees one share. It returns null when no intent is
        // pending.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        System.out.println("intent " + sent + " " + sent.getExtras());
        share.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeTwitter, info, (code, msg, type) -> System.out.println("share " + type + " " + code + " " + msg));
        // Prints null if the Yodo1SNSTypeTwitter share started no activity.
        System.out.println("intent " + shadowOf(activity).getNextStartedActivity());
    }
}
