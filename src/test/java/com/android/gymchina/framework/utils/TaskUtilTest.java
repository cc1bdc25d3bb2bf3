/*
 * Verifies TaskUtil's main-thread posting. Immediate posts run inline on the main thread and are
 * queued from other threads. Delayed posts wait for the looper clock and can be removed singly or
 * cleared together. Each task records its name and thread into ran.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilTest {

    private final List<String> ran = new ArrayList<>();

    private Runnable task(String name) {
        return () -> ran.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
    }

    /**
     * Runs everything currently due on the main looper; queued work runs only when a test advances
     * the looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsRunAtOnceOnTheMainThreadAndQueueFromAnother() throws Exception {
        TaskUtil.postTaskSafely(task("safe"));
        TaskUtil.postTask(task("post"));
        assertEquals(List.of("safe@main", "post@main"), ran);

        Thread other = new Thread(() -> {
            TaskUtil.postTaskSafely(task("safe2"));
            TaskUtil.postTask(task("post2"));
        });
        other.start();
        other.join();
        // The worker has finished, yet neither task has run, so from another thread both methods
        // only enqueue onto the main looper.
        assertEquals(2, ran.size());
        idle();
        assertEquals(List.of("safe@main", "post@main", "safe2@main", "post2@main"), ran);
    }

    @Test
    public void delayedTasksRunAfterTheirDelayUnlessRemovedOrCleared() {
        Runnable removed = task("removed");
        TaskUtil.postTaskDelay(task("delayed"), 1000);
        TaskUtil.postTaskDelay(removed, 500);
        TaskUtil.removeTask(removed);
        // 999 ms is one short of the 1000 ms delay, so nothing fires; the next 1 ms releases it,
        // and the removed task never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("delayed@main"), ran);

        TaskUtil.postTaskDelay(task("cleared"), 10);
        TaskUtil.getMainHandler().post(task("cleared too"));
        // clearTask drops both the delayed post and the one added straight to the main handler, so
        // a full second of idling adds nothing.
        TaskUtil.clearTask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("delayed@main"), ran);
    }
}
