package net.minecraft;

/** Stand-in for the player's own screen handler, whose sync id is 0. */
public class class_1723 {
    public final int field_7763 = 0;
}
