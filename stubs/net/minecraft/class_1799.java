package net.minecraft;

/** Stand-in for an item stack; empty slots hold field_8037. */
public class class_1799 {
    /**
     * Its item is null here; Minecraft's empty stack gives air.
     */
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public class_1792 method_7909() { return item; }

    public int method_7947() { return count; }

    @Override public String toString() { return item + " " + count; }
}
