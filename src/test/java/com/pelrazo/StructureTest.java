/*
 * Writes schematic files with adventure-nbt, in a vanilla palette-and-blocks layout and in a
 * litematic layout of bit-packed regions, then selects each through selectedFile in the config.
 * The tests cover refresh, calc and auto. Refresh lists files and keeps the saved selection. Calc
 * counts carpets per colour in groups of 64, writes blocks.json under touy and rejects an unknown
 * layout. Auto turns calc's counts into limits by rank, and must finish in time even for moss
 * carpet.
 */
package com.pelrazo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StructureTest {
    @BeforeEach void wipe() throws Exception { Game.wipe(); }

    /**
     * Each id becomes a compound whose Name carries the minecraft: prefix; both layouts use this
     * palette shape.
     */
    static ListBinaryTag palette(String... ids) {
        return ListBinaryTag.from(Arrays.stream(ids).map(id -> CompoundBinaryTag.empty().putString("Name", "minecraft:" + id)).toList());
    }

    /** A vanilla structure holding counts[i] blocks of ids[i]. */
    static CompoundBinaryTag vanilla(String[] ids, int... counts) {
        // Each block points at its palette entry through state, so counts 150, 3, 64 give 150
        // blocks of state 0, then 3 of state 1, then 64 of state 2.
        List<BinaryTag> blocks = new ArrayList<>();
        for (int i = 0; i < counts.length; i++)
            for (int n = 0; n < counts[i]; n++) blocks.add(CompoundBinaryTag.empty().putInt("state", i));
        return CompoundBinaryTag.empty().put("palette", palette(ids)).put("blocks", ListBinaryTag.from(blocks));
    }

    /** A litematic region whose cells count down through the palette, packed tightly in bits per cell. */
    static CompoundBinaryTag region(int x, int y, int z, int bits, String... ids) {
        // Taking abs lets a negative size still count cells: -3 × 1 × 2 gives 6.
        int cells = Math.abs(x * y * z);
        // Rounds the bit count up to whole longs: 24 cells at 3 bits is 72 bits, so two longs.
        long[] packed = new long[(cells * bits + 63) / 64];
        for (int i = 0, bit = 0; i < cells; i++, bit += bits) {
            // Cells run through the palette from its last entry down: with 6 ids, cell 0 is index
            // 5, cell 5 is index 0 and cell 6 is index 5 again.
            long index = ids.length - 1 - i % ids.length;
            packed[bit / 64] |= index << bit % 64;
            // A cell crossing a long boundary spills its high bits into the next long: cell 21
            // starts at bit 63, so index 2's low bit fills bit 63 and 2 >>> 1 = 1 puts the rest at
            // bit 0 of the second long.
            if (bit % 64 + bits > 64) packed[bit / 64 + 1] |= index >>> 64 - bit % 64;
        }
        return CompoundBinaryTag.empty().put("BlockStatePalette", palette(ids)).putLongArray("BlockStates", packed)
                .put("Size", CompoundBinaryTag.empty().putInt("x", x).putInt("y", y).putInt("z", z));
    }

    /** Writes a structure file and selects it. */
    static void select(String name, CompoundBinaryTag root, BinaryTagIO.Compression compression, String config) throws Exception {
        Path file = Game.DIR.resolve("schematics").resolve(name);
        Files.createDirectories(file.getParent());
        BinaryTagIO.writer().write(root, file, compression);
        // The extra config text is pasted after selectedFile, so any non-empty value must begin
        // with a comma.
        Game.write("config/carpet-manager.json", "{\"selectedFile\": \"" + name + "\"" + config + "}");
    }

    @Test void refreshListsFilesAndKeepsTheSavedSelection() throws Exception {
        select("a.nbt", vanilla(new String[]{"stone"}, 1), BinaryTagIO.Compression.GZIP, "");
        select("b.litematic", vanilla(new String[]{"stone"}, 1), BinaryTagIO.Compression.GZIP, "");
        // The second select rewrote the config, so b.litematic is the saved selection while a.nbt
        // is still listed.
        String out = Game.play("/carpet refresh");
        assertTrue(out.contains("找到 2 个文件，当前选中: b.litematic") && out.contains("  a.nbt"), out);

        Files.delete(Game.DIR.resolve("schematics/a.nbt"));
        Files.delete(Game.DIR.resolve("schematics/b.litematic"));
        assertTrue(Game.play("/carpet refresh").contains("中未找到 .nbt/.litematic 文件"));
    }

    @Test void calcCountsCarpetsInEitherFormatAndWritesBlocksJson() throws Exception {
        assertTrue(Game.play("/carpet calc").contains("未选中文件"));

        select("house.nbt", vanilla(new String[]{"red_carpet", "stone", "white_carpet"}, 150, 3, 64), BinaryTagIO.Compression.GZIP, "");
        String out = Game.play("/carpet calc");
        // 150 red is 2 groups plus 22, 64 white is 1 group, the 3 stone are not counted, and 214 =
        // 3 × 64 + 22.
        assertTrue(out.contains("红色: 150 (2组+22个)") && out.contains("白色: 64 (1组)") && out.contains("总计: 214 (3组+22个)"), out);
        String json = Game.read("touy/house.nbt/blocks.json");
        // By default blocks.json keys carpets by colour and leaves stone out.
        assertTrue(json.contains("\"total\": 214") && json.contains("\"red\": 150") && !json.contains("stone"), json);

        // 6 palette entries take 3 bits, so cell 21 (index 2) straddles two longs; red is in two entries.
        CompoundBinaryTag regions = CompoundBinaryTag.empty()
                .put("A", region(2, 3, 4, 3, "air", "red_carpet", "white_carpet", "stone", "black_carpet", "red_carpet"))
                .put("B", region(-3, 1, 2, 2, "black_carpet"));
        // Region A's 24 cells give each of its 6 entries 4 cells, so red 8, white 4 and black 4;
        // region B's 6 cells are all black, making black 10 and the total 22.
        select("farm.litematic", CompoundBinaryTag.empty().put("Regions", regions), BinaryTagIO.Compression.GZIP, "");
        out = Game.play("/carpet calc");
        assertTrue(out.contains("红色: 8 ") && out.contains("白色: 4 ") && out.contains("黑色: 10 ") && out.contains("总计: 22 "), out);

        // Written uncompressed; with saveAllBlocks true, blocks.json also keeps stone under its
        // full id.
        select("plain.nbt", vanilla(new String[]{"stone", "red_carpet"}, 2, 1), BinaryTagIO.Compression.NONE, ", \"saveAllBlocks\": true");
        assertTrue(Game.play("/carpet calc").contains("红色: 1 "));
        assertTrue(Game.read("touy/plain.nbt/blocks.json").contains("\"minecraft:stone\": 2"));

        // A root holding only DataVersion has neither layout and is reported as an unsupported
        // structure format.
        select("other.nbt", CompoundBinaryTag.empty().putInt("DataVersion", 1), BinaryTagIO.Compression.GZIP, "");
        assertTrue(Game.play("/carpet calc").contains("读取失败: Unsupported structure format"));
    }

    @Test void autoAssignsLimitsByRankUpToTheTotal() throws Exception {
        assertTrue(Game.play("/carpet auto").contains("请先执行 /carpet calc 计算地毯数量"));

        // 300 red, 200 white, 100 black: the larger count gets the larger limit, 13, 12 and 11,
        // which sum to the printed 36, and colours absent from the file get 0.
        select("house.nbt", vanilla(new String[]{"white_carpet", "red_carpet", "black_carpet"}, 200, 300, 100), BinaryTagIO.Compression.GZIP, "");
        assertTrue(Game.play("/carpet calc", "/carpet auto").contains("自动分配完成，总组数: 36/36"));
        String config = Game.read("config/carpet-manager.json");
        assertTrue(config.contains("\"红色\": 13") && config.contains("\"白色\": 12") && config.contains("\"黑色\": 11")
                && config.contains("\"黄色\": 0"), config);

        select("moss.nbt", vanilla(new String[]{"moss_carpet"}, 5), BinaryTagIO.Compression.GZIP, "");
        // The run is aborted after 10 seconds, so a call that never returns fails the test instead
        // of hanging it.
        String out = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Game.play("/carpet calc", "/carpet auto"));
        assertTrue(out.contains("自动分配完成"), out);
    }
}
