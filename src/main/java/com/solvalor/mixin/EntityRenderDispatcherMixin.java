package com.solvalor.mixin;

import com.solvalor.culling.EntityDistanceCuller;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.render.entity.EntityRenderDispatcher")
public class EntityRenderDispatcherMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void solvalor$cullFarEntities(Object entity, double x, double y, double z,
            float yaw, float tickDelta, Object matrices, Object vertexConsumers, int light,
            CallbackInfo ci) {
        if (entity == null)
            return;

        // Check if entity is boss or player to protect them
        String entityName = entity.getClass().getName().toLowerCase();
        // Matches on the lowercased fully qualified class name, so package segments count as well
        // as the simple name.
        boolean isProtected = entityName.contains("player") || entityName.contains("dragon") ||
                entityName.contains("wither") || entityName.contains("warden");

        // x, y, z are relative to the camera, so the viewer stands at the origin
        if (EntityDistanceCuller.getInstance().shouldCull(0, 0, 0, x, y, z, isProtected)) {
            // Cancelling at HEAD skips this entity's render for this frame only; it is rechecked
            // each frame.
            ci.cancel();
        }
    }
}
