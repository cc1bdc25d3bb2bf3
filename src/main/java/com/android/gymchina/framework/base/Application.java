/*
 * Application subclass that publishes itself as a static singleton in onCreate, then runs
 * Config.init and TaskUtil.init. It also owns a stack of activities that other code pushes to,
 * removes from, peeks at and finishes as a group. The stack is created in onCreate, so the null
 * checks cover calls made before that. getActivityStackSize has no such check.
 */
package com.android.gymchina.framework.base;

import android.app.Activity;

import com.android.gymchina.framework.Config;
import com.android.gymchina.framework.utils.TaskUtil;

import java.util.Stack;

public class Application extends android.app.Application {
    private static Application singleton;
    private Stack<Activity> mActivityStack;

    public static Application getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before Config.init, which reads its asset through getInstance().
        singleton = this;
        Config.init();

        TaskUtil.init();

        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //TODO 系统内存不足时回收资源
    }

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    public int getActivityStackSize() {
        return mActivityStack.size();
    }

    public void finishActivityStack() {
        if (mActivityStack == null || mActivityStack.empty()) {
            return;
        }
        // Every activity is finished in stack order, and only afterwards is the stack emptied in
        // one step.
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
        mActivityStack.clear();
    }

    public boolean isEmptyActivityStack() {
        return mActivityStack == null || mActivityStack.isEmpty();
    }

    public Activity pushActivity(Activity activity) {
        if (mActivityStack == null) {
            return null;
        } else {
            return mActivityStack.push(activity);
        }
    }

    public boolean removeActivity(Activity activity) {
        // The short-circuit skips remove when the stack is null or empty. The result is false when
        // the activity was not on the stack.
        return !isEmptyActivityStack() && (mActivityStack.remove(activity));
    }

    public Activity getStackTopActivity() {
        if (mActivityStack == null || mActivityStack.empty()) {
            return null;
        } else {
            return mActivityStack.peek();
        }
    }
}
