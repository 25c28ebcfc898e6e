// Stand-in for Mojang's brigadier command library: a command node with its children, command and
// the requirement a source must meet to use it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        // A child with the same name is appended here; brigadier merges it into the existing child
        // instead.
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** A literal matching this word by name. */
    public boolean matches(String word) {
        return false;
    }

    /** An argument taking this word. */
    public boolean accepts(String word) {
        return false;
    }

    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
    }

    protected abstract T getThis();
}
