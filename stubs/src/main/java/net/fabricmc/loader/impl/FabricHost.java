// Stand-in launcher for Fabric Loader: runs the mods' "main" (and, when asked, "client") entrypoints once per JVM.
package net.fabricmc.loader.impl;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricHost {
    private static boolean mainDone;
    private static boolean clientDone;

    private FabricHost() {
    }

    public static synchronized void launch(boolean client) {
        if (!mainDone) {
            mainDone = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        if (client && !clientDone) {
            clientDone = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }
}
