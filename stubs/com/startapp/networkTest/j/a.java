/*
 * Stand-in for the StartApp network SDK's thread pool: one shared instance with one executor.
 */
package com.startapp.networkTest.j;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class a {
    private static final a instance = new a();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static a a() {
        return instance;
    }

    public Executor b() {
        return executor;
    }
}
