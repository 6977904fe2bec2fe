/*
 * Sends five channel methods, one of them unknown to the channel, through the activity's messenger
 * with one shared argument map and prints each reply. It asserts nothing, so it fails only if
 * launching or sending throws.
 */
package com.midemex.alumni_app;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MethodInvocation;

/**
 * Not a test: launches MainActivity under Robolectric and, as the Dart side would, sends the
 * app info channel's methods through the messenger, printing each reply. Arguments come from the
 * system properties "path" (an archive to verify) and "count" (the badge count).
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoExample {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map arguments = new HashMap();
        // Without a path property it verifies the build's own resources archive.
        arguments.put("path", new File(System.getProperty("path", "target/resources.apk")).getAbsolutePath());
        String count = System.getProperty("count");
        // With no count property the map holds a null count; a non-numeric value throws
        // NumberFormatException before any call.
        arguments.put("count", count == null ? null : Integer.valueOf(count));
        for (String method : new String[] {"verifyApk", "updateBadgeCount", "removeBadge", "getInstalledApkPath", "unknownMethod"}) {
            System.out.println(method + " -> " + activity.messenger.send(activity.channelName, new MethodInvocation(method, arguments)));
        }
    }
}
