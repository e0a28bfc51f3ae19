/*
 * Holds the mod's persisted settings and the fixed carpet color tables, stored as pretty-printed
 * JSON in carpet-manager.json under the config directory. Limits are keyed by the Chinese names in
 * CARPETS, and COLOR_EN_TO_CN turns English color keys from schematic counts into those names.
 * load() fills gaps and falls back to defaults on errors, while save() only logs a failure.
 */
package com.pelrazo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("carpet-manager.json");

    /**
     * Iteration order of this map sets the rotation order in CarpetManager and the order limits
     * are created in.
     */
    public static final LinkedHashMap<String, class_1792> CARPETS = new LinkedHashMap<>() {{
        put("白色", class_1802.field_8850); put("橙色", class_1802.field_8683);
        put("品红色", class_1802.field_8384); put("淡蓝色", class_1802.field_8078);
        put("黄色", class_1802.field_8142); put("黄绿色", class_1802.field_8253);
        put("粉色", class_1802.field_8580); put("灰色", class_1802.field_8875);
        put("淡灰色", class_1802.field_8654); put("青色", class_1802.field_8290);
        put("紫色", class_1802.field_8098); put("蓝色", class_1802.field_8115);
        put("棕色", class_1802.field_8294); put("绿色", class_1802.field_8664);
        put("红色", class_1802.field_8482); put("黑色", class_1802.field_8611);
    }};

    public static final Map<String, String> COLOR_EN_TO_CN = new LinkedHashMap<>() {{
        put("white","白色"); put("orange","橙色"); put("magenta","品红色"); put("light_blue","淡蓝色");
        put("yellow","黄色"); put("lime","黄绿色"); put("pink","粉色"); put("gray","灰色");
        put("light_gray","淡灰色"); put("cyan","青色"); put("purple","紫色"); put("blue","蓝色");
        put("brown","棕色"); put("green","绿色"); put("red","红色"); put("black","黑色");
    }};

    public static final Map<String, class_1792> COLOR_EN_TO_ITEM = new LinkedHashMap<>() {{
        put("white", class_1802.field_8850); put("orange", class_1802.field_8683);
        put("magenta", class_1802.field_8384); put("light_blue", class_1802.field_8078);
        put("yellow", class_1802.field_8142); put("lime", class_1802.field_8253);
        put("pink", class_1802.field_8580); put("gray", class_1802.field_8875);
        put("light_gray", class_1802.field_8654); put("cyan", class_1802.field_8290);
        put("purple", class_1802.field_8098); put("blue", class_1802.field_8115);
        put("brown", class_1802.field_8294); put("green", class_1802.field_8664);
        put("red", class_1802.field_8482); put("black", class_1802.field_8611);
    }};

    public boolean enabled = false;
    public int delay = 1;
    public Map<String, Integer> limits = new LinkedHashMap<>();
    public String selectedFile = "";
    public String customPath = "";
    public int totalStacksLimit = 36;
    public boolean saveAllBlocks = false;
    /**
     * transient, so Gson neither writes nor reads it and it lasts only for the session.
     */
    public transient Map<String, Integer> lastCarpetData = null;

    public Config() {
        // Every color starts at 2 stacks, the same fallback getLimit and load use.
        CARPETS.forEach((name, item) -> limits.put(name, 2));
    }

    public int getLimit(class_1792 item) {
        // Looks the item up by identity; an item not in CARPETS, or a name missing from limits,
        // gives 2.
        for (var entry : CARPETS.entrySet()) {
            if (entry.getValue() == item) {
                return limits.getOrDefault(entry.getKey(), 2);
            }
        }
        return 2;
    }

    public void setLimit(String name, int value) {
        // Example: 30 stores 27 and -1 stores 0.
        limits.put(name, Math.max(0, Math.min(27, value)));
    }

    public void save() {
        // A failed write leaves the in-memory config unchanged and only prints to stderr.
        try { Files.writeString(FILE, GSON.toJson(this)); }
        catch (IOException e) { System.err.println("[CarpetManager] Failed to save config: " + e.getMessage()); }
    }

    public static Config load() {
        if (Files.exists(FILE)) {
            try {
                String json = Files.readString(FILE);
                Config cfg = GSON.fromJson(json, Config.class);
                // A file without a limits field leaves it null, so it is rebuilt with defaults.
                if (cfg.limits == null) {
                    cfg.limits = new LinkedHashMap<>();
                    CARPETS.forEach((name, item) -> cfg.limits.put(name, 2));
                }
                // Adds colors missing from a partial limits map without touching stored values.
                CARPETS.forEach((name, item) -> cfg.limits.putIfAbsent(name, 2));
                // A negative delay becomes 0, the mode that checks every color each tick.
                if (cfg.delay < 0) cfg.delay = 0;
                return cfg;
            } catch (Exception e) { System.err.println("[CarpetManager] Failed to load config: " + e.getMessage()); }
        }
        // Used when the file is absent or cannot be read or parsed; this default is not written to
        // disk here.
        return new Config();
    }
}
