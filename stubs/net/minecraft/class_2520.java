package net.minecraft;

/** Stand-in for an NBT tag; compounds and lists are its adventure-nbt-backed kinds. */
public class class_2520 {}
