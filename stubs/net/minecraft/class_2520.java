package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;

/** Stand-in for an NBT tag, over adventure-nbt's tag. */
public class class_2520 {
    final BinaryTag tag;

    class_2520(BinaryTag tag) { this.tag = tag; }
}
