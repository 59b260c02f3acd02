/*
 * Keeps one process-wide stack of live activities. SPBaseActivity.onCreate pushes each one and its
 * onDestroy removes it, so the newest activity sits on top. Callers use it to find the current
 * activity or to finish activities by class or all at once.
 */
package com.valvitor.mall.activity.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理打开的Activity, 栈顶为当前的Activity
 */
public class AppActivityManager {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static AppActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前的Activity, 没有时返回null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that removing from the stack inside the loop does not disturb
        // the loop; only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Pops from the top, so the newest activity is finished first; the later removeActivity
        // call from its onDestroy then finds nothing left to remove.
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
