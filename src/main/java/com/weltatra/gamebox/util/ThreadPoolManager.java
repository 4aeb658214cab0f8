/*
 * Runs submitted tasks on one shared cached thread pool, which creates threads as needed and
 * reuses idle ones.
 */
package com.weltatra.gamebox.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable runnable) {
        // This returns at once, and exceptions thrown inside the task do not reach the caller.
        pool.execute(runnable);
    }
}
