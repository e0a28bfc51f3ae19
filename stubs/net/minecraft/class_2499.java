package net.minecraft;

import java.util.Iterator;
import java.util.Optional;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/** Stand-in for an NBT list, over adventure-nbt's list; compound entries come as class_2487. */
public class class_2499 extends class_2520 implements Iterable<class_2520> {
    private final ListBinaryTag list;

    class_2499(ListBinaryTag list) {
        this.list = list;
    }

    public int size() { return list.size(); }

    public Optional<class_2487> method_10602(int index) {
        if (index < 0 || index >= list.size() || !(list.get(index) instanceof CompoundBinaryTag c)) return Optional.empty();
        return Optional.of(new class_2487(c));
    }

    @Override public Iterator<class_2520> iterator() {
        Iterator<BinaryTag> tags = list.iterator();
        return new Iterator<>() {
            public boolean hasNext() { return tags.hasNext(); }

            public class_2520 next() {
                BinaryTag tag = tags.next();
                // Non-compound entries become a bare class_2520 here, while Minecraft keeps each
                // tag's own type.
                return tag instanceof CompoundBinaryTag c ? new class_2487(c) : new class_2520();
            }
        };
    }
}
