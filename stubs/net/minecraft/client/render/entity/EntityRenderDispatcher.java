// Stand-in for Minecraft's entity renderer: runs the HEAD injections, then records the entity as drawn.
package net.minecraft.client.render.entity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ModLoader;

public class EntityRenderDispatcher {
    public final List<Object> drawn = new ArrayList<>();

    /** x, y, z are relative to the camera. */
    public void render(Object entity, double x, double y, double z, float yaw, float tickDelta,
            Object matrices, Object vertexConsumers, int light) {
        if (ModLoader.inject(this, "render", "HEAD", null,
                entity, x, y, z, yaw, tickDelta, matrices, vertexConsumers, light) == null) {
            drawn.add(entity);
        }
    }
}
