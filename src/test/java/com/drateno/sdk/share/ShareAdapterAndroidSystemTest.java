/*
 * Robolectric tests of ShareAdapterAndroidSystem.shareTo, one share target at a time. Each test
 * marks packages as installed through the shadow package manager and passes a ChannelShareInfo. It
 * then checks the intent the activity started, the latest toast and the strings the callback
 * recorded. A recorded result of code 1 comes with an empty message and an intent, and code 2 with
 * "The app is not installed" and, for a missing app, no intent at all.
 */
package com.drateno.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterAndroidSystemTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShareAdapterAndroidSystem adapter = new ShareAdapterAndroidSystem();
    private final List<String> results = new ArrayList<>();
    /**
     * Joins code, message and type with single spaces, so an empty message leaves two spaces, as
     * in "1  Yodo1SNSTypeWeixinContacts".
     */
    private final Yodo1ShareCallback callback = (code, msg, type) -> results.add(code + " " + msg + " " + type);

    /**
     * Registers only a package name with no activities, which is enough for the package to count
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private ChannelShareInfo info(String imgPath) {
        ChannelShareInfo info = new ChannelShareInfo();
        info.setImgPath(imgPath);
        info.setShareTitle("Peck It Up");
        info.setShareText("I scored 1200!");
        return info;
    }

    /**
     * The three bytes don't matter; only the path score.png under the files dir is used.
     */
    private String image() throws Exception {
        File image = new File(activity.getFilesDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        return image.getPath();
    }

    @Test
    public void sharesImageToWechatContacts() throws Exception {
        install("com.tencent.mm");
        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeWeixinContacts, info(image()), callback);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("1  Yodo1SNSTypeWeixinContacts"), results);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), intent.getComponent());
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.parse("content://com.drateno.PeckItUp.fileprovider/files/score.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Peck It Up", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 1200!", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void uninstalledAppGetsNoIntent() {
        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeTwitter, info(null), callback);
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeFacebook, info(null), callback);
        assertEquals("Please install Facebook first", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("2 The app is not installed Yodo1SNSTypeTwitter", "2 The app is not installed Yodo1SNSTypeFacebook"), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingShareActivityReportsFailure() {
        install("com.tencent.mm");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. Since install() declares no activities, the start fails and code 2 is
        // expected.
        shadowOf(activity.getApplication()).checkActivities(true);
        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeWeixinMoments, info(null), callback);
        assertEquals(List.of("2 The app is not installed Yodo1SNSTypeWeixinMoments"), results);
    }

    @Test
    public void weiboGetsRawUriAndQqTextOnly() throws Exception {
        install("com.sina.weibo");
        install("com.tencent.mobileqq");
        String path = image();
        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeSinaWeibo, info(path), callback);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals(Uri.parse(path), weibo.getParcelableExtra(Intent.EXTRA_STREAM));

        adapter.shareTo(activity, Yodo1SNSType.Yodo1SNSTypeTencentQQ, info(null), callback);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("text/*", qq.getType());
        assertNull(qq.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
