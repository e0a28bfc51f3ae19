package net.minecraft;

import java.io.IOException;
import java.nio.file.Path;
import net.kyori.adventure.nbt.BinaryTagIO;

/** Stand-in for NBT file IO, reading through adventure-nbt. */
public class class_2507 {
    /** Reads a gzip-compressed NBT file. */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        return read(path, BinaryTagIO.Compression.GZIP);
    }

    /** Reads an uncompressed NBT file. */
    public static class_2487 method_10633(Path path) throws IOException {
        return read(path, BinaryTagIO.Compression.NONE);
    }

    private static class_2487 read(Path path, BinaryTagIO.Compression compression) throws IOException {
        try {
            return new class_2487(BinaryTagIO.unlimitedReader().read(path, compression));
        } catch (RuntimeException e) {
            throw new IOException("Not an NBT file: " + path.getFileName(), e);
        }
    }
}
