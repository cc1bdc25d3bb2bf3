/*
 * Checks under Robolectric that start-up leaves a single Application instance, the expected Config
 * values, an empty activity stack, and the test thread recorded as TaskUtil's main thread.
 */
package com.android.gymchina.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.gymchina.framework.base.Application;
import com.android.gymchina.framework.utils.TaskUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host creates the manifest's Application, whose onCreate reads config.xml into Config.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsConfigXml() {
        // The singleton must be the very object Robolectric created, not a second instance.
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());
        assertEquals(Application.class, Application.getInstance().getClass());

        // Each expectation here follows the loaded config file, so changing that file changes
        // these values.
        assertEquals("gymchina", Config.APP_NAME);
        assertEquals("android", Config.PLATFORM);
        assertEquals("com.android.gymchina", Config.PACKAGE_ID);
        assertFalse(Config.LOG_CLOSE);
        assertEquals("gymchina", Config.LOG_TAG);
        assertEquals("debug", Config.API_TAG);
        assertFalse(Config.UMENG_ANALYTICS);
        assertFalse(Config.ENABLE_CHECK_UPDATE);
        assertFalse(Config.AUTO_CHECK_UPDATE);

        assertTrue(Application.getInstance().isEmptyActivityStack());
        // The test runs on the thread that created the Application, so the main thread recorded
        // during start-up is this one.
        assertSame(Thread.currentThread(), TaskUtil.getMainThread());
    }
}
