package net.minecraft;

import java.util.Optional;
import java.util.Set;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;

/** Stand-in for an NBT compound, over adventure-nbt's compound. */
public class class_2487 extends class_2520 {
    private final CompoundBinaryTag compound;

    class_2487(CompoundBinaryTag compound) {
        this.compound = compound;
    }

    public boolean method_10545(String key) { return compound.get(key) != null; }

    /** The list under key, or an empty list. */
    public class_2499 method_68569(String key) { return new class_2499(compound.getList(key)); }

    /** The compound under key, or an empty compound. */
    public class_2487 method_68568(String key) { return new class_2487(compound.getCompound(key)); }

    public int method_68083(String key, int fallback) { return compound.getInt(key, fallback); }

    public Set<String> method_10541() { return compound.keySet(); }

    public Optional<long[]> method_10565(String key) {
        return compound.get(key) instanceof LongArrayBinaryTag longs ? Optional.of(longs.value()) : Optional.empty();
    }

    public String method_68564(String key, String fallback) { return compound.getString(key, fallback); }
}
