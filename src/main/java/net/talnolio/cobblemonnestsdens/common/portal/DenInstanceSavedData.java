/*
 * Keeps the persisted, server-wide state for den instances: one record per instance placed on a
 * grid of origins, one return target per player, and one portal-core snapshot per dimension and
 * position. get fetches or creates the single shared object from the storage reached through
 * server.method_30002(), under a fixed name. load and method_75 turn it to and from one compound
 * tag with Instances, Returns and PortalCores sections plus the id counter. Each mutator calls
 * method_80 after it changes something and skips that call when nothing changed. The nested types
 * each save and load their own compound, and parseEnum turns stored strings back into enums, with
 * a default.
 */
package net.talnolio.cobblemonnestsdens.common.portal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3542;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class DenInstanceSavedData extends class_18 {
  private static final String DATA_NAME = "cobblemonnestsdens_den_instances";
  /**
   * Distance in blocks between neighbouring instance origins on both X and Z; getOrCreateInstance
   * multiplies grid cells by it.
   */
  private static final int INSTANCE_SPACING = 256;
  private static final int BASE_Y = 0;

  /**
   * Saved with the rest, so ids keep rising across restarts, and removeInstance never lets this
   * counter hand an old id, and so an old origin, out again.
   */
  private int nextInstanceId;
  private final Map<Integer, InstanceRecord> instances = new HashMap<>();
  private final Map<UUID, ReturnTarget> playerReturns = new HashMap<>();
  /**
   * Keyed by dimension id plus position, so cores at the same coordinates in different dimensions
   * stay apart.
   */
  private final Map<CoreKey, CoreSnapshot> portalCores = new HashMap<>();

  public static DenInstanceSavedData get(MinecraftServer server) {
    class_26 storage = server.method_30002().method_17983();
    return storage.method_17924(
        new class_18.class_8645<>(DenInstanceSavedData::new, DenInstanceSavedData::load, null),
        DATA_NAME);
  }

  /**
   * Rebuilds the state written by method_75. Instance keys are decimal ids, return keys are player
   * UUID strings, and core keys use CoreKey's text form. A core key that CoreKey.load rejects is
   * dropped, so its snapshot is lost.
   */
  private static DenInstanceSavedData load(class_2487 tag, class_7225.class_7874 registryLookup) {
    DenInstanceSavedData data = new DenInstanceSavedData();
    data.nextInstanceId = tag.method_10550("NextInstanceId");
    class_2487 instancesTag = tag.method_10562("Instances");
    for (String key : instancesTag.method_10541()) {
      int id = Integer.parseInt(key);
      data.instances.put(id, InstanceRecord.load(id, instancesTag.method_10562(key)));
    }
    class_2487 returnsTag = tag.method_10562("Returns");
    for (String key : returnsTag.method_10541()) {
      data.playerReturns.put(UUID.fromString(key), ReturnTarget.load(returnsTag.method_10562(key)));
    }
    class_2487 portalCoresTag = tag.method_10562("PortalCores");
    for (String key : portalCoresTag.method_10541()) {
      CoreKey coreKey = CoreKey.load(key);
      if (coreKey != null) {
        data.portalCores.put(coreKey, CoreSnapshot.load(portalCoresTag.method_10562(key)));
      }
    }
    return data;
  }

  /**
   * An existingId is reused only while its record is still stored; a null or removed id falls
   * through and gets a fresh id and origin.
   */
  public InstanceRecord getOrCreateInstance(
      ResourceKeyData dimension,
      DenForm form,
      DenSize size,
      DenHabitat habitat,
      class_2960 templateId,
      Integer existingId) {
    if (existingId != null && instances.containsKey(existingId)) {
      return instances.get(existingId);
    }
    int id = nextInstanceId++;
    // Ids fill rows of 128 cells along X before moving one row along Z. For example, id 130 gives
    // gridX 2 and gridZ 1, so the origin is (512, 0, 256).
    int gridX = id % 128;
    int gridZ = id / 128;
    class_2338 origin = new class_2338(gridX * INSTANCE_SPACING, BASE_Y, gridZ * INSTANCE_SPACING);
    InstanceRecord record =
        new InstanceRecord(id, dimension.dimensionId(), origin, form, size, habitat, templateId);
    instances.put(id, record);
    method_80();
    return record;
  }

  public InstanceRecord getInstance(int id) {
    return instances.get(id);
  }

  public void addActivePlayer(int id, UUID playerId) {
    InstanceRecord record = instances.get(id);
    if (record == null) {
      return;
    }
    // Set.add returns false for a player already present, so a repeat add does not call method_80.
    if (record.activePlayers.add(playerId)) {
      method_80();
    }
  }

  public void removeActivePlayer(int id, UUID playerId) {
    InstanceRecord record = instances.get(id);
    if (record == null) {
      return;
    }
    if (record.activePlayers.remove(playerId)) {
      method_80();
    }
  }

  /**
   * Returns true only for the call that first closes a known instance; an unknown id or an
   * entrance that is already closed gives false.
   */
  public boolean closeEntrance(int id) {
    InstanceRecord record = instances.get(id);
    if (record == null || record.entranceClosed) {
      return false;
    }
    record.entranceClosed = true;
    method_80();
    return true;
  }

  public void markInitialised(int id, class_2338 spawnPos) {
    // Without explicit bounds, the cleanup box spans the positions just below and just above the
    // spawn.
    markInitialised(id, spawnPos, spawnPos.method_10074(), spawnPos.method_10084());
  }

  public void markInitialised(
      int id, class_2338 spawnPos, class_2338 cleanupMin, class_2338 cleanupMax) {
    InstanceRecord record = instances.get(id);
    if (record == null) {
      return;
    }
    record.initialised = true;
    record.spawnPos = spawnPos;
    record.cleanupMin = cleanupMin;
    record.cleanupMax = cleanupMax;
    method_80();
  }

  public InstanceRecord removeInstance(int id) {
    InstanceRecord record = instances.remove(id);
    if (record != null) {
      method_80();
    }
    return record;
  }

  /**
   * Dimensions are kept as the text of each level's key, so the target survives saving without
   * holding level objects. A later call for the same player replaces the earlier target.
   */
  public void setPlayerReturn(
      UUID playerId,
      class_1937 level,
      class_2338 pos,
      class_1937 sourceLevel,
      class_2338 sourceCorePos,
      int instanceId) {
    playerReturns.put(
        playerId,
        new ReturnTarget(
            level.method_27983().method_29177().toString(),
            pos,
            sourceLevel.method_27983().method_29177().toString(),
            sourceCorePos,
            instanceId));
    method_80();
  }

  /**
   * Removes the target, so each stored return can be consumed once; getPlayerReturn reads it
   * without removing it.
   */
  public ReturnTarget consumePlayerReturn(UUID playerId) {
    ReturnTarget target = playerReturns.remove(playerId);
    if (target != null) {
      method_80();
    }
    return target;
  }

  public ReturnTarget getPlayerReturn(UUID playerId) {
    return playerReturns.get(playerId);
  }

  /**
   * A snapshot for the same level and position replaces the earlier one; consumePortalCore takes
   * it back out.
   */
  public void rememberPortalCore(class_3218 level, class_2338 pos, CoreSnapshot snapshot) {
    portalCores.put(CoreKey.of(level, pos), snapshot);
    method_80();
  }

  public CoreSnapshot consumePortalCore(class_3218 level, class_2338 pos) {
    CoreSnapshot snapshot = portalCores.remove(CoreKey.of(level, pos));
    if (snapshot != null) {
      method_80();
    }
    return snapshot;
  }

  @Override
  public class_2487 method_75(class_2487 tag, class_7225.class_7874 registryLookup) {
    tag.method_10569("NextInstanceId", nextInstanceId);
    class_2487 instancesTag = new class_2487();
    for (Map.Entry<Integer, InstanceRecord> entry : instances.entrySet()) {
      instancesTag.method_10566(Integer.toString(entry.getKey()), entry.getValue().save());
    }
    tag.method_10566("Instances", instancesTag);

    class_2487 returnsTag = new class_2487();
    for (Map.Entry<UUID, ReturnTarget> entry : playerReturns.entrySet()) {
      returnsTag.method_10566(entry.getKey().toString(), entry.getValue().save());
    }
    tag.method_10566("Returns", returnsTag);

    class_2487 portalCoresTag = new class_2487();
    for (Map.Entry<CoreKey, CoreSnapshot> entry : portalCores.entrySet()) {
      portalCoresTag.method_10566(entry.getKey().save(), entry.getValue().save());
    }
    tag.method_10566("PortalCores", portalCoresTag);

    return tag;
  }

  /**
   * Identity fields are fixed at creation. initialised, the spawn and cleanup bounds, the entrance
   * flag and the player set change later through the outer class.
   */
  public static final class InstanceRecord {
    private final int id;
    private final String dimensionId;
    private final class_2338 origin;
    private final DenForm form;
    private final DenSize size;
    private final DenHabitat habitat;
    private final class_2960 templateId;
    private boolean initialised;
    private class_2338 spawnPos;
    private class_2338 cleanupMin;
    private class_2338 cleanupMax;
    private final Set<UUID> activePlayers = new HashSet<>();
    private boolean entranceClosed;

    private InstanceRecord(
        int id,
        String dimensionId,
        class_2338 origin,
        DenForm form,
        DenSize size,
        DenHabitat habitat,
        class_2960 templateId) {
      this.id = id;
      this.dimensionId = dimensionId;
      this.origin = origin;
      this.form = form;
      this.size = size;
      this.habitat = habitat;
      this.templateId = templateId;
      // Until markInitialised runs, the spawn defaults to the position just above the origin.
      this.spawnPos = origin.method_10084();
    }

    /**
     * Unknown enum text falls back to NORMAL, MEDIUM or FOREST through parseEnum. A missing origin
     * becomes class_2338.field_10980, and missing spawn or cleanup positions take the same
     * origin-based defaults the constructor and getters use.
     */
    public static InstanceRecord load(int id, class_2487 tag) {
      InstanceRecord record =
          new InstanceRecord(
              id,
              tag.method_10558("Dimension"),
              class_2512.method_10691(tag, "Origin").orElse(class_2338.field_10980),
              parseEnum(tag.method_10558("Form"), DenForm.NORMAL, DenForm.values()),
              parseEnum(tag.method_10558("Size"), DenSize.MEDIUM, DenSize.values()),
              parseEnum(tag.method_10558("Habitat"), DenHabitat.FOREST, DenHabitat.values()),
              class_2960.method_60654(tag.method_10558("Template")));
      record.initialised = tag.method_10577("Initialized");
      record.spawnPos =
          class_2512.method_10691(tag, "SpawnPos").orElse(record.origin.method_10084());
      record.cleanupMin = class_2512.method_10691(tag, "CleanupMin").orElse(record.origin);
      record.cleanupMax =
          class_2512.method_10691(tag, "CleanupMax").orElse(record.origin.method_10084());
      record.entranceClosed = tag.method_10577("EntranceClosed");
      class_2487 activePlayersTag = tag.method_10562("ActivePlayers");
      for (String key : activePlayersTag.method_10541()) {
        record.activePlayers.add(UUID.fromString(key));
      }
      return record;
    }

    public class_2487 save() {
      class_2487 tag = new class_2487();
      tag.method_10582("Dimension", dimensionId);
      tag.method_10566("Origin", class_2512.method_10692(origin));
      tag.method_10582("Form", form.method_15434());
      tag.method_10582("Size", size.method_15434());
      tag.method_10582("Habitat", habitat.method_15434());
      tag.method_10582("Template", templateId.toString());
      tag.method_10556("Initialized", initialised);
      tag.method_10566("SpawnPos", class_2512.method_10692(spawnPos));
      // A null bound is written as its fallback, so a later load always finds both cleanup keys.
      tag.method_10566(
          "CleanupMin", class_2512.method_10692(cleanupMin == null ? origin : cleanupMin));
      tag.method_10566(
          "CleanupMax",
          class_2512.method_10692(cleanupMax == null ? origin.method_10084() : cleanupMax));
      tag.method_10556("EntranceClosed", entranceClosed);
      class_2487 activePlayersTag = new class_2487();
      for (UUID uuid : activePlayers) {
        // Players are stored as key names with a true value; load reads only the key names.
        activePlayersTag.method_10556(uuid.toString(), true);
      }
      tag.method_10566("ActivePlayers", activePlayersTag);
      return tag;
    }

    public int id() {
      return id;
    }

    public String dimensionId() {
      return dimensionId;
    }

    public class_2338 origin() {
      return origin;
    }

    public DenForm form() {
      return form;
    }

    public DenSize size() {
      return size;
    }

    public DenHabitat habitat() {
      return habitat;
    }

    public class_2960 templateId() {
      return templateId;
    }

    public boolean initialised() {
      return initialised;
    }

    public class_2338 spawnPos() {
      return spawnPos;
    }

    public class_2338 cleanupMin() {
      // These fallbacks match those in save and load, so a record reports the same bounds before
      // and after a save.
      return cleanupMin == null ? origin : cleanupMin;
    }

    public class_2338 cleanupMax() {
      return cleanupMax == null ? origin.method_10084() : cleanupMax;
    }

    public Set<UUID> activePlayers() {
      return activePlayers;
    }

    public boolean entranceClosed() {
      return entranceClosed;
    }
  }

  /**
   * Dimension and pos are where the player is returned to; the source fields name the level and
   * core position recorded when the player left, together with the instance id.
   */
  public record ReturnTarget(
      String dimensionId,
      class_2338 pos,
      String sourceDimensionId,
      class_2338 sourceCorePos,
      int instanceId) {
    public static ReturnTarget load(class_2487 tag) {
      return new ReturnTarget(
          tag.method_10558("Dimension"),
          class_2512.method_10691(tag, "Pos").orElse(class_2338.field_10980),
          tag.method_10558("SourceDimension"),
          class_2512.method_10691(tag, "SourceCorePos").orElse(class_2338.field_10980),
          tag.method_10550("InstanceId"));
    }

    public class_2487 save() {
      class_2487 tag = new class_2487();
      tag.method_10582("Dimension", dimensionId);
      tag.method_10566("Pos", class_2512.method_10692(pos));
      tag.method_10582("SourceDimension", sourceDimensionId);
      tag.method_10566("SourceCorePos", class_2512.method_10692(sourceCorePos));
      tag.method_10569("InstanceId", instanceId);
      return tag;
    }
  }

  /**
   * Holds a portal core's den settings and activation state while the core is not in place, so
   * consumePortalCore can restore it.
   */
  public record CoreSnapshot(
      DenForm form,
      DenSize size,
      DenHabitat habitat,
      class_2960 templateId,
      int instanceId,
      boolean active,
      int reactivateAt,
      String lastActivationFailure,
      boolean forceEndangeredNest,
      DenForm lureForm,
      int lureChance) {
    public static CoreSnapshot load(class_2487 tag) {
      return new CoreSnapshot(
          parseEnum(tag.method_10558("Form"), DenForm.NORMAL, DenForm.values()),
          parseEnum(tag.method_10558("Size"), DenSize.MEDIUM, DenSize.values()),
          parseEnum(tag.method_10558("Habitat"), DenHabitat.FOREST, DenHabitat.values()),
          tag.method_10545("Template")
              ? class_2960.method_60654(tag.method_10558("Template"))
              : DenInstanceManager.DEFAULT_TEMPLATE,
          tag.method_10550("InstanceId"),
          tag.method_10577("Active"),
          tag.method_10550("ReactivateAt"),
          tag.method_10558("LastFailure"),
          tag.method_10577("ForceEndangeredNest"),
          tag.method_10545("LureForm")
              ? parseEnum(tag.method_10558("LureForm"), DenForm.NORMAL, DenForm.values())
              : null,
          tag.method_10550("LureChance"));
    }

    public class_2487 save() {
      class_2487 tag = new class_2487();
      tag.method_10582("Form", form.method_15434());
      tag.method_10582("Size", size.method_15434());
      tag.method_10582("Habitat", habitat.method_15434());
      tag.method_10582("Template", templateId.toString());
      tag.method_10569("InstanceId", instanceId);
      tag.method_10556("Active", active);
      tag.method_10569("ReactivateAt", reactivateAt);
      // A null failure message is written as an empty string, because a null text value is not
      // written.
      tag.method_10582("LastFailure", lastActivationFailure == null ? "" : lastActivationFailure);
      tag.method_10556("ForceEndangeredNest", forceEndangeredNest);
      // The lure keys are written only with a form and a positive chance. For example, a chance of
      // 0 leaves both keys out, and load then gives a null lureForm.
      if (lureForm == null || lureChance <= 0) {
        return tag;
      }
      tag.method_10582("LureForm", lureForm.method_15434());
      tag.method_10569("LureChance", lureChance);
      return tag;
    }
  }

  public record ResourceKeyData(String dimensionId) {
    public static ResourceKeyData fromLevel(class_3218 level) {
      return new ResourceKeyData(level.method_27983().method_29177().toString());
    }
  }

  /**
   * Its text form is "dimension|x,y,z", and that text serves as the tag key for each saved core.
   */
  private record CoreKey(String dimensionId, class_2338 pos) {
    private static CoreKey of(class_3218 level, class_2338 pos) {
      return new CoreKey(level.method_27983().method_29177().toString(), pos.method_10062());
    }

    private static CoreKey load(String value) {
      // Splitting at the first "|" only keeps any later "|" inside the coordinate text. There, the
      // limit of 3 puts extra fields into the last part, so "1,2,3,4" fails to parse and gives
      // null.
      String[] parts = value.split("\\|", 2);
      if (parts.length != 2) {
        return null;
      }
      String[] coordinates = parts[1].split(",", 3);
      if (coordinates.length != 3) {
        return null;
      }
      try {
        return new CoreKey(
            parts[0],
            new class_2338(
                Integer.parseInt(coordinates[0]),
                Integer.parseInt(coordinates[1]),
                Integer.parseInt(coordinates[2])));
      } catch (NumberFormatException exception) {
        return null;
      }
    }

    private String save() {
      return dimensionId + "|" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
    }
  }

  /**
   * Accepts the constant's Java name or, for class_3542 types, its method_15434 text, both
   * ignoring case. The first constant in values() order that matches wins, and no match returns
   * the fallback.
   */
  private static <T extends Enum<T>> T parseEnum(String value, T fallback, T[] values) {
    for (T candidate : values) {
      if (candidate.name().equalsIgnoreCase(value)) {
        return candidate;
      }
      if (candidate instanceof class_3542 representable
          && representable.method_15434().equalsIgnoreCase(value)) {
        return candidate;
      }
    }
    return fallback;
  }
}
