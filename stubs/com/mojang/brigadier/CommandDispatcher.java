// Stand-in for Mojang's brigadier command library: input splits on spaces, literal nodes match by
// name, an argument node takes one word, and the last node's command runs; a node whose
// requirement the source does not meet is not there for it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = find(children, word, input, source);
            node.parse(word, arguments);
            children = node.getChildren();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A literal of that name first, else an argument node. */
    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> children, String word, String input, S source) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.matches(word) && child.canUse(source)) return child;
        }
        // Only the first usable argument node is tried, and a failing parse is not retried on a
        // later one. Brigadier tries each candidate and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.accepts(word) && child.canUse(source)) return child;
        }
        throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
