// Stand-in for Minecraft's F3 screen: a few lines of its own, then the RETURN injections.
package net.minecraft.client.gui.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.ModLoader;

public class DebugHud {
    public List<String> getRightText() {
        Runtime runtime = Runtime.getRuntime();
        List<String> lines = new ArrayList<>(List.of("Java: " + Runtime.version(),
                "Mem: " + (runtime.totalMemory() - runtime.freeMemory()) / 1048576 + "MB"));
        ModLoader.inject(this, "getRightText", "RETURN", lines);
        return lines;
    }
}
