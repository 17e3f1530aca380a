// Stand-in for Brigadier's com.mojang.brigadier.builder.ArgumentBuilder: fluent description of a node and its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.function.Predicate;
import javax.annotation.Nullable;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    @Nullable
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /** Adds a child node (built now). */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    /** Host-internal: gives the node every child added so far. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        for (CommandNode<S> child : arguments.getChildren()) {
            node.addChild(child);
        }
        return node;
    }

    /** The command run when a line ends on this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    @Nullable
    public Command<S> getCommand() {
        return command;
    }

    /** Hides the node (and everything under it) from sources failing the predicate. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** Host-internal: creates the node with all children added so far. */
    public abstract CommandNode<S> build();
}
