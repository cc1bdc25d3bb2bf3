/*
 * Exercises the Application's activity stack. Push returns its argument, removal reports whether
 * the activity was there, the top is the last one pushed, and finishing the stack finishes only
 * the activities still on it and then empties it.
 */
package com.android.gymchina.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void activityStackPushesRemovesAndFinishesAll() {
        Application app = Application.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The stack starts empty, so there is no top and nothing to remove.
        assertNull(app.getStackTopActivity());
        assertFalse(app.removeActivity(first));

        // Push returns the same activity it was given.
        assertSame(first, app.pushActivity(first));
        app.pushActivity(second);
        app.pushActivity(other);
        assertSame(other, app.getStackTopActivity());
        assertTrue(app.removeActivity(other));
        // The second removal of the same activity reports false because it is already gone.
        assertFalse(app.removeActivity(other));
        assertSame(second, app.getStackTopActivity());
        assertEquals(2, app.getActivityStackSize());
        assertFalse(app.isEmptyActivityStack());

        // Finishes every activity on the stack and then clears it.
        app.finishActivityStack();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // This activity was removed before the stack was finished, so it is left running.
        assertFalse(other.isFinishing());
        assertTrue(app.isEmptyActivityStack());
        assertEquals(0, app.getActivityStackSize());
    }
}
