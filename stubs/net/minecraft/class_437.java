package net.minecraft;

/** Stand-in for a screen. */
public class class_437 {}
