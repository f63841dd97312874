/*
 * One lazily created instance owns a ThreadPoolExecutor. execute hands each non-null job to it,
 * and a null runnable is dropped without error.
 */
package com.garlemex.youbetter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background pool for small jobs off the main thread.
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    private final ExecutorService executor;

    private ThreadPoolManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Core size is the processor count but at least 2, and the maximum is twice that, e.g. 8
        // and 16 on eight cores. The work queue has no bound, and idle threads above core size end
        // after 30 s.
        executor = new ThreadPoolExecutor(Math.max(2, cores), Math.max(2, cores) * 2, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, "youbetter-pool");
                    // Daemon threads do not keep the JVM alive.
                    t.setDaemon(true);
                    return t;
                });
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
