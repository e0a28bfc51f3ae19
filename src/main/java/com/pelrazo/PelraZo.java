/*
 * Client entry point: loads the config, builds the CarpetManager over it, registers the /carpet
 * command and a key binding, and at each end of client tick opens the config screen on key presses
 * and, when enabled, runs the manager.
 */
package com.pelrazo;

import com.pelrazo.gui.CarpetConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public class PelraZo implements ClientModInitializer {
    public static final String MOD_ID="carpet-manager";
    /**
     * Shared with CarpetCommands, CarpetManager and the tick handler.
     */
    public static Config CONFIG;
    public static CarpetManager MANAGER;
    private static class_304 openGuiKey;

    @Override public void onInitializeClient(){
        CONFIG=Config.load();
        MANAGER=new CarpetManager(CONFIG);
        // 指令
        CarpetCommands.register();
        // 按键：默认 K 键
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pelrazo.open_gui", class_3675.class_307.field_1668, 75,
                category
        ));
        // 客户端 tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // 处理按键
            while (openGuiKey.method_1436()) {
                client.method_1507(CarpetConfigScreen.create(client.field_1755));
            }
            // enabled is read on every tick, so toggling it takes effect without re-registering
            // anything.
            if (CONFIG.enabled) MANAGER.onTick(client);
        });
    }
}
