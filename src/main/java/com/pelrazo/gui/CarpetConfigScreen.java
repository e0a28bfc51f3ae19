/*
 * Builds a Cloth Config screen for the carpet settings, with three categories: inventory limits, a
 * list of structure files found on disk, and structure analysis options. create reads
 * PelraZo.CONFIG and scans the folder once through scanFiles and getSchematicsDir. Each entry's
 * save consumer writes straight into that config object, and config::save runs when the screen
 * saves. The inventory counts shown in the labels come from PelraZo.MANAGER when the screen is
 * built, so they are a snapshot.
 */
package com.pelrazo.gui;

import com.pelrazo.PelraZo;
import com.pelrazo.Config;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class CarpetConfigScreen {

    public static class_437 create(class_437 parent) {
        Config config = PelraZo.CONFIG;
        class_310 mc = class_310.method_1551();

        List<String> scannedFiles = scanFiles(config);
        String current = config.selectedFile;
        // The dropdown's start value falls back to the first scanned file when the saved selection
        // is no longer on disk. It falls back to an empty string when nothing was found.
        // config.selectedFile itself changes only through the dropdown's save consumer.
        if (scannedFiles.isEmpty()) current = "";
        else if (!scannedFiles.contains(current)) current = scannedFiles.get(0);

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Carpet Manager"))
                .setSavingRunnable(config::save);

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory inv = builder.getOrCreateCategory(class_2561.method_43470("背包管理"));
        ConfigCategory files = builder.getOrCreateCategory(class_2561.method_43470("文件列表"));
        ConfigCategory nbt = builder.getOrCreateCategory(class_2561.method_43470("结构分析"));

        // ===== 背包管理页 =====
        inv.addEntry(eb.startBooleanToggle(class_2561.method_43470("启用"), config.enabled)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43470("开启后自动丢弃超出保留组数的地毯。按K键打开此面板。"))
                .setSaveConsumer(v -> {
                    config.enabled = v;
                    // Turning the feature off also calls MANAGER.reset, right after the flag is
                    // stored.
                    if (!v) PelraZo.MANAGER.reset();
                })
                .build());

        inv.addEntry(eb.startIntSlider(class_2561.method_43470("操作延迟 (tick)"), config.delay, 0, 20)
                .setDefaultValue(1)
                .setTooltip(class_2561.method_43470("每间隔多少tick检查一种地毯。0=每tick检查，拾取即丢。"))
                .setSaveConsumer(v -> config.delay = v)
                .build());

        // One slider per entry in config.limits, in that map's iteration order. A name missing
        // from Config.CARPETS shows a count of 0 and is not passed to the manager.
        for (Map.Entry<String, Integer> entry : config.limits.entrySet()) {
            String name = entry.getKey();
            int limit = entry.getValue();
            class_1792 item = Config.CARPETS.get(name);
            int cnt = item != null ? PelraZo.MANAGER.countCarpet(mc, item) : 0;
            // The inventory count is split into full stacks of 64 and a remainder, so 150 carpets
            // reads as 2stk+22.
            int st = cnt / 64;
            int rm = cnt % 64;
            String label = name + "  [inv:" + st + "stk+" + rm + "]";
            // The limit range is 0 to 27 stacks, and the value is saved through setLimit rather
            // than written into the map directly.
            inv.addEntry(eb.startIntSlider(class_2561.method_43470(label), limit, 0, 27)
                    .setDefaultValue(2)
                    .setTooltip(class_2561.method_43470("背包中超出此组数的 " + name + " 地毯将被自动丢弃。0=全部丢，拖动滑块调整。"))
                    .setSaveConsumer(v -> config.setLimit(name, v))
                    .build());
        }

        // ===== 文件列表页 =====
        if (scannedFiles.isEmpty()) {
            files.addEntry(eb.startTextDescription(class_2561.method_43470("没有文件，请检查路径或使用 /carpet refresh 扫描")).build());
        } else {
            files.addEntry(eb.startTextDescription(class_2561.method_43470("共 " + scannedFiles.size() + " 个文件:")).build());
            for (String f : scannedFiles) {
                files.addEntry(eb.startTextDescription(class_2561.method_43470("  " + f)).build());
            }
        }

        // ===== 结构分析页 =====
        nbt.addEntry(eb.startTextDescription(class_2561.method_43470("在聊天栏输入以下命令进行文件操作：")).build());
        nbt.addEntry(eb.startTextDescription(class_2561.method_43470("/carpet refresh  -- 刷新扫描文件")).build());
        nbt.addEntry(eb.startTextDescription(class_2561.method_43470("/carpet calc     -- 计算选中文件的地毯数量")).build());
        nbt.addEntry(eb.startTextDescription(class_2561.method_43470("/carpet auto     -- 根据计算结果自动分配保留组数")).build());
        nbt.addEntry(eb.startTextDescription(class_2561.method_43470("/carpet reset    -- 重置全部地毯为默认 2 组")).build());

        nbt.addEntry(eb.startIntSlider(class_2561.method_43470("总组数上限"), config.totalStacksLimit, 1, 432)
                .setDefaultValue(36)
                .setTooltip(class_2561.method_43470("自动分配(/carpet auto)时所有地毯的总组数不超过此值。"))
                .setSaveConsumer(v -> config.totalStacksLimit = v)
                .build());

        nbt.addEntry(eb.startBooleanToggle(class_2561.method_43470("保存全部方块"), config.saveAllBlocks)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43470("计算后是否保存所有方块数据到JSON。关闭则只保存地毯数据，JSON存于 touy/<文件名>/。"))
                .setSaveConsumer(v -> config.saveAllBlocks = v)
                .build());

        // A changed path is saved but not rescanned, because scanFiles ran once at the top of
        // create. The file list and dropdown show the old folder until the screen is built again.
        nbt.addEntry(eb.startStrField(class_2561.method_43470("自定义路径"), config.customPath)
                .setDefaultValue("")
                .setTooltip(class_2561.method_43470("结构文件的读取路径，相对于游戏目录。留空默认使用 schematics/。修改后需重新打开本界面刷新。"))
                .setSaveConsumer(v -> config.customPath = v)
                .build());

        // With no files there is no dropdown, so selectedFile keeps its earlier value when the
        // screen saves.
        if (scannedFiles.isEmpty()) {
            nbt.addEntry(eb.startTextDescription(class_2561.method_43470("没有文件，请检查路径或 /carpet refresh")).build());
        } else {
            nbt.addEntry(eb.startStringDropdownMenu(class_2561.method_43470("选择文件"), current)
                    .setSelections(scannedFiles)
                    .setDefaultValue(current)
                    .setSuggestionMode(false)
                    .setTooltip(class_2561.method_43470("点击输入框展开下拉列表，选择一个 .nbt 或 .litematic 结构文件。仅支持原版结构方块和投影格式。"))
                    .setSaveConsumer(v -> config.selectedFile = v)
                    .build());
        }

        return builder.build();
    }

    /**
     * Returns bare file names in the directory stream's order. The glob only accepts extensions
     * that are all lower case or all upper case, so a name like "map.Nbt" is left out. A missing
     * folder, or an IOException while opening it, gives an empty list instead of an error.
     */
    private static List<String> scanFiles(Config config) {
        List<String> files = new ArrayList<>();
        Path dir = getSchematicsDir(config);
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.{nbt,NBT,litematic,LITEMATIC}")) {
                for (Path p : stream) files.add(p.getFileName().toString());
            } catch (IOException ignored) {}
        }
        return files;
    }

    private static Path getSchematicsDir(Config config) {
        // A blank customPath, including one of only whitespace, falls back to "schematics". Any
        // other value is resolved against the game directory, so an absolute path replaces that
        // directory entirely.
        return FabricLoader.getInstance().getGameDir()
                .resolve(config.customPath.isBlank() ? "schematics" : config.customPath);
    }
}
