package net.minecraft;

/** Stand-in for the item list: the sixteen carpets. */
public class class_1802 {
    /**
     * Only the sixteen carpet items exist here, each holding just its id, whereas Minecraft's item
     * list holds every item with its full settings.
     */
    public static final class_1792 field_8850 = new class_1792("minecraft:white_carpet");
    public static final class_1792 field_8683 = new class_1792("minecraft:orange_carpet");
    public static final class_1792 field_8384 = new class_1792("minecraft:magenta_carpet");
    public static final class_1792 field_8078 = new class_1792("minecraft:light_blue_carpet");
    public static final class_1792 field_8142 = new class_1792("minecraft:yellow_carpet");
    public static final class_1792 field_8253 = new class_1792("minecraft:lime_carpet");
    public static final class_1792 field_8580 = new class_1792("minecraft:pink_carpet");
    public static final class_1792 field_8875 = new class_1792("minecraft:gray_carpet");
    public static final class_1792 field_8654 = new class_1792("minecraft:light_gray_carpet");
    public static final class_1792 field_8290 = new class_1792("minecraft:cyan_carpet");
    public static final class_1792 field_8098 = new class_1792("minecraft:purple_carpet");
    public static final class_1792 field_8115 = new class_1792("minecraft:blue_carpet");
    public static final class_1792 field_8294 = new class_1792("minecraft:brown_carpet");
    public static final class_1792 field_8664 = new class_1792("minecraft:green_carpet");
    public static final class_1792 field_8482 = new class_1792("minecraft:red_carpet");
    public static final class_1792 field_8611 = new class_1792("minecraft:black_carpet");
}
