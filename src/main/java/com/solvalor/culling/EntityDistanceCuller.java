/*
 * Decides per entity whether it lies beyond a distance threshold from the viewer, after two config
 * checks that can exempt it, and counts every positive decision for display elsewhere. A single
 * lazily created instance holds both the squared threshold and the counter.
 */
package com.solvalor.culling;

import com.solvalor.config.SolvalorConfig;

public class EntityDistanceCuller {
    private static EntityDistanceCuller INSTANCE;
    /**
     * Defaults to 64 blocks squared (4096) until setMaxEntityDistance replaces it.
     */
    private double maxEntityDistanceSq = 64 * 64;
    private long culledEntitiesCount = 0;

    public static synchronized EntityDistanceCuller getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EntityDistanceCuller();
        }
        return INSTANCE;
    }

    /**
     * Checks whether an entity should be culled due to extreme distance.
     */
    public boolean shouldCull(double viewerX, double viewerY, double viewerZ,
            double entityX, double entityY, double entityZ,
            boolean isBossOrPlayer) {
        if (!SolvalorConfig.getInstance().enableEntityDistanceCulling) {
            return false;
        }

        // Never cull bosses or players when protection is enabled
        if (isBossOrPlayer && SolvalorConfig.getInstance().protectBossesAndPlayers) {
            return false;
        }

        double dx = viewerX - entityX;
        double dy = viewerY - entityY;
        double dz = viewerZ - entityZ;

        // Comparing squared values avoids a square root: with a 64-block limit, an offset of (50,
        // 30, 20) gives 2500+900+400 = 3800, under 4096, so the entity is kept.
        boolean tooFar = (dx * dx + dy * dy + dz * dz) > maxEntityDistanceSq;
        if (tooFar) {
            culledEntitiesCount++;
        }
        return tooFar;
    }

    public void setMaxEntityDistance(double distance) {
        this.maxEntityDistanceSq = distance * distance;
    }

    public double getMaxEntityDistanceSq() {
        return maxEntityDistanceSq;
    }

    public long getCulledEntitiesCount() {
        return culledEntitiesCount;
    }
}
