package net.minecraft;

import java.util.Arrays;

/** Stand-in for the player inventory: slots 0-8 hotbar, 9-35 main, 40 offhand. */
public class class_1661 {
    private final class_1799[] slots = new class_1799[41];

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    public class_1799 method_5438(int slot) { return slots[slot]; }

    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }
}
