// Stand-in for Minecraft's CommandManager (net/minecraft/server/command/CommandManager): the server's Brigadier dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return field_9832;
    }

    /** Which kind of server the commands are registered for. */
    public enum class_5364 {
        field_25421
    }
}
