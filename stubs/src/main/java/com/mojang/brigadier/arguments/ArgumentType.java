// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType: parses one argument value from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    /** Host-internal: reads the value at the reader's cursor. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
