// Stand-in for Cobblemon's PoseType: how a Pokémon entity is posed.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND, WALK, SLEEP
}
