/*
 * Tests SdkManager against a local SdkServer that each test starts on a free port, with
 * Constants.serverUrl pointing at it. The cases cover the init toast, a default login whose
 * UserInfo arrives as the payload of EventDispatcher event 1001, the error toast shown when the
 * server cannot be reached, logout reaching the user listener, and Crypto output being Base64 over
 * TeaCipher ciphertext under the combined key constants. tearDown stops the server so every test's
 * port is released.
 */
package com.EldaLio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.EldaLio.Idle;
import com.EldaLio.ad.TeaCipher;
import com.EldaLio.config.Constants;
import com.EldaLio.net.http.core.Crypto;
import com.EldaLio.net.model.UserInfo;
import com.EldaLio.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer(0);
        server.start();
        // Requests are built from this static URL, so it has to be set before init or
        // requestDefault runs.
        Constants.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initShowsItsToast() {
        SdkManager.getInstance().init(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestDefaultLogsInThroughTheServerAndDispatchesEvent1001() throws Exception {
        final AtomicReference<Object> received = new AtomicReference<>();
        // The listener stores the event payload, and the polling below ends as soon as it is set.
        EventDispatcher.getInstance().addListener(1001, received::set);
        SdkManager.getInstance().init(activity, null);
        SdkManager.getInstance().requestDefault(activity);
        // The login completes away from the test thread, so the test polls for the result instead
        // of draining the looper once.
        Idle.until(() -> received.get() != null);
        UserInfo user = (UserInfo) received.get();
        assertEquals("1", user.getUserName());
        assertNotNull(user.getToken());
    }

    @Test
    public void aServerThatCannotBeReachedEndsInTheErrorToast() throws Exception {
        // Stopping the server before any request makes the connection attempt fail.
        server.stop();
        SdkManager.getInstance().init(activity, null);
        SdkManager.getInstance().requestDefault(activity);
        // Waits for any toast other than the init toast, then checks only for "connect", so the
        // test does not depend on the exact exception text.
        Idle.until(() -> !"初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("connect"));
    }

    @Test
    public void notifyLogoutReachesTheUserListener() {
        final AtomicReference<String> logout = new AtomicReference<>();
        SdkManager.setUserListener(logout::set);
        SdkManager.notifyLogout(activity);
        // The listener has already received "exit" when notifyLogout returns, so the call delivers
        // it synchronously.
        assertEquals("exit", logout.get());
    }

    @Test
    public void cryptoOutputDecryptsBackWithTheSameKey() {
        String key = Constants.KEY_PREFIX + Constants.KEY_SUFFIX;
        // Crypto.encrypt returns Base64 text; decoding it and decrypting with TeaCipher, using the
        // UTF-8 bytes of the same key, must give back the original JSON.
        byte[] sealed = Base64.getDecoder().decode(Crypto.encrypt("{\"account\":\"账号\"}", key));
        byte[] plain = new TeaCipher().decrypt(sealed, key.getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"account\":\"账号\"}", new String(plain, StandardCharsets.UTF_8));
    }
}
