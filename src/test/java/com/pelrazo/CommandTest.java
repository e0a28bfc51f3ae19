/*
 * Checks the /carpet client command through Game.play: an unknown subcommand prints an error and
 * the bare command prints its usage. Reset prints its message and rewrites every limit in the
 * config file as 2.
 */
package com.pelrazo;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    @BeforeEach void wipe() throws Exception { Game.wipe(); }

    @Test void startLoadsTheModAndCarpetPrintsUsage() throws Exception {
        String out = Game.play("/carpet nope", "/carpet");
        assertTrue(out.contains("error: Unknown command"), out);
        assertTrue(out.contains("/carpet refresh | calc | auto | reset"), out);
    }

    @Test void resetSetsEveryLimitBackToTwo() throws Exception {
        Game.write("config/carpet-manager.json", "{\"limits\": {\"红色\": 9, \"白色\": 0}}");
        assertTrue(Game.play("/carpet reset").contains("已重置全部地毯保留组数为默认值 2 组"));
        var limits = JsonParser.parseString(Game.read("config/carpet-manager.json")).getAsJsonObject().getAsJsonObject("limits");
        // Sixteen keys after reset means limits absent from the written file, which named only two
        // colours, were added as well.
        assertEquals(16, limits.size());
        limits.entrySet().forEach(e -> assertEquals(2, e.getValue().getAsInt(), e.getKey()));
    }
}
