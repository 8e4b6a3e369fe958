// Stand-in for Mojang's Brigadier (not served here): registers command trees, parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal to the root; one already there with that name gets the new children merged in. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = null;
        int start = 0;
        // Words are split by single spaces; go on while a non-empty word follows.
        while (node == root ? reader.canRead() : reader.canRead(2) && reader.peek() == ' ') {
            int begin = node == root ? 0 : reader.getCursor() + 1;
            reader.setCursor(begin);
            CommandNode<S> next = node.getChild(reader.readUnquotedString());
            if (!(next instanceof LiteralCommandNode)) {
                next = null;
                for (CommandNode<S> child : node.getChildren()) {
                    if (next == null && child instanceof ArgumentCommandNode<S, ?> argument) {
                        reader.setCursor(begin);
                        try {
                            Object value = argument.getType().parse(reader);
                            if (!reader.canRead() || reader.peek() == ' ') {
                                arguments.put(argument.getName(), value);
                                next = child;
                            }
                        } catch (CommandSyntaxException e) {
                            // Not this argument.
                        }
                    }
                }
            }
            if (next == null) {
                reader.setCursor(node == root ? 0 : begin - 1);
                break;
            }
            parent = node;
            node = next;
            start = begin;
        }
        return new ParseResults<>(new CommandContext<>(source, input, arguments), reader, node, parent, start);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            int bad = reader.getString().indexOf(' ', reader.getCursor() + 1);
            String upTo = bad < 0 ? reader.getString() : reader.getString().substring(0, bad);
            throw new CommandSyntaxException("Unknown or incomplete command: " + upTo + "<--[HERE]");
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return parse.node.getCommand().run(parse.getContext());
    }

    /** Suggestions for the word at the end of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int end = parse.getReader().getCursor();
        CommandNode<S> parent = parse.node;
        int start = parse.node == root ? 0 : end + 1;
        if (end == input.length() && parse.node != root) {
            // The last word matched up to the end: offer the alternatives to it.
            parent = parse.parent;
            start = parse.start;
        }
        Map<String, Suggestion> found = new LinkedHashMap<>();
        for (CommandNode<S> child : parent.getChildren()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            List<Suggestion> list = new ArrayList<>();
            if (child instanceof LiteralCommandNode && child.getName().startsWith(builder.getRemaining())) {
                list = builder.suggest(child.getName()).build().getList();
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    list = argument.getCustomSuggestions().getSuggestions(parse.getContext(), builder).join().getList();
                } catch (CommandSyntaxException e) {
                    // No suggestions from this argument.
                }
            }
            list.forEach(suggestion -> found.putIfAbsent(suggestion.getText(), suggestion));
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(found.values())));
    }
}
