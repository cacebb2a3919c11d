/*
 * Reads JVM garbage-collector statistics through the management beans and reports both running
 * totals and the change since the previous poll. The bean list is fetched once at construction.
 * Each pollGCMetrics call sums every collector and then overwrites the stored totals, so all
 * callers share one baseline and each call moves it for the next.
 */
package com.solvalor.memory;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.logging.Logger;

public class GCFreeMemoryOptimizer {
    private static final Logger LOGGER = Logger.getLogger("Solvalor-GC");
    private static GCFreeMemoryOptimizer INSTANCE;

    private long lastCollectionCount = 0;
    private long lastCollectionTimeMs = 0;
    private final List<GarbageCollectorMXBean> gcBeans;

    private GCFreeMemoryOptimizer() {
        this.gcBeans = ManagementFactory.getGarbageCollectorMXBeans();
    }

    public static synchronized GCFreeMemoryOptimizer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GCFreeMemoryOptimizer();
        }
        return INSTANCE;
    }

    /**
     * Retrieves real-time JVM GC telemetry.
     */
    public GcMetrics pollGCMetrics() {
        long totalCount = 0;
        long totalTime = 0;

        for (GarbageCollectorMXBean gcBean : gcBeans) {
            long count = gcBean.getCollectionCount();
            long time = gcBean.getCollectionTime();
            // Collector beans report -1 when a figure is undefined, so only positive values are
            // added.
            if (count > 0)
                totalCount += count;
            if (time > 0)
                totalTime += time;
        }

        // Deltas are taken against the previous poll: totals of 10 then 13 collections give
        // recentCollections 3. On the first call the stored values are zero, so the deltas equal
        // the totals.
        long deltaCount = totalCount - lastCollectionCount;
        long deltaTime = totalTime - lastCollectionTimeMs;

        lastCollectionCount = totalCount;
        lastCollectionTimeMs = totalTime;

        return new GcMetrics(totalCount, totalTime, deltaCount, deltaTime);
    }

    public static class GcMetrics {
        public final long totalCollections;
        public final long totalTimeMs;
        public final long recentCollections;
        public final long recentPauseMs;

        public GcMetrics(long totalCollections, long totalTimeMs, long recentCollections, long recentPauseMs) {
            this.totalCollections = totalCollections;
            this.totalTimeMs = totalTimeMs;
            this.recentCollections = recentCollections;
            this.recentPauseMs = recentPauseMs;
        }
    }
}
