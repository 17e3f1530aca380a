// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: holds the command tree, parses and runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private static final char ARGUMENT_SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Builds the literal and adds it under the root (merging with a registered node of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Host-internal: parses the line (no leading '/') for the source and runs the command of the last node.
     * Throws CommandSyntaxException for an unknown command, an incomplete one, a bad argument or extra input.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResult<S> parse = parse(input, source);
        StringReader reader = parse.reader;
        if (reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.values().iterator().next();
            }
            if (parse.context.getNodes().isEmpty()) {
                throw new CommandSyntaxException("Unknown command", input, reader.getCursor());
            }
            throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        }
        Command<S> command = parse.context.getCommand();
        if (command == null) {
            if (parse.context.getNodes().isEmpty()) {
                throw new CommandSyntaxException("Unknown command", input, reader.getCursor());
            }
            // A line that ends on a node with no command gets this "Incomplete command" message
            // here, while Brigadier's own dispatcher reports that case with its unknown-command
            // error.
            throw new CommandSyntaxException("Incomplete command", input, reader.getCursor());
        }
        return command.run(parse.context.build());
    }

    private ParseResult<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContextBuilder<>(source));
    }

    private ParseResult<S> parseNodes(CommandNode<S> node, StringReader originalReader,
                                      CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResult<S>> potentials = new ArrayList<>();
        int cursor = originalReader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(source)) {
                continue;
            }
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(originalReader);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
                    throw new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(cursor);
                continue;
            }
            // The stub always needs two characters left (the separator and one more) before going
            // down to the child's children, because it has no redirects; Brigadier asks for only
            // one when the child redirects.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResult<>(context, reader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            potentials.sort(Comparator.<ParseResult<S>>comparingInt(p -> p.reader.canRead() ? 1 : 0)
                    .thenComparingInt(p -> p.errors.isEmpty() ? 0 : 1));
            return potentials.get(0);
        }
        return new ParseResult<>(contextSoFar, originalReader, errors);
    }

    /** Where parsing stopped: the context so far, the reader at that point and the failures met there. */
    private static final class ParseResult<S> {
        final CommandContextBuilder<S> context;
        final StringReader reader;
        final Map<CommandNode<S>, CommandSyntaxException> errors;

        ParseResult(CommandContextBuilder<S> context, StringReader reader,
                    Map<CommandNode<S>, CommandSyntaxException> errors) {
            this.context = context;
            this.reader = reader;
            this.errors = errors;
        }
    }
}
