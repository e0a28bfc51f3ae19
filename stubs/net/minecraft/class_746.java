package net.minecraft;

/** Stand-in for the client player: its inventory, screen handler and chat. */
public class class_746 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723();

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6079() { return inventory.method_5438(40); }

    /** A chat message, printed. */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println(message); }
}
