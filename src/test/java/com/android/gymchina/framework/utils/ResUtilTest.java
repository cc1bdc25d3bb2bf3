/*
 * Checks that ResUtil and ResourceUtil each resolve strings, formatted strings, string arrays,
 * colors, dimensions, drawables and bitmaps against the platform's resources. Robolectric supplies
 * the real Resources behind the Application instance.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;

import com.android.gymchina.framework.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library ships no resources: both lookups are checked through the platform's.
 */
@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {

    /**
     * Looked up by name in the android package, this gives the id of a platform format string; the
     * asserts below expect its two arguments substituted in order, value then unit.
     */
    private final int sizeSuffix = Application.getInstance().getResources().getIdentifier("fileSizeSuffix", "string", "android");

    @Test
    public void resUtilLooksUpPlatformResources() {
        assertEquals("OK", ResUtil.getString(android.R.string.ok));
        assertEquals("2 MB", ResUtil.getString(sizeSuffix, "2", "MB"));
        assertArrayEquals(new String[]{"Home", "Work", "Other", "Custom"}, ResUtil.getStringArr(android.R.array.emailAddressTypes));
        assertEquals(Color.WHITE, ResUtil.getColor(android.R.color.white));
        // All three dimension getters are expected to return 48, so the float value, its rounded
        // pixel size and its truncated pixel offset must coincide for this resource at the test
        // density.
        assertEquals(48f, ResUtil.getDimension(android.R.dimen.app_icon_size), 0f);
        assertEquals(48, ResUtil.getDimensionPixelSize(android.R.dimen.app_icon_size));
        assertEquals(48, ResUtil.getDimensionPixelOffset(android.R.dimen.app_icon_size));
        // The drawable and the decoded bitmap are checked only for being non-null; their pixels
        // are not compared.
        assertNotNull(ResUtil.getDrawable(android.R.drawable.ic_menu_add));
        assertNotNull(ResUtil.decodeResource(android.R.drawable.ic_menu_add));
    }

    @Test
    public void resourceUtilLooksUpPlatformResources() {
        assertEquals("Cancel", ResourceUtil.getString(android.R.string.cancel));
        assertEquals("3 kB", ResourceUtil.getString(sizeSuffix, "3", "kB"));
        // Only the first element is compared, not the whole array as in the ResUtil test.
        assertEquals("Home", ResourceUtil.getStringArr(android.R.array.phoneTypes)[0]);
        assertEquals(Color.BLACK, ResourceUtil.getColor(android.R.color.black));
        assertEquals(48f, ResourceUtil.getDimension(android.R.dimen.app_icon_size), 0f);
        assertEquals(48, ResourceUtil.getDimensionPixelSize(android.R.dimen.app_icon_size));
        assertEquals(48, ResourceUtil.getDimensionPixelOffset(android.R.dimen.app_icon_size));
        assertNotNull(ResourceUtil.getDrawable(android.R.drawable.ic_delete));
        assertNotNull(ResourceUtil.decodeResource(android.R.drawable.ic_delete));
    }
}
