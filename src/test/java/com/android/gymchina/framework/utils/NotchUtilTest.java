/*
 * Tests NotchUtil's cutout detection, the answer it keeps in preferences, the window mode it sets,
 * and the notch size it reports for each manufacturer string. keepAnswer writes the kept answer
 * directly, and later calls follow it instead of detecting.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

import com.android.gymchina.framework.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilTest {

    /**
     * Fully set up, so its decor view is attached. The second test shows that a kept answer
     * depends on this.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void keepAnswer(boolean hasNotch) {
        SpUtil.saveStringPrefs(null, "device_info", "devices_has_notch", String.valueOf(hasNotch), true);
    }

    private int cutoutMode() {
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
    }

    @Test
    public void noCutoutIsDetectedAndKeptAndAKeptAnswerWins() {
        int mode = cutoutMode();
        NotchUtil.setShowNotch(activity);
        // With no cutout, setShowNotch leaves the cutout mode unchanged.
        assertEquals(mode, cutoutMode());
        assertFalse(NotchUtil.hasNotch(activity));
        // The detected false is saved as a string under device_info.
        assertEquals("false", SpUtil.getStringPrefs(Application.getInstance(), "device_info", "devices_has_notch", ""));
        // Each inset getter returns -1 when there is no notch.
        assertEquals(-1, NotchUtil.getSafeInsetLeft(activity));
        assertEquals(-1, NotchUtil.getSafeInsetTop(activity));
        assertEquals(-1, NotchUtil.getSafeInsetRight(activity));
        assertEquals(-1, NotchUtil.getSafeInsetBottom(activity));
        assertFalse(NotchUtil.hasNotchAtHuawei(activity));
        assertFalse(NotchUtil.hasNotchAtVivo(activity));
        assertFalse(NotchUtil.hasNotchAtOppo(activity));
        assertFalse(NotchUtil.hasNotchAtXiaomi(activity));

        keepAnswer(true);
        // A kept true overrides detection, and setShowNotch then lays the window out into the
        // short edges.
        assertTrue(NotchUtil.hasNotch(activity));
        NotchUtil.setShowNotch(activity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, cutoutMode());
    }

    @Test
    public void anAnswerFromBeforeTheDecorViewIsAttachedIsNotKept() {
        // Created but not set up, so the decor view is not attached yet.
        Activity created = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(NotchUtil.hasNotch(created));
        // Nothing is saved, so the stored value stays at the empty default.
        assertEquals("", SpUtil.getStringPrefs(Application.getInstance(), "device_info", "devices_has_notch", ""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void notchSizeFollowsTheRom() {
        ShadowBuild.setManufacturer("vivo");
        keepAnswer(false);
        // A kept false gives a zero size whatever the manufacturer.
        assertArrayEquals(new int[]{0, 0}, NotchUtil.getNotchSize(activity));

        keepAnswer(true);
        // With a kept true, the expected size depends on the manufacturer string, and one of them
        // yields zeros here.
        assertArrayEquals(new int[]{200, 160}, NotchUtil.getNotchSize(activity));
        ShadowBuild.setManufacturer("HUAWEI");
        assertArrayEquals(new int[]{0, 0}, NotchUtil.getNotchSize(activity));
        ShadowBuild.setManufacturer("OPPO");
        assertArrayEquals(new int[]{324, 80}, NotchUtil.getNotchSize(activity));

        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        ShadowBuild.setManufacturer("Xiaomi");
        // For the last two manufacturer strings the width is 0 and the height equals the system
        // status bar height.
        assertArrayEquals(new int[]{0, statusBar}, NotchUtil.getNotchSize(activity));
        ShadowBuild.setManufacturer("Google");
        assertArrayEquals(new int[]{0, statusBar}, NotchUtil.getNotchSize(activity));
    }
}
