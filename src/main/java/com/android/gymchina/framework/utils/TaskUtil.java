/*
 * Records the main thread, its kernel thread id, the main Looper and a Handler on that Looper,
 * then runs or queues Runnables on that thread. init must be called first, and on the main thread,
 * since it stores whichever thread calls it; until then the Handler is null and every post or
 * remove call throws NullPointerException.
 */
package com.android.gymchina.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程事件Handler,主线程,线程Id等
 */
public final class TaskUtil {

    private static Thread mMainThread;
    /**
     * Holds the id from Process.myTid, not Thread.getId, because the post methods compare it with
     * myTid.
     */
    private static long mMainThreadId;
    private static Looper mMainLooper;
    private static Handler mHandler;

    private TaskUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init() {
        mMainThread = Thread.currentThread();
        mMainThreadId = android.os.Process.myTid();
        mMainLooper = Looper.getMainLooper();
        mHandler = new Handler(mMainLooper);
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static void setMainThread(Thread mMainThread) {
        TaskUtil.mMainThread = mMainThread;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static void setMainThreadId(long mMainThreadId) {
        TaskUtil.mMainThreadId = mMainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public static void setMainThreadLooper(Looper mMainLooper) {
        TaskUtil.mMainLooper = mMainLooper;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static void setMainHandler(Handler mHandler) {
        TaskUtil.mHandler = mHandler;
    }


    /**
     * Always queues, even when already on the main thread.
     */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    /**
     * Runs the task synchronously when called on the recorded thread, otherwise queues it on the
     * main Handler.
     */
    public static void postTaskSafely(Runnable task) {
        int curThreadId = android.os.Process.myTid();
        if (curThreadId == getMainThreadId()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    /**
     * Behaves the same as postTaskSafely.
     */
    public static void postTask(Runnable task) {
        int curThreadId = android.os.Process.myTid();
        if (curThreadId == getMainThreadId()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    public static void removeTask(Runnable task) {
        getMainHandler().removeCallbacks(task);
    }

    public static void clearTask() {
        // A null token removes every pending callback and message on the shared Handler, including
        // ones posted by other code.
        getMainHandler().removeCallbacksAndMessages(null);
    }

}
