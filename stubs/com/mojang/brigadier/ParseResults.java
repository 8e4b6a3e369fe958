// Stand-in for Mojang's Brigadier (not served here): what parsing an input found.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    // The last matched node, the node before it, and where the last node's word starts.
    final CommandNode<S> node;
    final CommandNode<S> parent;
    final int start;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node, CommandNode<S> parent, int start) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.parent = parent;
        this.start = start;
    }

    public CommandContext<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
}
