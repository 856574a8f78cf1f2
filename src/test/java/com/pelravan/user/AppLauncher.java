/*
 * Starts the backend server process and builds MainActivity under Robolectric with native
 * graphics. It then keeps the main looper running for a fixed time, prints the visible texts and
 * renders the window to a PNG file.
 */
package com.pelravan.user;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelravan.user.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: starts the backend stand-in, then the launcher activity that the manifest names, lets it load,
 * prints the texts on screen and writes target/launch.png. Not a test: `mvn -B test -Plaunch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        MarketServerProcess.ensureRunning();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Defaults to 8 seconds. The condition turns true only once that time has passed, so
            // the wait below acts as a sleep that keeps the looper running. If launch.seconds is
            // above 30, it throws first.
            long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("launch.seconds", 8)).toNanos();
            MainLooperWait.until("the home page to load", Duration.ofSeconds(30), () -> System.nanoTime() > end);
            // Runs anything posted after the last poll, so the drawing shows the final state.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = controller.get().getWindow().getDecorView();
            dump(decor);
            // Uses the decor view's laid-out size; this fails if the window has zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("basedir", "."), "target/launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[AppLauncher] screen written to " + png.getAbsolutePath());
        }
    }

    private static void dump(View v) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print depth-first in child order, and empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[AppLauncher] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }
}
