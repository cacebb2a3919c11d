/*
 * Calls the shared culler directly, deleting the settings file first so that a run which has not
 * read settings yet falls back to the defaults: a 64-block limit with protection on.
 */
package com.solvalor.culling;

import static org.junit.jupiter.api.Assertions.*;

import com.solvalor.config.SolvalorConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntityDistanceCullerTest {
    private final EntityDistanceCuller culler = EntityDistanceCuller.getInstance();

    @BeforeAll
    static void noSettingsFile() throws Exception {
        Files.deleteIfExists(Path.of("config", "solvalor.json"));
    }

    @Test
    void cullsOnlyBeyondTheLimitAndCountsEachCull() {
        // The culled count is shared across tests, so each check compares against a snapshot taken
        // just before.
        long before = culler.getCulledEntitiesCount();
        // Kept at a gap of exactly 64 and culled at 64.5, so a distance equal to the limit is not
        // culled.
        assertFalse(culler.shouldCull(0, 0, 0, 0, 64, 0, false));
        assertTrue(culler.shouldCull(10, 0, 0, 10, 64.5, 0, false));
        assertEquals(before + 1, culler.getCulledEntitiesCount());
    }

    @Test
    void protectedEntitiesAreKeptOnlyWhileProtectionIsOn() {
        SolvalorConfig config = SolvalorConfig.getInstance();
        long before = culler.getCulledEntitiesCount();
        assertFalse(culler.shouldCull(0, 0, 0, 100, 0, 0, true));
        assertEquals(before, culler.getCulledEntitiesCount());
        // The config object is shared with other tests, so the flag is put back in finally.
        config.protectBossesAndPlayers = false;
        try {
            assertTrue(culler.shouldCull(0, 0, 0, 100, 0, 0, true));
        } finally {
            config.protectBossesAndPlayers = true;
        }
    }
}
