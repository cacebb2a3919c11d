/*
 * Hooks the return of the debug screen's right-hand text builder and, when the config flag is on,
 * inserts one line of GC and culling figures into the returned list in place.
 */
package com.solvalor.mixin;

import com.solvalor.config.SolvalorConfig;
import com.solvalor.culling.EntityDistanceCuller;
import com.solvalor.memory.GCFreeMemoryOptimizer;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.gui.hud.DebugHud")
public class DebugHudMixin {

    @Inject(method = "getRightText", at = @At("RETURN"), cancellable = true)
    private void solvalor$addRealMetrics(CallbackInfoReturnable<List<String>> cir) {
        List<String> rightList = cir.getReturnValue();
        if (rightList == null || !SolvalorConfig.getInstance().showGcInDebugHud)
            return;

        // Polling here moves the shared GC baseline, so the pause figure covers only the time
        // since the previous poll by any caller.
        GCFreeMemoryOptimizer.GcMetrics gcMetrics = GCFreeMemoryOptimizer.getInstance().pollGCMetrics();
        // The culled figure counts every positive shouldCull call, not distinct entities.
        EntityDistanceCuller culler = EntityDistanceCuller.getInstance();

        // Insert GC and culling telemetry below the first line
        rightList.add(1, String.format(
                "§e[Solvalor Optimizer]§r GC Total: §a%d§r | Pause: §c%dms§r | Culled Entities: §b%d§r",
                gcMetrics.totalCollections, gcMetrics.recentPauseMs, culler.getCulledEntitiesCount()));
    }
}
