/*
 * Detects joins and disconnects by comparing the server's player list on each tick with the
 * players it saw before, in static sets shared across servers in the JVM. A newly seen player goes
 * to DenInstanceManager.handleJoin. A player who has gone goes to handleOfflinePlayer, but only if
 * their last seen tick had them in a den dimension.
 */
package net.talnolio.cobblemonnestsdens.common.portal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class DenPlayerLifecycleTracker {
  private static final Set<UUID> KNOWN_PLAYERS = new HashSet<>();
  private static final Map<UUID, Boolean> WAS_IN_DEN = new HashMap<>();

  private DenPlayerLifecycleTracker() {}

  public static void tick(MinecraftServer server) {
    Set<UUID> currentPlayers = new HashSet<>();
    for (class_3222 player : server.method_3760().method_14571()) {
      UUID playerId = player.method_5667();
      currentPlayers.add(playerId);
      if (KNOWN_PLAYERS.add(playerId)) {
        DenInstanceManager.handleJoin(player);
      }
      // This is refreshed every tick, so on disconnect it holds the dimension from the player's
      // last observed tick.
      WAS_IN_DEN.put(playerId, NestsDensDimensions.isDenDimension(player.method_37908()));
    }

    // Known players who are missing from this tick's list have disconnected since the last tick.
    Set<UUID> disconnectedPlayers = new HashSet<>(KNOWN_PLAYERS);
    disconnectedPlayers.removeAll(currentPlayers);
    for (UUID playerId : disconnectedPlayers) {
      if (WAS_IN_DEN.getOrDefault(playerId, false)) {
        DenInstanceManager.handleOfflinePlayer(server, playerId);
      }
      KNOWN_PLAYERS.remove(playerId);
      WAS_IN_DEN.remove(playerId);
    }
  }

  /**
   * A stopping server sees no later tick, so its players are handled here as disconnecting. Both
   * maps are then empty, and a later server in the same JVM sees every player join anew.
   */
  public static void stop(MinecraftServer server) {
    for (UUID playerId : KNOWN_PLAYERS) {
      if (WAS_IN_DEN.getOrDefault(playerId, false)) {
        DenInstanceManager.handleOfflinePlayer(server, playerId);
      }
    }
    KNOWN_PLAYERS.clear();
    WAS_IN_DEN.clear();
  }
}
