// Stand-in for Minecraft's ServerCommandSource (net/minecraft/server/command/ServerCommandSource): who runs a command, at which permission level, and what it was sent.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class class_2168 {
    private final class_3222 player;
    private final int field_9815;
    /** Feedback (method_45068) and errors (method_9213) in the order they were sent; both also reach the player's chat. */
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.field_9815 = level;
    }

    public boolean method_9259(int level) {
        return field_9815 >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void method_45068(class_2561 message) {
        messages.add(message);
        if (player != null) {
            player.method_7353(message, false);
        }
    }

    public void method_9213(class_2561 message) {
        errors.add(message);
        if (player != null) {
            player.method_7353(message, false);
        }
    }
}
