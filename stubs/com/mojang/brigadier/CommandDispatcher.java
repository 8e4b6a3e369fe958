// Stand-in for Brigadier: registers, parses, runs and completes commands.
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
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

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
        while (node == root ? reader.canRead() : reader.canRead(2) && reader.peek() == ' ') {
            int begin = node == root ? 0 : reader.getCursor() + 1;
            reader.setCursor(begin);
            CommandNode<S> next = node.getChild(reader.readUnquotedString());
            // Unlike Brigadier, where a matching literal that the source cannot use ends the
            // match, this stub then tries the argument children. It also never checks argument
            // nodes with canUse.
            if (!(next instanceof LiteralCommandNode) || !next.canUse(source)) {
                next = parseArgument(node, reader, begin, arguments);
            }
            if (next == null) {
                reader.setCursor(node == root ? 0 : begin - 1);
                break;
            }
            parent = node;
            node = next;
            start = begin;
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), reader, node, parent, start);
    }

    private CommandNode<S> parseArgument(CommandNode<S> node, StringReader reader, int begin, Map<String, Object> arguments) {
        // Takes the first argument child that parses up to a space or the end, whereas Brigadier
        // tries every candidate and keeps the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                reader.setCursor(begin);
                try {
                    Object value = argument.getType().parse(reader);
                    if (!reader.canRead() || reader.peek() == ' ') {
                        arguments.put(child.getName(), value);
                        return child;
                    }
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.getReader().canRead()) {
            int bad = input.indexOf(' ', parse.getReader().getCursor() + 1);
            String upTo = bad < 0 ? input : input.substring(0, bad);
            throw new CommandSyntaxException("Unknown or incomplete command: " + upTo + "<--[HERE]");
        }
        Command<S> command = parse.node().getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return command.run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int end = parse.getReader().getCursor();
        CommandNode<S> parent = parse.node();
        int start = parent == root ? 0 : end + 1;
        if (end == input.length() && parent != root) {
            parent = parse.parent();
            start = parse.start();
        }
        Set<Suggestion> found = new LinkedHashSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            // This stub matches literals case-sensitively and keeps child order, whereas Brigadier
            // ignores case and sorts the suggestions.
            if (child instanceof LiteralCommandNode && child.getName().startsWith(builder.getRemaining())) {
                found.addAll(builder.suggest(child.getName()).build().getList());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    found.addAll(argument.getCustomSuggestions().getSuggestions(parse.getContext(), builder).join().getList());
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(found)));
    }
}
