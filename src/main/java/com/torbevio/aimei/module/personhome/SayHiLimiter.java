/*
 * Process-wide singleton that keeps, in memory, the last greeting time for each user id.
 */
package com.torbevio.aimei.module.personhome;

import java.util.HashMap;

/**
 * Lets the signed-in user greet the same user at most once per interval.
 */
public class SayHiLimiter {

    /**
     * 10 minutes in milliseconds, which is 600000.
     */
    static final long INTERVAL = 10 * 60 * 1000L;

    private static SayHiLimiter instance;

    private HashMap<Integer, Long> lastGreeting = new HashMap<Integer, Long>();

    public static synchronized SayHiLimiter getInstance() {
        if (instance == null) {
            instance = new SayHiLimiter();
        }
        return instance;
    }

    /**
     * True, and the greeting is counted, when userId was not greeted within the interval.
     */
    public synchronized boolean canSayHi(int userId) {
        long now = System.currentTimeMillis();
        Long last = lastGreeting.get(Integer.valueOf(userId));
        // If a user was greeted at t, a call at t+5 min gets false; at t+10 min the difference
        // equals INTERVAL, is not less than it, and the call passes.
        if (last != null && now - last.longValue() < INTERVAL) {
            return false;
        }
        // Only a call that passes records the time, so refused calls don't extend the wait.
        lastGreeting.put(Integer.valueOf(userId), Long.valueOf(now));
        return true;
    }
}
