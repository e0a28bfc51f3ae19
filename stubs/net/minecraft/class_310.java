package net.minecraft;

/** Stand-in for the game client: the one instance, its player, world, interaction manager and screen. */
public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /** Sets the current screen; an opened screen is printed. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) System.out.println(screen);
    }
}
