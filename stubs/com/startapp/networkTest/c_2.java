/*
 * Stand-in for the part of the StartApp network SDK that k.b calls: the SDK's configuration
 * (NTP sync on) and the one shared time keeper.
 */
package com.startapp.networkTest;

import com.startapp.networkTest.k.b;

public class c_2 {
    private static final c_2 config = new c_2();
    private static b timeSync;

    public static c_2 e() {
        return config;
    }

    public static synchronized b c() {
        if (timeSync == null)
            timeSync = new b();
        return timeSync;
    }

    /** NTP sync on. */
    public boolean w() {
        return true;
    }
}
