/*
 * Reads a structure file as an NBT compound and tallies blocks by palette Name, for either a
 * vanilla layout with "palette" and "blocks" lists or a Litematica layout with "Regions".
 * countCarpets and countAllBlocks both go through readNbt, choose a parser from the root's keys,
 * and get back an insertion-ordered name-to-count map built by countFromPalette. countCarpets then
 * folds carpet names down to colour keys. No state is kept between calls.
 */
package com.pelrazo;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;

public class NbtParser {

    /** 统计结构文件中所有地毯块的数量（按颜色汇总） */
    public static Map<String, Integer> countCarpets(Path filePath, String filename) throws IOException {
        var root = readNbt(filePath);
        Map<String, Integer> allBlocks;

        // The vanilla test runs first, so a root holding palette, blocks and Regions is read as
        // vanilla.
        if (root.method_10545("palette") && root.method_10545("blocks")) {
            allBlocks = parseVanilla(root);
        } else if (root.method_10545("Regions")) {
            allBlocks = parseLitematica(root);
        } else {
            throw new IOException("Unsupported structure format. Only vanilla .nbt and .litematic are supported.");
        }

        Map<String, Integer> carpetResult = new LinkedHashMap<>();
        for (var entry : allBlocks.entrySet()) {
            // A namespaced id such as "minecraft:red_carpet" passes the contains test and becomes
            // "red"; startsWith only matches names without a namespace, and merge sums names that
            // reduce to the same key.
            if (entry.getKey().contains("_carpet") || entry.getKey().startsWith("carpet")) {
                String color = entry.getKey().replace("minecraft:", "").replace("_carpet", "");
                carpetResult.merge(color, entry.getValue(), Integer::sum);
            }
        }
        return carpetResult;
    }

    /** 统计文件中所有方块的数量（用于全方块记录） */
    public static Map<String, Integer> countAllBlocks(Path filePath) throws IOException {
        var root = readNbt(filePath);
        if (root.method_10545("palette") && root.method_10545("blocks")) {
            return parseVanilla(root);
        } else if (root.method_10545("Regions")) {
            return parseLitematica(root);
        }
        throw new IOException("Unsupported structure format.");
    }

    /** 通用 NBT 读取，优先尝试压缩格式，失败则尝试未压缩 */
    private static class_2487 readNbt(Path filePath) throws IOException {
        // Any exception from the first read triggers the second read, and an exception from that
        // second read leaves the method unchanged.
        try {
            return class_2507.method_30613(filePath, class_2505.method_53898());
        } catch (Exception e) {
            return class_2507.method_10633(filePath);
        }
    }

    private static Map<String, Integer> parseVanilla(class_2487 root) {
        var palette = root.method_68569("palette");
        var blocks = root.method_68569("blocks");

        // One counter per palette slot. A block's "state" value picks the slot, read with 0 as its
        // default, and values outside the palette are skipped.
        int[] counts = new int[palette.size()];
        for (class_2520 b : blocks) {
            var block = (class_2487) b;
            int idx = block.method_68083("state", 0);
            if (idx >= 0 && idx < palette.size()) counts[idx]++;
        }
        return countFromPalette(palette, counts);
    }

    private static Map<String, Integer> parseLitematica(class_2487 root) {
        var regions = root.method_68568("Regions");
        Map<String, Integer> total = new LinkedHashMap<>();

        for (String regionName : regions.method_10541()) {
            var region = regions.method_68568(regionName);
            var palette = region.method_68569("BlockStatePalette");
            var size = region.method_68568("Size");

            // Extents are taken as absolute values, so a region stored with a negative size still
            // covers the same number of positions.
            int sizeX = Math.abs(size.method_68083("x", 0));
            int sizeY = Math.abs(size.method_68083("y", 0));
            int sizeZ = Math.abs(size.method_68083("z", 0));
            long[] blockStates = region.method_10565("BlockStates").orElse(new long[0]);
            // Bits per entry is the bit width of the largest palette index, never below 2. A
            // palette of 5 has largest index 4, width 3, mask 7. A palette of 1 has width 0, which
            // is raised to 2.
            int bits = Math.max(2, 32 - Integer.numberOfLeadingZeros(Math.max(0, palette.size() - 1)));
            long mask = (1L << bits) - 1;
            int[] counts = new int[palette.size()];

            // 按 Y、Z、X 顺序逐个读取紧密打包的调色板索引（可跨越两个 long）
            int bi = 0;
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    for (int x = 0; x < sizeX; x++) {
                        int longIdx = bi / 64;
                        int bitPos = bi % 64;
                        int idx;
                        if (bitPos + bits <= 64) {
                            idx = (int) ((blockStates[longIdx] >>> bitPos) & mask);
                        } else {
                            // An entry that crosses a long boundary is split. With 3 bits at bi
                            // 63, bitPos is 63 and leftover is 2, so one low bit comes from this
                            // long and two high bits from the next, shifted left by 1.
                            int leftover = (bitPos + bits) - 64;
                            long low = blockStates[longIdx] >>> bitPos;
                            long high = blockStates[longIdx + 1] & ((1L << leftover) - 1);
                            idx = (int) ((low | (high << (bits - leftover))) & mask);
                        }
                        if (idx >= 0 && idx < palette.size()) counts[idx]++;
                        bi += bits;
                    }
                }
            }
            Map<String, Integer> regionResult = countFromPalette(palette, counts);
            // Each region's tally is added into total, so a block name found in several regions
            // ends with one combined count.
            regionResult.forEach((name, cnt) -> total.merge(name, cnt, Integer::sum));
        }
        return total;
    }

    /**
     * counts must be at least as long as the palette. Slots with a zero count are skipped and
     * blank names are dropped. Palette entries sharing a Name, such as one block in several
     * states, are summed under that name.
     */
    private static Map<String, Integer> countFromPalette(class_2499 palette, int[] counts) {
        Map<String, Integer> result = new LinkedHashMap<>();
        for (int i = 0; i < palette.size(); i++) {
            if (counts[i] != 0) {
                String name = palette.method_10602(i)
                        .orElseThrow()
                        .method_68564("Name", "");
                if (!name.isBlank()) {
                    result.merge(name, counts[i], Integer::sum);
                }
            }
        }
        return result;
    }
}
