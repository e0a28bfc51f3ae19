package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Cloth Config category: a named list of entries. */
public class ConfigCategory {
    final String name;
    final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(String name) { this.name = name; }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }
}
