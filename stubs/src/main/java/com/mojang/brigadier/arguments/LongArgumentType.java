// Stand-in for Brigadier's com.mojang.brigadier.arguments.LongArgumentType: a long with inclusive bounds checked while parsing.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class LongArgumentType implements ArgumentType<Long> {

    private final long minimum;
    private final long maximum;

    private LongArgumentType(long minimum, long maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min, Long.MAX_VALUE);
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long result = reader.readLong();
        // When the value is out of range, the reader's cursor stays after the number here;
        // Brigadier's LongArgumentType moves it back to the start before throwing.
        if (result < minimum) {
            throw new CommandSyntaxException("Long must not be less than " + minimum + ", found " + result,
                    reader.getString(), start);
        }
        if (result > maximum) {
            throw new CommandSyntaxException("Long must not be more than " + maximum + ", found " + result,
                    reader.getString(), start);
        }
        return result;
    }
}
