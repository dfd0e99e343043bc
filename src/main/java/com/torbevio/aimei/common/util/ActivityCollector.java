/*
 * Keeps a list of created and not yet destroyed activities and a count of started ones, both fed
 * by the lifecycle callbacks once init has registered the instance. clear finishes every listed
 * activity, and DimenUtil reads startedCount to tell whether the app is in the foreground.
 */
package com.torbevio.aimei.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torbevio.aimei.LoveApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the app's live activities. init() hooks it into the application's activity
 * lifecycle, so every activity is added on create and the started ones are counted.
 */
public class ActivityCollector implements Application.ActivityLifecycleCallbacks {

    private static ActivityCollector instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Each onActivityStarted adds one and each onActivityStopped takes one away, so a value above
     * zero means some activity is started. It stays 0 for an instance made by getInstance without
     * init, as that one is never registered.
     */
    int startedCount = 0;

    public static synchronized void init() {
        instance = new ActivityCollector();
        LoveApplication.getInstance().registerActivityLifecycleCallbacks(instance);
    }

    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    /**
     * Finishes every activity still alive, on leaving the main screen.
     */
    public static void clear() {
        // The list is copied and emptied first, because finishing an activity leads to
        // onActivityDestroyed, which would remove from the live list while this loop still walks
        // it.
        List<Activity> list = new ArrayList<Activity>(getInstance().activities);
        getInstance().activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The check keeps an activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("ActivityCollector", "resumed " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("ActivityCollector", "paused " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.d("ActivityCollector", "save state " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
