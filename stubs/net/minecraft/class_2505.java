package net.minecraft;

/** Stand-in for the NBT size tracker; method_53898 gives the unlimited one. */
public class class_2505 {
    private static final class_2505 UNLIMITED = new class_2505();

    public static class_2505 method_53898() { return UNLIMITED; }
}
