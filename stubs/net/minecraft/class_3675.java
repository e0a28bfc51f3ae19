package net.minecraft;

/** Stand-in for the input utilities; class_307.field_1668 is the key-symbol input type. */
public class class_3675 {
    public enum class_307 { field_1668 }
}
