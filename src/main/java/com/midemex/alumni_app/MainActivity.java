/*
 * Parses an APK file at a given path into a map of validity, package name, version code and
 * signing state, and pushes an unread badge count to home-screen launchers by broadcasting several
 * launcher-specific intents. configureFlutterEngine registers one message handler on a named
 * channel and hands this activity to it. Both public methods read only their argument and the
 * platform, so they keep no state between calls.
 */
package com.midemex.alumni_app;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.util.Map;

import unnamed.BaseActivity;
import unnamed.HostMessenger;
import unnamed.MapUtils;
import unnamed.MultiHandlerAdapter;
import unnamed.Pair;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Channel name the handler is registered under in configureFlutterEngine.
     */
    public final String channelName = "com.midemex.alumni_app/app_info";

    @Override
    public void configureFlutterEngine(HostMessenger messenger) {
        messenger.setMessageHandler(channelName, new MultiHandlerAdapter(7, this));
    }

    public final Map getApkInfo(String path) {
        PackageManager pm = getPackageManager();
        int flagsValue;
        // From API 28, GET_SIGNING_CERTIFICATES fills signingInfo instead of the deprecated
        // signatures array, and the signed check below reads whichever field matches the flag
        // chosen here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flagsValue = PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_META_DATA;
        } else {
            flagsValue = PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA;
        }

        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, flagsValue);
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and the
        // caller then gets only valid=false and a reason, with no other keys.
        if (pkgInfo == null) {
            return MapUtils.mapOf(
                new Pair[] {
                    new Pair("valid", false),
                    new Pair("reason", "\u65e0\u6cd5\u89e3\u6790\u5b89\u88c5\u5305")
                }
            );
        }

        // An archive-parsed ApplicationInfo has no install location, so both source dirs are
        // pointed at the file, which PackageManager needs before it can load resources such as a
        // label or icon from an uninstalled APK.
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
        if (appInfo != null) {
            appInfo.sourceDir = path;
        }
        if (appInfo != null) {
            appInfo.publicSourceDir = path;
        }

        // On API 28 and above, multiple signers count as signed without inspecting them, a single
        // signer counts only with a non-empty certificate history, and a null signingInfo leaves
        // this false.
        boolean signed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = pkgInfo.signingInfo;
            if (signingInfo != null) {
                if (!signingInfo.hasMultipleSigners()) {
                    Signature[] signatures = signingInfo.getSigningCertificateHistory();
                    if (signatures.length != 0) {
                        signed = true;
                    }
                } else {
                    signed = true;
                }
            }
        } else {
            Signature[] signatures = pkgInfo.signatures;
            if (signatures != null && signatures.length != 0) {
                signed = true;
            }
        }

        long versionCode;
        // getLongVersionCode also carries versionCodeMajor in the high 32 bits, while older
        // releases only have the int versionCode, which is widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = pkgInfo.getLongVersionCode();
        } else {
            // ignore deprecation
            versionCode = pkgInfo.versionCode;
        }

        // Here valid is true even when signed is false, so callers must check both.
        return MapUtils.mapOf(
            new Pair[] {
                new Pair("valid", true),
                new Pair("packageName", pkgInfo.packageName),
                new Pair("versionCode", versionCode),
                new Pair("signed", signed)
            }
        );
    }

    /**
     * Each of the seven broadcasts sits in its own try so that one failing does not stop the rest,
     * and launchers that do not listen ignore them. The count is passed through unchecked, so zero
     * or negative values go out as given.
     */
    public final void updateBadgeCount(int count) {
        try {
            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            // Component string takes the form "package/ClassName", e.g.
            // "com.midemex.alumni_app/com.midemex.alumni_app.MainActivity".
            intent.putExtra("android.intent.extra.update_component", getPackageName() + "/" + MainActivity.class.getName());
            intent.putExtra("android.intent.extra.update_count", count);
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent = new Intent("com.huawei.android.launcher.action.CHANGE_APPLICATION_MESSAGE_NUMBER");
            intent.putExtra("package", getPackageName());
            intent.putExtra("class", MainActivity.class.getName());
            // This action expects the count as a String, not an int.
            intent.putExtra("number", String.valueOf(count));
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", getPackageName());
            intent.putExtra("badge_count_class_name", MainActivity.class.getName());
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent = new Intent("com.oppo.unread.notification");
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("unreadCount", count);
            // setPackage restricts delivery to that single launcher package.
            intent.setPackage("com.oppo.launcher");
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent = new Intent("notification.action.badge.update");
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("className", MainActivity.class.getName());
            intent.putExtra("count", count);
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
            intent.putExtra("com.sonyericsson.home.intent.extra.badge", count);
            intent.putExtra("com.sonyericsson.home.intent.extra.package_name", getPackageName());
            intent.putExtra("com.sonyericsson.home.intent.extra.activity_name", MainActivity.class.getName());
            sendBroadcast(intent);
        } catch (Throwable ignored) {
        }

        try {
            // Resolves the default home app and resends the generic badge action explicitly to its
            // package, because since Android 8 implicit broadcasts may not reach manifest-declared
            // receivers.
            Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
            PackageManager pm = getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // No resolved home activity means nothing is sent.
            if (resolveInfo != null) {
                String target = resolveInfo.activityInfo.packageName;
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", getPackageName());
                intent.putExtra("badge_count_class_name", MainActivity.class.getName());
                intent.setPackage(target);
                sendBroadcast(intent);
            }
        } catch (Throwable ignored) {
        }
    }
}
