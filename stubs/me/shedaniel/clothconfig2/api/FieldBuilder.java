package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's field builders, shared by every entry type. */
public class FieldBuilder<T> {
    private final AbstractConfigListEntry<T> entry;

    FieldBuilder(AbstractConfigListEntry<T> entry) { this.entry = entry; }

    /** The value of the reset button, which this stand-in has not. */
    public FieldBuilder<T> setDefaultValue(T value) { return this; }

    /** A hover text, which this stand-in does not show. */
    public FieldBuilder<T> setTooltip(class_2561 tooltip) { return this; }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> setSelections(Iterable<T> selections) {
        entry.selections = new ArrayList<>();
        selections.forEach(entry.selections::add);
        return this;
    }

    /** With suggestion mode off, only the selections may be chosen. */
    public FieldBuilder<T> setSuggestionMode(boolean suggestionMode) {
        entry.suggestionMode = suggestionMode;
        return this;
    }

    public AbstractConfigListEntry<T> build() { return entry; }
}
