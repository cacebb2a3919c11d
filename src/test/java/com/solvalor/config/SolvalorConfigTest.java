/*
 * Writes a file that is not JSON and expects every setting at its default, which holds only if
 * this is the first settings read of the run, because getInstance keeps what it loaded.
 */
package com.solvalor.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SolvalorConfigTest {
    @Test
    void unparsableFileGivesDefaults() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "solvalor.json"), "not json {");
        SolvalorConfig config = SolvalorConfig.getInstance();
        assertEquals(64, config.maxEntityDistance);
        assertTrue(config.enableEntityDistanceCulling);
        assertTrue(config.protectBossesAndPlayers);
        assertTrue(config.showGcInDebugHud);
    }
}
