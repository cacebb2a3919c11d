package com.solvalor.client;

import static org.junit.jupiter.api.Assertions.*;

import com.solvalor.config.SolvalorConfig;
import com.solvalor.culling.EntityDistanceCuller;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in its own JVM under target/game, where this settings file is the player's. */
class SolvalorClientModTest {
    @BeforeAll
    static void writeSettings() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "solvalor.json"),
                "{\"maxEntityDistance\": 48, \"enableEntityDistanceCulling\": false}");
    }

    @Test
    void settingsFileIsReadAndLeftOutFieldsKeepDefaults() {
        SolvalorConfig config = SolvalorConfig.getInstance();
        assertEquals(48, config.maxEntityDistance);
        assertFalse(config.enableEntityDistanceCulling);
        assertTrue(config.protectBossesAndPlayers);
        assertTrue(config.showGcInDebugHud);
    }

    @Test
    void cullingOffInSettingsCullsNothing() {
        EntityDistanceCuller culler = EntityDistanceCuller.getInstance();
        long before = culler.getCulledEntitiesCount();
        assertFalse(culler.shouldCull(0, 0, 0, 500, 0, 0, false));
        assertEquals(before, culler.getCulledEntitiesCount());
    }
}
