/*
 * Runs MainActivity under Robolectric and drives its method channel directly through the
 * activity's messenger, checking each method's reply. It covers badge updates, archive
 * verification, the installed archive path and unimplemented methods. The call helper casts each
 * reply to CallResultImpl to read its result, replied and notImplemented fields, and the badge
 * test reads the broadcasts the application recorded.
 */
package com.midemex.alumni_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CallResultImpl;
import unnamed.MethodInvocation;

@RunWith(RobolectricTestRunner.class)
public class AppInfoChannelTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // A fresh activity for each test, so recorded broadcasts start empty.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CallResultImpl call(String method, Map arguments) {
        return (CallResultImpl) activity.messenger.send(activity.channelName, new MethodInvocation(method, arguments));
    }

    @Test
    public void answersTheChannelsMethods() {
        // The count goes in as an Integer under "count"; success replies Boolean.TRUE.
        assertEquals(Boolean.TRUE, call("updateBadgeCount", Collections.singletonMap("count", 4)).result);
        // Verifies the build's own resources archive, which must come back valid and unsigned with
        // version code 0.
        Map info = (Map) call("verifyApk", Collections.singletonMap("path", new java.io.File("target/resources.apk").getAbsolutePath())).result;
        assertEquals(Boolean.TRUE, info.get("valid"));
        assertEquals("com.midemex.alumni_app", info.get("packageName"));
        assertEquals(0L, info.get("versionCode"));
        assertEquals(Boolean.FALSE, info.get("signed"));
        assertEquals(activity.getApplicationInfo().sourceDir, call("getInstalledApkPath", null).result);
        // An empty path gives a null result, while missing arguments still produce a reply.
        assertNull(call("verifyApk", Collections.singletonMap("path", "")).result);
        assertTrue(call("verifyApk", null).replied);
        assertTrue(call("shareApk", null).notImplemented);
    }

    @Test
    public void unknownArchiveIsNotValid() {
        Map info = (Map) call("verifyApk", Collections.singletonMap("path", "/no/such.apk")).result;
        assertEquals(Boolean.FALSE, info.get("valid"));
        // A missing archive reports valid as false plus one other entry, two entries in all.
        assertEquals(2, info.size());
    }

    @Test
    public void badgeBroadcastsCarryTheCount() {
        call("updateBadgeCount", Collections.singletonMap("count", 7));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Broadcasts are checked by index, so this test pins the order in which badge intents are
        // sent; index 3 targets one specific launcher package.
        assertEquals(7, sent.get(0).getIntExtra("android.intent.extra.update_count", -1));
        assertEquals("7", sent.get(1).getStringExtra("number"));
        assertEquals("com.oppo.launcher", sent.get(3).getPackage());
        // Clearing first makes removeBadge's broadcasts start again at index 0; the third one
        // carries badge_count 0.
        shadowOf(activity.getApplication()).clearBroadcastIntents();
        call("removeBadge", null);
        assertEquals(0, shadowOf(activity.getApplication()).getBroadcastIntents().get(2).getIntExtra("badge_count", -1));
    }
}
