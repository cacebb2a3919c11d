// Stand-in for Minecraft's start: starts the mods, renders the entities given as mob@x,y,z or
// player@x,y,z (relative to the camera), then prints the F3 text.
package net.minecraft.client.main;

import net.fabricmc.loader.ModLoader;
import net.minecraft.client.gui.hud.DebugHud;
import net.minecraft.client.render.entity.EntityRenderDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.startClient();
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        for (String arg : args) {
            String[] kindAndPosition = arg.split("@");
            String[] xyz = kindAndPosition[1].split(",");
            Entity entity = kindAndPosition[0].equals("player") ? new PlayerEntity() : new Entity();
            dispatcher.render(entity, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]),
                    Double.parseDouble(xyz[2]), 0, 0, null, null, 0);
            System.out.println(arg + ": " + (dispatcher.drawn.contains(entity) ? "drawn" : "culled"));
        }
        new DebugHud().getRightText().forEach(System.out::println);
    }
}
