package net.minecraft;

/** Stand-in for the registry access handed to command registration. */
public class class_7157 {}
