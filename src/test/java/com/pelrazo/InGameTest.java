/*
 * Drives carpet dropping and the settings screen opened with key K through typed lines. It checks
 * which stacks are thrown and on which tick, and that screen edits only take effect on save. It
 * also checks how the config file is read back: saved values kept, bad values clamped, missing
 * limits defaulted, and broken files left untouched.
 */
package com.pelrazo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InGameTest {
    static final String CONFIG = "config/carpet-manager.json";

    @BeforeEach void wipe() throws Exception { Game.wipe(); }

    @Test void dropsTheHighestStackUntilAtMostTheLimitRemains() throws Exception {
        // Red is the 15th colour: with delay 1 it is checked on ticks 15, 31, 47 and 63.
        Game.write(CONFIG, "{\"enabled\": true, \"limits\": {\"红色\": 8}}");
        // 700 carpets fill slots 0 to 9 with 64 each and slot 10 with 60, eleven stacks against a
        // limit of 8, so exactly three are thrown, highest slot first.
        String out = Game.play("give red_carpet 700", "tick 63", "inv");
        assertTrue(out.startsWith("thrown: minecraft:red_carpet 60 (slot 10)\nthrown: minecraft:red_carpet 64 (slot 9)\n"
                + "thrown: minecraft:red_carpet 64 (slot 8)\n0:"), out);
        // No line for slot 8 in the inventory listing shows that slot was emptied.
        assertFalse(out.contains("8: "), out);

        Game.write(CONFIG, "{\"enabled\": false}");
        // Forty ticks would span red's checks on ticks 15 and 31, yet with dropping disabled
        // nothing is thrown.
        assertFalse(Game.play("give red_carpet 200", "tick 40").contains("thrown"));

        Game.write(CONFIG, "{\"enabled\": true, \"delay\": 2}");
        // 200 carpets make slots 0 to 2 of 64 and slot 3 of 8; with delay 2 the test expects red's
        // first check on tick 30, so slot 3 is still listed after 29 ticks and thrown on the next.
        out = Game.play("give red_carpet 200", "tick 29", "inv", "tick");
        assertTrue(out.endsWith("3: minecraft:red_carpet 8\nthrown: minecraft:red_carpet 8 (slot 3)\n"), out);
    }

    @Test void settingsScreenSavesOnlyWhenSaved() throws Exception {
        // Close leaves without saving: the listing shows entry 1 still false and red's line with 3
        // full stacks plus 8 in the inventory, limit 2, range 0 to 27.
        String out = Game.play("give red_carpet 200", "key K", "set 1 true", "close", "tick 40");
        assertTrue(out.contains("1. 启用: false") && out.contains("17. 红色  [inv:3stk+8]: 2 (0–27)"), out);
        // Since close skipped the save, nothing is thrown and no config file is written.
        assertFalse(out.contains("thrown") || Files.exists(Game.DIR.resolve(CONFIG)), out);

        // Entry 2 refuses 21 as outside its bounds, but the toggle is still saved, so within 40
        // ticks slot 2's stack of 64 is thrown.
        out = Game.play("give red_carpet 200", "key K", "set 2 21", "set 1 true", "save", "tick 40");
        assertTrue(out.contains("refused: 21") && out.contains("thrown: minecraft:red_carpet 64 (slot 2)"), out);
        assertTrue(Game.read(CONFIG).contains("\"enabled\": true"));

        // Turning dropping off resets the colour cycle, so red is again 15 ticks away.
        out = Game.play("give red_carpet 200", "tick 5", "key K", "set 1 false", "save", "key K", "set 1 true", "save",
                "tick 14", "inv", "tick");
        assertTrue(out.endsWith("3: minecraft:red_carpet 8\nthrown: minecraft:red_carpet 8 (slot 3)\n"), out);
    }

    @Test void configKeepsSavedValuesAndFillsGaps() throws Exception {
        // Sets the delay to 5, entry 26 to true and entry 27 to builds, then saves, so the next
        // play reopens the screen from the saved file.
        Game.play("key K", "set 2 5", "set 26 true", "set 27 builds", "save");
        String out = Game.play("key K");
        assertTrue(out.contains("操作延迟 (tick): 5") && out.contains("保存全部方块: true") && out.contains("自定义路径: builds"), out);

        // A negative delay is shown as 0, red keeps its saved 5, and white, missing from the file,
        // falls back to 2.
        Game.write(CONFIG, "{\"delay\": -3, \"limits\": {\"红色\": 5}}");
        out = Game.play("key K");
        assertTrue(out.contains("操作延迟 (tick): 0") && out.contains("红色  [inv:0stk+0]: 5") && out.contains("白色  [inv:0stk+0]: 2"), out);

        // Both unparsable and empty files show the default delay 1 and stay exactly as written, so
        // opening the screen does not overwrite them.
        for (String broken : new String[]{"{oops", ""}) {
            Game.write(CONFIG, broken);
            assertTrue(Game.play("key K").contains("操作延迟 (tick): 1"));
            assertEquals(broken, Game.read(CONFIG));
        }
    }
}
