package com.pelravan.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Waits for work done on real background threads (OkHttp, RxJava io(), Glide's executors) that ends
 * with a post to the main looper. In PAUSED looper mode (Robolectric's default) the test thread IS the
 * main thread, so nothing posted there runs until the test idles the looper.
 */
public final class MainLooperWait {
    private MainLooperWait() {}

    public static void until(String what, Duration timeout, BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + timeout.toNanos();
        while (true) {
            main.idle();                        // run everything already posted to the main thread
            if (done.getAsBoolean()) return;
            long left = deadline - System.nanoTime();
            if (left <= 0) throw new AssertionError("timed out after " + timeout + " waiting for " + what);
            main.poll(Math.min(50, Math.max(1, left / 1_000_000)));   // sleep until something is posted (max 50 ms)
        }
    }
}
