/*
 * Opens Thank_you_screen directly with an explicit intent and checks three things: a back press
 * leaves it open, its image gets loaded, and it finishes close to two seconds after opening. The
 * uptime read before building the activity is the reference for both timing checks.
 */
package com.callelin.routefinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Thank_you_screen: nothing starts it; it opens as a declared screen. */
@RunWith(RobolectricTestRunner.class)
public class ThankYouScreenTest {
    @Test
    public void showsImage_backDoesNothing_closesAfterTwoSeconds() throws Exception {
        // This is read before setup, so the two-second window is measured from before the activity
        // existed.
        long opened = SystemClock.uptimeMillis();
        Thank_you_screen activity = Robolectric.buildActivity(Thank_you_screen.class,
                new Intent(RuntimeEnvironment.getApplication(), Thank_you_screen.class)).setup().get();
        activity.onBackPressed();
        ImageView image = activity.findViewById(R.id.img_thank_you);
        // The image loader decodes on its own threads and hands the image to the main looper after a
        // short delay on the (test) clock, so the clock is moved 1 ms at a time until it arrives.
        for (int i = 0; i < 1500 && image.getDrawable() == null; i++) {
            // The real sleep gives the loader threads wall time, while idleFor only advances the
            // test clock. The cap of 1500 rounds bounds the wait at about 15 real seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertNotNull(image.getDrawable());

        // Idles up to 1999 ms after opened. For example, if the image came 300 ms in, this idles
        // 1699 ms, which leaves the screen one millisecond short of closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 1999 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        // Another 100 ms crosses the two-second mark, and the screen must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
