package com.EldaLio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.EldaLio.Idle;
import com.EldaLio.config.Constants;
import com.EldaLio.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleConfigFetchTest {

    private static List<String> placementLogs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EldaLio")) {
            if (item.msg.startsWith("集合的广告位ID")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void requestAppIdEndsInTheLoggedPlacementIds() throws Exception {
        SdkServer server = new SdkServer(0);
        server.start();
        try {
            Constants.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityHolder2 holder = new ActivityHolder2(activity);
            holder.requestAppId();
            Idle.until(() -> placementLogs().size() == 3);
            assertEquals("VungleAppId", holder.owner);
            assertEquals(Arrays.asList("集合的广告位ID 0 == VIDEO-0001", "集合的广告位ID 1 == VIDEO-0002",
                    "集合的广告位ID 2 == INSERT-0001"), placementLogs());
        } finally {
            server.stop();
        }
    }

    @Test
    public void placementListSplitsCommaSeparatedIds() {
        ActivityHolder2 holder = new ActivityHolder2(null);
        assertEquals(Arrays.asList("a", "b", "c"), holder.getPlacementList("a,b, c"));
        assertEquals(Arrays.asList("single"), holder.getPlacementList("single"));
        assertTrue(holder.hasPlacements("a") && !holder.hasPlacements(""));
    }
}
