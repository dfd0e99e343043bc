/*
 * BasePager implements it and resumes loading the page it recorded as pending.
 */
package com.torbevio.aimei.common.util;

/**
 * Answer of a loader's prepareCondition/preparePageCondition: the condition to load with, and
 * whether the cached rows are shown before the server page arrives.
 */
public interface LoadCallback {
    void onConditionReady(Object condition, boolean useCache);
}
