/*
 * Robolectric tests that drive the Unity and Vungle ad managers through a real activity and check
 * what reaches a Recorder, the log and toasts. setUp resets Vungle's static state and the
 * singleton manager. Most Vungle tests idle the main looper after init so that queued init
 * callbacks run before the asserts. Recorder turns each listener call into a short string, so a
 * whole call sequence compares in one assertEquals.
 */
package com.EldaLio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.EldaLio.common.IOnAdListener;
import com.EldaLio.common.OnUnityAdsListener;
import com.EldaLio.config.Constants;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private Activity activity;
    /**
     * A fresh Recorder for each test, since JUnit builds a new test object per method, so events
     * never carry over.
     */
    private final Recorder recorder = new Recorder();

    /** Hears both ad listeners and writes down each call. */
    static class Recorder implements OnUnityAdsListener, IOnAdListener {
        /**
         * Unity calls record the placement id, ad calls record only their kind, and adError also
         * records its message.
         */
        final List<String> events = new ArrayList<>();

        public void onUnityAdsStart(String id) { events.add("start " + id); }
        public void onUnityAdsSkipped(String id) { events.add("skipped " + id); }
        public void onUnityAdsCompleted(String id) { events.add("completed " + id); }
        public void onUnityAdsError(String id, String message) { events.add("error " + id + " " + message); }
        public void onAdShow(Ad_Type type) { events.add("show"); }
        public void onStimulateSuccess(Ad_Type type) { events.add("stimulate"); }
        public void onAdClick(Ad_Type type) { events.add("click"); }
        public void onAdClose(Ad_Type type) { events.add("close"); }
        public void onAdError(Ad_Type type, String message) { events.add("adError " + message); }
    }

    @Before
    public void setUp() throws Exception {
        // setup() runs create, start and resume, so the activity can show toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Vungle stand-in and the manager are process-wide: each test starts uninitialised.
        Field initialized = Vungle.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // A null receiver addresses the static field.
        initialized.setBoolean(null, false);
        // Clearing the loaded set makes canPlayAd false for every placement until a test loads
        // one.
        Field loaded = Vungle.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        ((Set<?>) loaded.get(null)).clear();
        // With no kept placements, a code 9 failure re-initialises through initSdk unless a test
        // sets placements again.
        VungleAdManager.getInstance().placementIds = null;
        Constants.vungleInitialized = false;
    }

    /**
     * Builds a new manager initialised with game id "game-1" each time, so Unity tests share no
     * manager state.
     */
    private UnityAdsManager unityManager() {
        UnityAdsManager manager = new UnityAdsManager();
        manager.init(activity, "game-1");
        return manager;
    }

    /**
     * Counts log entries of any tag whose message contains text, including lines logged during
     * init.
     */
    private static int logCount(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void unityReadyPlacementPlaysToItsEnd() {
        unityManager().showAd(activity, "video", recorder);
        assertEquals(Arrays.asList("start video", "completed video"), recorder.events);
    }

    @Test
    public void unityPlacementNotReadyReportsItsState() {
        unityManager().showAd(activity, "", recorder);
        assertEquals(Arrays.asList("error  当前广告位状态：DISABLED"), recorder.events);
    }

    @Test
    public void unitySdkErrorsAndFinishStatesReachTheListener() {
        UnityAdsManager manager = unityManager();
        manager.listener = recorder;
        UnityAdsCallback callback = new UnityAdsCallback(manager);
        callback.onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, "p");
        callback.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "p");
        callback.onUnityAdsFinish("p", UnityAds.FinishState.ERROR);
        callback.onUnityAdsFinish("p", UnityAds.FinishState.SKIPPED);
        callback.onUnityAdsFinish("p", UnityAds.FinishState.COMPLETED);
        assertEquals(Arrays.asList("error 0 广告未初始化成功  --->  p", "error 0 显示出错  --->  p",
                "error p 广告没有成功播放", "skipped p", "completed p"), recorder.events);
    }

    @Test
    public void initWithPlacementsSetsTheFlagAndPreloadsEachPlacement() {
        VungleAdManager.getInstance().initWithPlacements(activity, "app-1", Arrays.asList("P1", "P2"), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constants.vungleInitialized);
        assertTrue(Vungle.canPlayAd("P1") && Vungle.canPlayAd("P2"));
    }

    @Test
    public void initSdkSetsTheFlagOnly() {
        VungleAdManager.getInstance().initSdk(activity, "app-1", recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constants.vungleInitialized);
        assertFalse(Vungle.canPlayAd("P1"));
    }

    @Test
    public void playAdPlaysLoadedPlacementsAndLoadsTheOthersFirst() {
        VungleAdManager manager = VungleAdManager.getInstance();
        manager.initWithPlacements(activity, "app-1", Arrays.asList("P1"), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        manager.playAd(activity, "P1", IOnAdListener.Ad_Type.Ad_Type_Inspire);
        manager.playAd(activity, "P9", IOnAdListener.Ad_Type.Ad_Type_Inspire);
        assertEquals(Arrays.asList("show", "stimulate", "close", "show", "stimulate", "close"), recorder.events);
    }

    @Test
    public void playAdOnlyLogsABannerAndToastsAMissingType() {
        VungleAdManager manager = VungleAdManager.getInstance();
        manager.initWithPlacements(activity, "app-1", Arrays.asList("P1"), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        manager.playAd(activity, "P1", IOnAdListener.Ad_Type.Ad_Type_Banner);
        assertEquals(1, logCount("Ad_Type_Banner类型广告暂时未实现"));
        manager.playAd(activity, "P1", null);
        assertEquals("请传入广告类型", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.events.isEmpty());
        assertTrue(Vungle.canPlayAd("P1"));
    }

    @Test
    public void playAdBeforeInitEndsInCode9InitialisesAgainAndToasts() {
        VungleAdManager manager = VungleAdManager.getInstance();
        manager.initWithPlacements(activity, "app-1", Arrays.asList("P1", "P2"), recorder);
        manager.playAd(activity, "P1", IOnAdListener.Ad_Type.Ad_Type_Inspire);
        assertEquals("Vungle SDK is not initialized", ShadowToast.getTextOfLatestToast());
        // Idling now runs both pending init successes.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the first init and the one again preload the placements kept by the manager.
        assertEquals(2, logCount("init  -->  onSuccess"));
        assertEquals(Arrays.asList("P1", "P2"), manager.placementIds);
        assertTrue(Constants.vungleInitialized && Vungle.canPlayAd("P2"));
        assertTrue(recorder.events.isEmpty());
    }
}
