/*
 * Exercises small helpers under Robolectric: the toast helper, the span helper that makes words of
 * a TextView clickable, device ids read through TelephonyManager, a Base64 codec checked against
 * java.util.Base64, the TEA cipher, and UrlUtil.isUrl. Each test starts from a visible Activity
 * built in setUp, and ShadowToast is reset so that the "latest toast" can only be one this test
 * produced. Every call that shows a toast is followed by idle(), because the toast appears only
 * once queued main-looper work has run.
 */
package com.EldaLio.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.util.ResUtils;
import com.EldaLio.util.UrlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // visible() attaches the activity's window, so the views and toasts created in the tests
        // have a real host.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ShadowToast.reset();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, so work queued by the code under
        // test has happened before the assertions read its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastHelperShowsItsViewAtTopAndCancels() {
        ToastHelper helper = new ToastHelper(activity);
        helper.show("你好", Toast.LENGTH_LONG);
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom layout, and its text view is found by an id that ResUtils
        // resolves by name at runtime.
        TextView text = toast.getView().findViewById(ResUtils.getId(activity, "l_toast_text"));
        assertEquals("你好", text.getText().toString());
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // cancel() must reach the very Toast that show() displayed, so the helper keeps a
        // reference to it between the two calls.
        helper.cancel();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void showToastIsShortUnlessLongIsAsked() {
        // The two-argument overload gives LENGTH_SHORT, and passing true as the third argument
        // gives LENGTH_LONG.
        ToastHelper.showToast(activity, "短");
        idle();
        assertEquals("短", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        ToastHelper.showToast(activity, "长", true);
        idle();
        assertEquals("长", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void clickableTextsSpanExactlyTheirWordsInThemeBlue() {
        List<String> clicks = new ArrayList<>();
        String text = "同意《用户协议》和《隐私政策》";
        TextView tv = new TextView(activity);
        tv.setText(text);
        ClickableTextHelper.getInstance().setTwoClickableTexts(tv, "《用户协议》", v -> clicks.add("user"),
                "《隐私政策》", v -> clicks.add("privacy"));
        Spanned spanned = (Spanned) tv.getText();
        // getSpans promises no order, so each span is matched to its word through its start and
        // end offsets rather than by its index in the array.
        ClickableSpan[] spans = spanned.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            String word = text.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span));
            span.onClick(tv);
            // The newest entry in clicks must be the callback of the word this span covers, which
            // proves each listener is bound to its own word.
            assertEquals(word.equals("《用户协议》") ? "user" : "privacy", clicks.get(clicks.size() - 1));
        }
        assertEquals(2, clicks.size());

        tv.setText("阅读《协议》");
        ClickableTextHelper.getInstance().setClickableText(tv, "《协议》", v -> clicks.add("one"));
        spanned = (Spanned) tv.getText();
        spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The two characters before the bracket put the span at 2; the four-character word then
        // ends at 6, with the end exclusive.
        assertEquals(2, spanned.getSpanStart(spans[0]));
        assertEquals(6, spanned.getSpanEnd(spans[0]));
        spans[0].onClick(tv);
        assertEquals("one", clicks.get(2));
        TextPaint paint = new TextPaint();
        // updateDrawState writes the link colour into the paint, and the expected value is the
        // theme colour resolved by resource name.
        spans[0].updateDrawState(paint);
        assertEquals(activity.getResources().getColor(ResUtils.getColorResId(activity, "okgame_theme_blue")),
                paint.getColor());
    }

    @Test
    public void deviceIdsAreUnknownWithoutPhoneStateThenReadBothImeiSlotsOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("imei0");
        shadowOf(tm).setImei(1, "imei1");
        // Without permission getInstance reads no IMEI and getDeviceId is null; once permission is
        // granted, the next getInstance call must read both slots again rather than keep the
        // earlier empty result.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertNull(DeviceIds.getInstance(app).getDeviceId());
        shadowOf(tm).setReadPhoneStatePermission(true);
        DeviceIds ids = DeviceIds.getInstance(app);
        assertEquals("imei0", ids.getDeviceId());
        assertEquals("imei1", ids.getSecondDeviceId());
    }

    @Test
    public void base64MatchesJdkOnEachPaddingCaseAndRejectsNonBase64() {
        // The lengths 3, 4, 5 and 11 leave remainders 0, 1, 2 and 2 when divided by 3, so the
        // encoder must produce no padding, "==" and "=" in turn.
        for (String s : Arrays.asList("abc", "abcd", "abcde", "Hello, SDK!")) {
            byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
            String encoded = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertEquals(s, Base64Codec.decode(encoded));
        }
        // Bytes with the high bit set check that the encoder treats them as unsigned; a
        // sign-extended value would select different characters.
        byte[] high = {(byte) 0xFF, (byte) 0x80, 0x7F, (byte) 0xFE};
        assertEquals(Base64.getEncoder().encodeToString(high), Base64Codec.encode(high));
        // decode returns null instead of throwing: "abc" is not a multiple of four characters,
        // "ab!d" holds a character outside the alphabet, and "a===" carries more padding than one
        // group of four allows.
        assertNull(Base64Codec.decode("abc"));
        assertNull(Base64Codec.decode("ab!d"));
        assertNull(Base64Codec.decode("a==="));
    }

    @Test
    public void teaRoundTripsAndRejectsBadLengthsAndWrongKey() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "{\"user\":\"1\",\"pwd\":\"秘密\"}".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = new TeaCipher().encrypt(plain, key);
        // The ciphertext is always whole 8-byte TEA blocks, so the plaintext is padded up to a
        // block boundary.
        assertEquals(0, cipher.length % 8);
        assertArrayEquals(plain, new TeaCipher().decrypt(cipher, key));
        // A ciphertext cut one byte short of a block and an 8-byte block of zeros are both
        // rejected with null, not returned as bytes.
        assertNull(new TeaCipher().decrypt(Arrays.copyOf(cipher, cipher.length - 1), key));
        assertNull(new TeaCipher().decrypt(new byte[8], key));
        byte[] other = new TeaCipher().decrypt(cipher, "fedcba9876543210".getBytes(StandardCharsets.US_ASCII));
        // A wrong key may be rejected outright or may yield other bytes; either way it must not
        // reproduce the plaintext.
        assertTrue(other == null || !Arrays.equals(plain, other));
    }

    @Test
    public void isUrlTellsPagesFromHtml() {
        // A bare link with a query string counts as a URL, while HTML markup does not, even when
        // it contains a link.
        assertTrue(UrlUtil.isUrl("https://example.com/notice?id=1"));
        assertFalse(UrlUtil.isUrl("<html><body>https://example.com</body></html>"));
    }
}
