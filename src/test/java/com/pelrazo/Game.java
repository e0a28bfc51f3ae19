/*
 * Replays typed lines against a Start rooted at target/game and returns everything printed while
 * they ran. Helpers wipe, write and read files under that folder, so tests can prepare config and
 * schematic files before a run and inspect what the run left behind.
 */
package com.pelrazo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import start.Start;

/** Runs typed lines through the start on target/game and returns what it printed. */
final class Game {
    static final Path DIR = Path.of("target", "game");

    static void wipe() throws IOException {
        if (!Files.exists(DIR)) return;
        try (var paths = Files.walk(DIR)) {
            // Reverse order visits children before their folders, because a folder that still
            // holds files cannot be deleted; each delete's result is ignored.
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static String play(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Swapping System.out captures all printing; the finally restores it even when a line
        // throws, so later output is not lost into this buffer.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // A new Start is made for every call, and all lines of one call share it.
            Start start = new Start(DIR);
            for (String line : lines) start.handle(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static void write(String path, String text) throws IOException {
        // Parent folders are created first, so a path like config/carpet-manager.json can be
        // written right after a wipe.
        Files.createDirectories(DIR.resolve(path).getParent());
        Files.writeString(DIR.resolve(path), text);
    }

    static String read(String path) throws IOException { return Files.readString(DIR.resolve(path)); }
}
