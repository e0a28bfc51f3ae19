/*
 * Enforces per-color carpet limits each client tick: it counts a color across inventory slots
 * 0..35 and the offhand, and when the total exceeds the configured stacks times 64 it picks one
 * matching slot and sends a click on it with button 1. The carpets array follows Config.CARPETS
 * order, and the tick counter and rotation index carry over between ticks until reset() zeroes
 * them.
 */
package com.pelrazo;

import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class CarpetManager {
    private final Config config;
    private final class_1792[] carpets;
    private int currentIndex;
    private int tickCounter;

    public CarpetManager(Config config) {
        this.config = config;
        this.carpets = Config.CARPETS.values().toArray(new class_1792[0]);
        this.currentIndex = 0;
        this.tickCounter = 0;
    }

    public void reset() { currentIndex = 0; tickCounter = 0; }

    public void onTick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        // With delay 0 every color is checked each tick; otherwise one color is checked every
        // delay ticks in rotation, so delay 5 with 16 colors takes 80 ticks per cycle.
        if (config.delay == 0) {
            for (class_1792 carpet : carpets) checkAndDrop(client, carpet);
        } else {
            tickCounter++;
            if (tickCounter % config.delay != 0) return;
            checkAndDrop(client, carpets[currentIndex]);
            currentIndex = (currentIndex + 1) % carpets.length;
        }
    }

    private void checkAndDrop(class_310 client, class_1792 carpet) {
        int total = countCarpet(client, carpet);
        int max = config.getLimit(carpet) * 64;
        // Example: a limit of 2 allows 128; at 150 one slot is acted on, and any remaining excess
        // waits for that color's next check.
        if (total <= max) return;
        int slot = findCarpetSlot(client, carpet);
        if (slot != -1) dropSlot(client, slot);
    }

    public int countCarpet(class_310 client, class_1792 carpet) {
        int total = 0;
        if (client.field_1724 == null) return 0;
        // Counts slots 0..35 plus the offhand stack.
        for (int i = 0; i < 36; i++) {
            class_1799 s = client.field_1724.method_31548().method_5438(i);
            if (s.method_7909() == carpet) total += s.method_7947();
        }
        class_1799 offhand = client.field_1724.method_6079();
        if (offhand.method_7909() == carpet) total += offhand.method_7947();
        return total;
    }

    private int findCarpetSlot(class_310 client, class_1792 carpet) {
        if (client.field_1724 == null) return -1;
        // Searches 35 down to 9 first, then 8 down to 0, then the offhand stack as index 40.
        // Returns -1 if nothing matches.
        for (int i = 35; i >= 9; i--)
            if (client.field_1724.method_31548().method_5438(i).method_7909() == carpet) return i;
        for (int i = 8; i >= 0; i--)
            if (client.field_1724.method_31548().method_5438(i).method_7909() == carpet) return i;
        if (client.field_1724.method_6079().method_7909() == carpet) return 40;
        return -1;
    }

    private void dropSlot(class_310 client, int slot) {
        if (client.field_1724 == null || client.field_1761 == null) return;
        int syncId = client.field_1724.field_7498.field_7763;
        int screenSlot;
        // Hotbar indices 0..8 map to screen slots 36..44, index 40 from findCarpetSlot maps to 45,
        // and 9..35 keep their number.
        if (slot <= 8) screenSlot = slot + 36;
        else if (slot == 40) screenSlot = 45;
        else screenSlot = slot;
        client.field_1761.method_2906(syncId, screenSlot, 1, class_1713.field_7795, client.field_1724);
    }

    public static void info(class_310 client, String msg) {
        // Nothing is sent when there is no player.
        if (client.field_1724 != null)
            client.field_1724.method_7353(class_2561.method_43470("§8[§6地毯§8] §r" + msg), false);
    }

    public static void warning(class_310 client, String msg) {
        if (client.field_1724 != null)
            client.field_1724.method_7353(class_2561.method_43470("§8[§6地毯§8] §c⚠ " + msg), false);
    }
}
