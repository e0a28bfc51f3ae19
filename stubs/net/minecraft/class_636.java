package net.minecraft;

/** Stand-in for the interaction manager: clicks in the player's own screen. */
public class class_636 {
    /**
     * A THROW click with button 1 throws the whole stack of a screen slot: 9-35 are inventory
     * 9-35, 36-44 the hotbar 0-8 and 45 the offhand.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        if (syncId != player.field_7498.field_7763 || action != class_1713.field_7795 || button != 1) return;
        if (slotId < 9 || slotId > 45) return;
        int slot = slotId >= 36 && slotId <= 44 ? slotId - 36 : slotId == 45 ? 40 : slotId;
        class_1799 stack = player.method_31548().method_5438(slot);
        if (stack.method_7947() == 0) return;
        player.method_31548().method_5447(slot, class_1799.field_8037);
        System.out.println("thrown: " + stack + " (slot " + slot + ")");
    }
}
