package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for the screen Cloth Config builds: its entries numbered, set, saved or closed. */
public class ClothConfigScreen extends class_437 {
    class_437 parent;
    class_2561 title;
    Runnable saving = () -> {};
    final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    private List<AbstractConfigListEntry<?>> entries() {
        List<AbstractConfigListEntry<?>> all = new ArrayList<>();
        categories.values().forEach(c -> all.addAll(c.entries));
        return all;
    }

    /** Sets entry n (from 1) to a typed value and returns the entry. */
    public String set(int n, String value) {
        AbstractConfigListEntry<?> entry = entries().get(n - 1);
        entry.set(value);
        return n + ". " + entry;
    }

    /** Each entry's save consumer, then the saving runnable, then back to the parent screen. */
    public void save() {
        entries().forEach(AbstractConfigListEntry::save);
        saving.run();
        close();
    }

    public void close() { class_310.method_1551().method_1507(parent); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("== " + title + " ==");
        int n = 0;
        for (ConfigCategory category : categories.values()) {
            out.append("\n[").append(category.name).append("]");
            for (AbstractConfigListEntry<?> entry : category.entries) out.append("\n").append(++n).append(". ").append(entry);
        }
        return out.toString();
    }
}
