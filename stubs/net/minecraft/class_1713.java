package net.minecraft;

/** Stand-in for the slot action types; field_7795 is THROW. */
public enum class_1713 { field_7795 }
