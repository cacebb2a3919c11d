/*
 * Keeps the player's settings as public, mutable fields on one shared object that getInstance
 * builds on its first call by parsing config/solvalor.json, resolved against the working
 * directory, with Gson. The file is not read again after that, and any caller that assigns a field
 * changes the value every other holder of the instance sees.
 */
package com.solvalor.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvalor.client.SolvalorClientMod;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Lazily created singleton holding the player's settings, read once from config/solvalor.json
 * in the game directory. A field the file leaves out keeps its default.
 */
public class SolvalorConfig {
    private static SolvalorConfig INSTANCE;

    public int maxEntityDistance = 64;
    public boolean enableEntityDistanceCulling = true;
    public boolean protectBossesAndPlayers = true;
    public boolean showGcInDebugHud = true;

    public static synchronized SolvalorConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load(Path.of("config", "solvalor.json"));
        }
        return INSTANCE;
    }

    private static SolvalorConfig load(Path file) {
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                SolvalorConfig config = new Gson().fromJson(reader, SolvalorConfig.class);
                // Gson gives null for an empty file, so that case falls through to the defaults
                // like a missing file.
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                SolvalorClientMod.LOGGER.warn("[" + SolvalorClientMod.MOD_NAME + "] Could not read {}, using defaults: {}",
                        file, e.toString());
            }
        }
        return new SolvalorConfig();
    }
}
