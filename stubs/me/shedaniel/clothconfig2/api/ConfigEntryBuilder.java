/*
 * Entries here parse typed text against their bounds; Cloth Config's builders instead return typed
 * builder classes that build screen widgets.
 */
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's entry builders: each entry parses typed values within its bounds. */
public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, "",
                s -> s.equals("true") || s.equals("false") ? Boolean.valueOf(s) : null));
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, " (" + min + "–" + max + ")", s -> {
            int v = Integer.parseInt(s);
            return v >= min && v <= max ? v : null;
        }));
    }

    public FieldBuilder<String> startStrField(class_2561 label, String value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, "", s -> s));
    }

    public FieldBuilder<String> startStringDropdownMenu(class_2561 label, String value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, "", s -> s));
    }

    public FieldBuilder<Void> startTextDescription(class_2561 text) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(text, null, "", null));
    }
}
