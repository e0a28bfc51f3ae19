/*
 * Runs a text-driven session. The constructor clears the tick, command and key-binding lists,
 * builds a client with a player, world and interaction manager, runs each client entrypoint listed
 * in fabric.mod.json, and registers client commands into one dispatcher. handle then turns each
 * input line into key presses, ticks, item grants, inventory listings, config-screen actions or
 * slash commands. It prints the message of any exception and goes on.
 */
package start;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

/**
 * Stand-in for the game and Fabric Loader: starts a client with a player, loads the client
 * entrypoints named in fabric.mod.json and feeds typed lines to the mod.
 */
public class Start {
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = message -> client.field_1724.method_7353(message, false);

    public Start(Path gameDir) throws Exception {
        FabricLoader.getInstance().gameDir = gameDir;
        // Creates the config folder, which Config saves into; a wiped game dir has none.
        FabricLoader.getInstance().getConfigDir();
        // A new game has no listeners or key bindings yet.
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        ClientCommandRegistrationCallback.EVENT.listeners().clear();
        KeyBindingHelper.KEYS.clear();
        client.field_1724 = new class_746();
        client.field_1687 = new class_638();
        client.field_1761 = new class_636();
        var mod = JsonParser.parseReader(new InputStreamReader(
                Start.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        // Joining a world registers the client commands.
        for (var callback : ClientCommandRegistrationCallback.EVENT.listeners()) callback.register(dispatcher, new class_7157());
    }

    /** Handles one typed line; false ends the run. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+", 3);
        try {
            switch (words[0]) {
                case "quit" -> { return false; }
                case "key" -> {
                    for (class_304 key : KeyBindingHelper.KEYS) if (key.code == words[1].toUpperCase().charAt(0)) key.press();
                    tick(1);
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "give" -> give(words[1], Integer.parseInt(words[2]));
                case "inv" -> {
                    for (int slot = 0; slot <= 40; slot++) {
                        class_1799 stack = client.field_1724.method_31548().method_5438(slot);
                        if (stack.method_7947() > 0) System.out.println(slot + ": " + stack);
                    }
                }
                case "set" -> System.out.println(screen().set(Integer.parseInt(words[1]), words.length > 2 ? words[2] : ""));
                case "save" -> screen().save();
                case "close" -> screen().close();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input: " + line);
                    dispatcher.execute(line.substring(1), source);
                }
            }
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        }
        return true;
    }

    private ClothConfigScreen screen() {
        if (client.field_1755 instanceof ClothConfigScreen screen) return screen;
        throw new IllegalStateException("no screen is open");
    }

    /**
     * Each tick here only calls the END_CLIENT_TICK listeners with the client, while the game also
     * fires START_CLIENT_TICK and updates its world in between.
     */
    private void tick(int count) {
        for (int i = 0; i < count; i++)
            for (var listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
    }

    /** Puts count of an item into empty slots in stacks of 64, hotbar first. */
    private void give(String name, int count) throws IllegalAccessException {
        class_1792 item = null;
        for (Field field : class_1802.class.getFields())
            if (field.get(null).toString().equals("minecraft:" + name)) item = (class_1792) field.get(null);
        if (item == null) throw new IllegalArgumentException("unknown item: " + name);
        class_1661 inventory = client.field_1724.method_31548();
        for (int slot = 0; slot < 36 && count > 0; slot++) {
            if (inventory.method_5438(slot).method_7947() > 0) continue;
            inventory.method_5447(slot, new class_1799(item, Math.min(64, count)));
            count -= 64;
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Start start = new Start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && start.handle(line); line = in.readLine()) {}
    }
}
