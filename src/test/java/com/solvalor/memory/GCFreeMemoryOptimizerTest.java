/*
 * Checks that a poll reports collections since the previous poll: after a System.gc between two
 * polls, the recent count equals the rise in totals and is at least one, which relies on the JVM
 * acting on the request.
 */
package com.solvalor.memory;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GCFreeMemoryOptimizerTest {
    @Test
    void secondPollCountsCollectionsSinceTheFirst() {
        GCFreeMemoryOptimizer optimizer = GCFreeMemoryOptimizer.getInstance();
        GCFreeMemoryOptimizer.GcMetrics first = optimizer.pollGCMetrics();
        System.gc();
        GCFreeMemoryOptimizer.GcMetrics second = optimizer.pollGCMetrics();
        assertEquals(second.totalCollections - first.totalCollections, second.recentCollections);
        assertTrue(second.recentCollections >= 1);
    }
}
