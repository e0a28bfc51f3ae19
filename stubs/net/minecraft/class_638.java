package net.minecraft;

/** Stand-in for the client world; the mod only checks that there is one. */
public class class_638 {}
