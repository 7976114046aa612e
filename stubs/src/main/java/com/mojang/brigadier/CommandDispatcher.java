// Stand-in for Brigadier's CommandDispatcher: registered literal trees, and execution of a space-separated line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks one literal per word; a node whose requirement the source fails is not there for it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            LiteralArgumentBuilder<S> next = null;
            for (LiteralArgumentBuilder<S> child : children) {
                if (child.getLiteral().equals(word) && child.getRequirement().test(source)) {
                    next = child;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = next;
            children = next.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
