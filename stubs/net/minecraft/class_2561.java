package net.minecraft;

/** Stand-in for a chat text; printed with the § colour codes left out. */
public class class_2561 {
    private final String text;

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    @Override public String toString() { return text.replaceAll("§.", ""); }
}
