// Stand-in for Mojang's Brigadier (not served here): the nameless root of the command tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null); }

    @Override
    public String getName() { return ""; }
}
