package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's command: runs with a context and returns a result. */
public interface Command<S> {
    int run(CommandContext<S> context);
}
