package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.class_2561;

/** Stand-in for a Cloth Config entry: its label, current value, bounds and save consumer. */
public class AbstractConfigListEntry<T> {
    private final class_2561 label;
    private final String bounds;
    private final Function<String, T> parser;
    private T value;
    Consumer<T> saveConsumer;
    List<Object> selections;
    boolean suggestionMode = true;

    AbstractConfigListEntry(class_2561 label, T value, String bounds, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.bounds = bounds;
        this.parser = parser;
    }

    /** Takes a typed value, refused outside the entry's bounds. */
    void set(String typed) {
        T parsed = null;
        try {
            if (parser != null) parsed = parser.apply(typed);
        } catch (NumberFormatException ignored) {
        }
        // Unparsable or out-of-bounds text throws here, keeping the old value; Cloth Config's real
        // entry is an abstract screen widget without this setter.
        if (parsed == null || selections != null && !suggestionMode && !selections.contains(parsed))
            throw new IllegalArgumentException("refused: " + typed + " for " + label);
        value = parsed;
    }

    void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }

    @Override public String toString() {
        if (parser == null) return label.toString();
        return label + ": " + value + bounds + (selections == null ? "" : " " + selections);
    }
}
