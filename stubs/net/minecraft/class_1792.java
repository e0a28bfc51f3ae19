package net.minecraft;

/** Stand-in for an item, known by its id such as minecraft:red_carpet. */
public class class_1792 {
    private final String id;

    public class_1792(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
