/*
 * Writes a settings file with distance 48 and culling off, then checks that getInstance picks it
 * up and that starting the client through the mod loader passes those values on to the culler.
 * Both tests need the file in place before anything in the same run first calls getInstance, since
 * the settings are read once.
 */
package com.solvalor.client;

import static org.junit.jupiter.api.Assertions.*;

import com.solvalor.config.SolvalorConfig;
import com.solvalor.culling.EntityDistanceCuller;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.ModLoader;
import net.minecraft.client.render.entity.EntityRenderDispatcher;
import net.minecraft.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
    void loaderStartsTheModWithTheSettings() throws Exception {
        // Expects that no client start has happened earlier in the same run.
        assertNull(SolvalorClientMod.getInstance());
        ModLoader.startClient();
        assertNotNull(SolvalorClientMod.getInstance());

        EntityDistanceCuller culler = EntityDistanceCuller.getInstance();
        // 2304 is 48 × 48, the file's distance squared.
        assertEquals(2304, culler.getMaxEntityDistanceSq());
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        // With culling off, an entity 500 blocks along x is still drawn and the culled count stays
        // 0.
        dispatcher.render(new Entity(), 500, 0, 0, 0, 0, null, null, 0);
        assertEquals(1, dispatcher.drawn.size());
        assertEquals(0, culler.getCulledEntitiesCount());
    }
}
