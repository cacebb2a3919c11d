/*
 * Drives the mixins through the game's EntityRenderDispatcher and DebugHud, so rendering runs the
 * culling handler and the debug text carries the Solvalor line. The settings file is removed first
 * so that default settings apply: a 64-block limit with players protected. The culler and config
 * are shared singletons, so counts are compared against snapshots and changed settings are set
 * back.
 */
package com.solvalor.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.solvalor.config.SolvalorConfig;
import com.solvalor.culling.EntityDistanceCuller;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.hud.DebugHud;
import net.minecraft.client.render.entity.EntityRenderDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MixinsTest {
    private final EntityDistanceCuller culler = EntityDistanceCuller.getInstance();

    @BeforeAll
    static void noSettingsFile() throws Exception {
        Files.deleteIfExists(Path.of("config", "solvalor.json"));
    }

    @Test
    void renderingSkipsFarEntitiesButKeepsPlayers() {
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        Entity near = new Entity();
        Entity player = new PlayerEntity();
        long before = culler.getCulledEntitiesCount();
        dispatcher.render(near, 10, 0, 0, 0, 0, null, null, 0);
        // At z = -65 the entity is one block past the limit, so it is the only one culled and
        // counted; the player 200 blocks away is kept by protection.
        dispatcher.render(new Entity(), 0, 0, -65, 0, 0, null, null, 0);
        dispatcher.render(player, 200, 0, 0, 0, 0, null, null, 0);
        // The drawn list holds only the near entity and the player, in the order they were
        // rendered.
        assertEquals(List.of(near, player), dispatcher.drawn);
        assertEquals(before + 1, culler.getCulledEntitiesCount());
    }

    @Test
    void debugScreenShowsTheSolvalorLineOnlyWhileEnabled() {
        // An entity 100 blocks away is culled first, raising the count that the line must end
        // with.
        new EntityRenderDispatcher().render(new Entity(), 100, 0, 0, 0, 0, null, null, 0);
        // Index 1 must hold the Solvalor line, which opens with the yellow formatting code and
        // ends with the culled count in aqua followed by a reset.
        String line = new DebugHud().getRightText().get(1);
        assertTrue(line.startsWith("§e[Solvalor") && line.endsWith("Culled Entities: §b" + culler.getCulledEntitiesCount() + "§r"));

        // With the debug option off, only the game's own two lines remain.
        SolvalorConfig.getInstance().showGcInDebugHud = false;
        assertEquals(2, new DebugHud().getRightText().size());
        SolvalorConfig.getInstance().showGcInDebugHud = true;
    }
}
