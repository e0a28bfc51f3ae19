package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for Cloth Config's screen builder. */
public class ConfigBuilder {
    private final ClothConfigScreen screen = new ClothConfigScreen();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(class_437 parent) {
        screen.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        screen.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable saving) {
        screen.saving = saving;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return screen.categories.computeIfAbsent(name.toString(), ConfigCategory::new);
    }

    /**
     * Repeat calls return one shared screen here; Cloth Config builds a new screen on each call.
     */
    public class_437 build() { return screen; }
}
