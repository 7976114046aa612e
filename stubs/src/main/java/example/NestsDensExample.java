// Example host: starts the mod on the stand-ins, runs one command line for one player and prints what the player was sent.
package example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class NestsDensExample {
    public static void main(String[] args) {
        FabricHost.launch(true);
        MinecraftServer server = new MinecraftServer();
        class_3222 player = server.joinPlayer("Player");
        server.tick();
        try {
            server.runCommand(player, String.join(" ", args));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
        server.tick();
        for (class_2561 text : player.chat) {
            System.out.println("[chat] " + text.getString());
        }
        for (class_2561 text : player.actionBar) {
            System.out.println("[action bar] " + text.getString());
        }
    }
}
