/*
 * Test helper that lets queued main-looper tasks run while polling a condition, for up to 200
 * rounds of idle and then a 50 ms sleep. A final idle always runs, so tasks posted during the last
 * round also execute.
 */
package com.EldaLio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

public final class Idle {

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Idle() {
    }
}
