/*
 * Client entrypoint that, at startup, copies the configured maximum entity distance into the
 * shared culler, optionally takes a first GC reading to set the monitor's baseline, and logs each
 * step. The static instance gives other code access to the initialized mod object.
 */
package com.solvalor.client;

import com.solvalor.config.SolvalorConfig;
import com.solvalor.culling.EntityDistanceCuller;
import com.solvalor.memory.GCFreeMemoryOptimizer;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolvalorClientMod implements ClientModInitializer {
    public static final String MOD_ID = "solvalor";
    public static final String MOD_NAME = "Solvalor Optimizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Assigned only in onInitializeClient, so getInstance returns null before the loader runs that
     * method.
     */
    private static SolvalorClientMod instance;

    @Override
    public void onInitializeClient() {
        instance = this;
        LOGGER.info("[" + MOD_NAME + "] Initializing honest performance optimizations...");

        SolvalorConfig config = SolvalorConfig.getInstance();

        // Hook entity distance culling into the live static instance
        EntityDistanceCuller.getInstance().setMaxEntityDistance(config.maxEntityDistance);
        // The culler keeps only the squared distance, so later edits to config.maxEntityDistance
        // do not reach it unless the setter runs again.
        LOGGER.info("[" + MOD_NAME + "] Entity distance culling enabled: {} blocks (Bosses and Players protected).",
                config.maxEntityDistance);

        // Pre-warm memory monitor
        if (config.showGcInDebugHud) {
            // The returned metrics are discarded; the call matters because it stores the current
            // totals as the baseline for the next poll.
            GCFreeMemoryOptimizer.getInstance().pollGCMetrics();
            LOGGER.info("[" + MOD_NAME + "] JVM GC telemetry monitor active.");
        }

        LOGGER.info("[" + MOD_NAME + "] Initialization complete. Fully compatible with Sodium & Lithium!");
    }

    public static SolvalorClientMod getInstance() {
        return instance;
    }
}
