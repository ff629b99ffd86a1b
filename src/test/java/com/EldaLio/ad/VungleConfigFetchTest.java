/*
 * Runs VungleConfigFetcher against a local SdkServer and checks how it splits placement ids. The
 * network test points the static Constants.serverUrl at the server's real port and starts the
 * fetch. It then polls the "EldaLio" log tag until three placement lines appear, because the fetch
 * completes asynchronously and reports its result only through the log and the fetchedKey field.
 */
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

    /**
     * Keeps only the lines that carry the placement-id prefix, so other messages logged under the
     * same tag do not change the count.
     */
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
        // Port 0 lets the server bind to any free port; getPort then reports the one it actually
        // took.
        SdkServer server = new SdkServer(0);
        server.start();
        try {
            // The URL is static state read by the fetcher, so it must be set before requestAppId
            // builds its request.
            Constants.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VungleConfigFetcher fetcher = new VungleConfigFetcher(activity);
            fetcher.requestAppId();
            // Stops waiting at exactly three lines, one for each id in the expected list below.
            Idle.until(() -> placementLogs().size() == 3);
            assertEquals("VungleAppId", fetcher.fetchedKey);
            assertEquals(Arrays.asList("集合的广告位ID 0 == VIDEO-0001", "集合的广告位ID 1 == VIDEO-0002",
                    "集合的广告位ID 2 == INSERT-0001"), placementLogs());
        } finally {
            server.stop();
        }
    }

    @Test
    public void placementListSplitsCommaSeparatedIds() {
        // A null activity is enough here, because these checks only parse strings.
        VungleConfigFetcher fetcher = new VungleConfigFetcher(null);
        // Whitespace after a comma is trimmed, so "a,b, c" yields a, b, c; an input with no comma
        // yields a single-element list.
        assertEquals(Arrays.asList("a", "b", "c"), fetcher.getPlacementList("a,b, c"));
        assertEquals(Arrays.asList("single"), fetcher.getPlacementList("single"));
        assertTrue(fetcher.hasPlacements("a") && !fetcher.hasPlacements(""));
    }
}
