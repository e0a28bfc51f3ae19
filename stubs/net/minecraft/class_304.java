package net.minecraft;

/** Stand-in for a key binding: a key code whose presses are counted until the mod consumes them. */
public class class_304 {
    public final int code;
    private int presses;

    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public void press() { presses++; }

    /** True once per press, consuming it. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Stand-in for a key-binding category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
