// Stand-in for Cobblemon's SpawningZone: the box of a level a spawner looks at, and its generator.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2338;

public class SpawningZone {
    private final SpawningZoneInput input;
    private final List<SpawningInfluence> unconditionalInfluences = new ArrayList<>();

    public SpawningZone(SpawningZoneInput input) {
        this.input = input;
    }

    public SpawningZoneInput getInput() {
        return input;
    }

    public List<SpawningInfluence> getUnconditionalInfluences() {
        return unconditionalInfluences;
    }

    /** Nothing here looks at nearby entities. */
    public void setNearbyEntityPositions(List<class_2338> positions) {
    }

    public static final class Generator {
        public SpawningZone generate(PlayerSpawner spawner, SpawningZoneInput input) {
            return new SpawningZone(input);
        }
    }
}
