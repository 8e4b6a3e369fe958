// Stand-in for Brigadier: what parsing an input found.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

/**
 * Brigadier keeps a context builder and parse errors here; this stub does not.
 */
public record ParseResults<S>(CommandContext<S> context, StringReader reader, CommandNode<S> node, CommandNode<S> parent, int start) {
    public CommandContext<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
}
