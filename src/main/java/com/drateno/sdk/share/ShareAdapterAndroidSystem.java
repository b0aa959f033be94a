/*
 * Shares a title, text and optional image with another installed app through an ACTION_SEND
 * intent. shareTo stores the callback and sends each supported type to a method that names a
 * target package, and for two types also a target activity. Each of these methods checks that the
 * package is installed; if not, it reports failure and shows a toast, and otherwise it calls
 * share. share builds the intent, attaches the image as a stream when the path is an existing
 * file, starts the activity, and reports code 1 on success or code 2 with a message on failure.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;
import java.util.List;

public class ShareAdapterAndroidSystem extends ShareAdapterBase {
    private Yodo1ShareCallback callback;
    /**
     * This flag is set by two of the share methods just before they call share, which reads it and
     * clears it.
     */
    private boolean isShareUri = false;
    /**
     * Holds the stream uri of the most recent share that had an image; it is overwritten on each
     * such share.
     */
    Uri uri;

    @Override
    public String getShareCode() {
        return "AndroidSystem";
    }

    @Override
    public void shareTo(Activity activity, Yodo1SNSType snsType, ChannelShareInfo shareInfo, Yodo1ShareCallback callback) {
        this.callback = callback;
        switch (snsType) {
            case Yodo1SNSTypeWeixinContacts:
                shareWechatFriends(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeWeixinMoments:
                shareWechatMoments(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeSinaWeibo:
                shareSinaWeibo(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeTencentQQ:
                shareQQFriends(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeFacebook:
                shareToFacebook(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeTwitter:
                shareToTwitter(activity, shareInfo, snsType);
                return;
            case Yodo1SNSTypeInstagram:
                shareToInstagram(activity, shareInfo, snsType);
                return;
            default:
                return;
        }
    }

    /**
     * Result code 1 means success with an empty message, and code 2 means failure with the given
     * message; nothing is reported when no callback was set.
     */
    private void callback(boolean success, Yodo1SNSType snsType, String msg) {
        if (this.callback != null) {
            if (success) {
                this.callback.onResult(1, "", snsType);
            } else {
                this.callback.onResult(2, msg, snsType);
            }
        }
    }

    public void shareSinaWeibo(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.sina.weibo";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        this.isShareUri = true;
        // A null class name makes share target the package alone instead of a specific activity.
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, null, snsType);
    }

    public void shareQQFriends(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.tencent.mobileqq";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        this.isShareUri = true;
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, "", snsType);
    }

    public void shareWechatFriends(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.tencent.mm";
        // Naming an activity class makes share set an explicit component instead of only a
        // package.
        String clazz = "com.tencent.mm.ui.tools.ShareImgUI";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, clazz, snsType);
    }

    public void shareWechatMoments(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.tencent.mm";
        String clazz = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, clazz, snsType);
    }

    public void shareToFacebook(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.facebook.katana";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            // The toast here uses the alert_fb text, while the callback message still uses
            // alert_uninstalled.
            Toast.makeText(activity, getvalueString(activity, "alert_fb"), Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, "", snsType);
    }

    public void shareToInstagram(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.instagram.android";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, "", snsType);
    }

    public void shareToTwitter(Activity activity, ChannelShareInfo shareInfo, Yodo1SNSType snsType) {
        String pkg = "com.twitter.android";
        if (!isAvailable(activity, pkg)) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            Toast.makeText(activity, getvalueString(activity, "alert_uninstalled"), Toast.LENGTH_SHORT).show();
            return;
        }
        share(activity, shareInfo.getImgPath(), shareInfo.getShareTitle(), shareInfo.getShareText(), pkg, "", snsType);
    }

    private String getvalueString(Activity activity, String name) {
        // Resolves the named string resource through RR at runtime, not through the generated R
        // constants.
        return RR.stringTo(activity, name);
    }

    private void share(Activity activity, String img, String text, String content, String packagename, String classname, Yodo1SNSType snsType) {
        // the raw-uri flag only applies to this one share
        boolean shareUri = this.isShareUri;
        this.isShareUri = false;
        Intent intent = new Intent();
        // TextUtils.isEmpty treats null and "" the same, so both fall through to a package-only
        // intent.
        if (!TextUtils.isEmpty(classname)) {
            intent.setComponent(new ComponentName(packagename, classname));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
            YLog.e("SDK版本是" + Build.VERSION.SDK_INT + "过低，不支持此操作");
            return;
        } else {
            intent.setPackage(packagename);
        }
        intent.setAction(Intent.ACTION_SEND);
        // A non-empty path that is not an existing regular file adds no stream and shares text.
        if (img != null && !img.equals("")) {
            File file = new File(img);
            if (file != null && file.exists() && file.isFile()) {
                intent.setType("image/*");
                // On API 24 and above, a File path is turned into a content uri whose authority is
                // the app package plus ".fileprovider"; on older versions a plain file uri is
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (shareUri) {
                        // With the flag set, the path string itself is parsed as the uri instead
                        // of going through FileProvider.
                        uri = Uri.parse(img);
                    } else {
                        uri = FileProvider.getUriForFile(activity, getPackageName(activity) + ".fileprovider", file);
                    }
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/*");
            }
        } else {
            intent.setType("text/*");
        }
        // The title goes into the subject and the share text goes into the body.
        intent.putExtra(Intent.EXTRA_SUBJECT, text);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // FLAG_ACTIVITY_NEW_TASK replaces any flags that were set on this intent earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Success is reported only once the target activity has been started.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback(false, snsType, getvalueString(activity, "alert_uninstalled"));
            return;
        }
        callback(true, snsType, "");
    }

    /**
     * This method scans every installed package and compares names case-insensitively; it returns
     * false when none match.
     */
    private boolean isAvailable(Context context, String packageName) {
        PackageManager pckMan = context.getPackageManager();
        List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            if (packageInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the package name of the application context, or "unknown" if the lookup fails, which
     * would give a FileProvider authority of "unknown.fileprovider".
     */
    public static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "unknown";
        }
    }
}
