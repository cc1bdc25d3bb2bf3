/*
 * Checks that ToastUtil shows toasts from text or a string id, with or without a context and
 * duration. Each result is read back through Robolectric's toast shadow.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.android.gymchina.framework.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showToastWithTextOrIdWithOrWithoutAContext() {
        ToastUtil.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ToastUtil.showToast(android.R.string.ok);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        ToastUtil.showToast(Application.getInstance(), android.R.string.cancel, Toast.LENGTH_LONG);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        // Only the overload with a context and a duration gets LENGTH_LONG; the two-argument
        // context call below defaults to LENGTH_SHORT.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastUtil.showToast(Application.getInstance(), "short");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // Each of the four calls shows a toast of its own.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void showToastSafelyShowsOnceTheMainLooperRuns() throws Exception {
        Thread other = new Thread(() -> {
            ToastUtil.showToastSafely("from a worker");
            ToastUtil.showToastSafely(android.R.string.yes);
        });
        other.start();
        other.join();
        // Calls from a worker thread only enqueue, so no toast exists until the main looper idles
        // below.
        assertFalse(ShadowToast.showedToast("from a worker"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("from a worker"));
        // The latest toast is the id-based one, so the queued calls run in the order they were
        // made.
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }
}
