package com.android.gymchina.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程相关的访问工具类
 */
public final class TaskUtil {

    private static Thread mMainThread;

    private static long mMainThreadId;

    private static Looper mMainLooper;

    private static Handler mHandler;

    private TaskUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Must run on the main thread before any other method here. Otherwise the fields stay null and
     * every handler call throws NullPointerException.
     */
    public static void init(){
        mMainThread = Thread.currentThread();
        // This is a Linux thread id, not Thread.getId(). postTask compares it with myTid, so it is
        // only correct if init ran on the main thread.
        mMainThreadId = android.os.Process.myTid();
        // The handler is always bound to the main looper, whichever thread calls init.
        mMainLooper = Looper.getMainLooper();
        mHandler = new Handler(mMainLooper);
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    /**
     * The setters replace single fields independently. The thread, id, looper and handler must
     * stay consistent with each other.
     */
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

    public static void postTaskDelay(Runnable task, long delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    public static void postTask(Runnable task) {
        int curThreadId = android.os.Process.myTid();
        // On the main thread the task runs synchronously, before postTask returns. From other
        // threads it is queued.
        if (curThreadId == getMainThreadId()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    public static void removeTask(Runnable task) {
        // Only removes pending posts of this exact Runnable instance.
        getMainHandler().removeCallbacks(task);
    }

    public static void clearTask(){
        getMainThread().stop();
        getMainHandler().removeCallbacksAndMessages(null);
    }
}
