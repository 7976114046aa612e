/*
 * Turns Cobblemon Pokémon entities into den guardians using three synced values: a guardian flag,
 * an awake flag and a home position. These are saved to entity NBT only for guardians, and each
 * setter call for either flag re-applies the sleep or stand pose. On the server, a sleeping
 * guardian is held in place until a player hits it. The hit wakes it through its den block entity
 * when the home holds one, or directly otherwise. An awake guardian chases the nearest server
 * player within 16 blocks, strikes at close range under a cooldown, and walks home when nobody is
 * in range.
 */
package net.talnolio.cobblemonnestsdens.common.mixin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.entity.DenGuardianPokemon;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokemonEntity.class)
public abstract class PokemonEntityGuardianMixin extends class_1308 implements DenGuardianPokemon {
    @Unique
    private static final String DEN_GUARDIAN_TAG = "CndDenGuardian";
    @Unique
    private static final String DEN_GUARDIAN_AWAKE_TAG = "CndDenGuardianAwake";
    @Unique
    private static final String DEN_GUARDIAN_HOME_TAG = "CndDenGuardianHome";
    /**
     * These are squared distances: 256 is 16 blocks, 5.0625 is 2.25 blocks and 3.24 is 1.8 blocks.
     * They are compared with the squared value from method_5858.
     */
    @Unique
    private static final double DEN_GUARDIAN_AGGRO_RANGE_SQR = 256.0D;
    @Unique
    private static final double DEN_GUARDIAN_STOP_RANGE_SQR = 5.0625D;
    @Unique
    private static final double DEN_GUARDIAN_ATTACK_RANGE_SQR = 3.24D;
    @Unique
    private static final double DEN_GUARDIAN_CHASE_SPEED = 1.25D;
    /**
     * After an attack the counter is set to 12 and drops by one per tick run, so the next strike
     * comes no sooner than 12 runs later.
     */
    @Unique
    private static final int DEN_GUARDIAN_ATTACK_COOLDOWN = 12;

    /**
     * Defaults for these keys are registered in the method_5693 injection, which must run before
     * any read or write of them.
     */
    @Unique
    private static final class_2940<Boolean> DEN_GUARDIAN =
            class_2945.method_12791(PokemonEntityGuardianMixin.class, class_2943.field_13323);
    @Unique
    private static final class_2940<Boolean> DEN_GUARDIAN_AWAKE =
            class_2945.method_12791(PokemonEntityGuardianMixin.class, class_2943.field_13323);
    /**
     * class_2338.field_10980 is the default and means no home: each home check below skips it, and
     * setGuardianHome stores it for null.
     */
    @Unique
    private static final class_2940<class_2338> DEN_GUARDIAN_HOME =
            class_2945.method_12791(PokemonEntityGuardianMixin.class, class_2943.field_13324);
    @Unique
    private int cobblemonNestsDens$guardianAttackCooldown;

    protected PokemonEntityGuardianMixin(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Shadow(remap = false)
    public abstract boolean isBattling();

    @Inject(method = "method_5643", at = @At("HEAD"))
    private void cobblemonNestsDens$wakeGuardianOnAttack(class_1282 source, float amount, CallbackInfoReturnable<Boolean> callbackInfo) {
        // Only the server reacts, and only for a sleeping guardian hit by a source whose
        // method_5529 is a player. The hit itself always proceeds, because this injection never
        // cancels.
        if (this.method_37908().method_8608()
                || !this.cobblemonNestsDens$isDenGuardian()
                || this.cobblemonNestsDens$isDenGuardianAwake()
                || !(source.method_5529() instanceof class_1657)) {
            return;
        }

        // When the home holds a DenNestBlockEntity, waking is left entirely to wakeGuardian.
        class_2338 home = this.cobblemonNestsDens$getGuardianHome();
        if (home != null
                && !home.equals(class_2338.field_10980)
                && this.method_37908().method_8321(home) instanceof DenNestBlockEntity denNest) {
            denNest.wakeGuardian();
            return;
        }

        // Without a usable den, setting awake here also switches the pose to stand.
        this.cobblemonNestsDens$setDenGuardianAwake(true);
        this.method_5977(false);
        this.method_5684(false);
    }

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void cobblemonNestsDens$defineGuardianData(class_2945.class_9222 builder, CallbackInfo callbackInfo) {
        builder.method_56912(DEN_GUARDIAN, false);
        builder.method_56912(DEN_GUARDIAN_AWAKE, false);
        builder.method_56912(DEN_GUARDIAN_HOME, class_2338.field_10980);
    }

    /**
     * At HEAD, these keys go into the compound before the entity's own fields are written.
     */
    @Inject(method = "method_5647", at = @At("HEAD"))
    private void cobblemonNestsDens$saveGuardianData(class_2487 nbt, CallbackInfoReturnable<class_2487> callbackInfo) {
        if (!this.cobblemonNestsDens$isDenGuardian()) {
            return;
        }

        nbt.method_10556(DEN_GUARDIAN_TAG, true);
        nbt.method_10556(DEN_GUARDIAN_AWAKE_TAG, this.cobblemonNestsDens$isDenGuardianAwake());
        // The home is stored as the packed long from method_10063 and unpacked with
        // class_2338.method_10092 on load.
        nbt.method_10544(DEN_GUARDIAN_HOME_TAG, this.cobblemonNestsDens$getGuardianHome().method_10063());
    }

    @Inject(method = "method_5651", at = @At("TAIL"))
    private void cobblemonNestsDens$loadGuardianData(class_2487 nbt, CallbackInfo callbackInfo) {
        // Both flags are taken from the tag on every load, including for non-guardians. The home
        // is replaced only when its key exists.
        this.cobblemonNestsDens$setDenGuardian(nbt.method_10577(DEN_GUARDIAN_TAG));
        this.cobblemonNestsDens$setDenGuardianAwake(nbt.method_10577(DEN_GUARDIAN_AWAKE_TAG));
        if (nbt.method_10545(DEN_GUARDIAN_HOME_TAG)) {
            this.cobblemonNestsDens$setGuardianHome(class_2338.method_10092(nbt.method_10537(DEN_GUARDIAN_HOME_TAG)));
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void cobblemonNestsDens$tickGuardianAggro(CallbackInfo callbackInfo) {
        // Nothing runs on the client, for non-guardians, or during a battle.
        if (this.method_37908().method_8608() || !this.cobblemonNestsDens$isDenGuardian() || this.isBattling()) {
            return;
        }

        boolean awake = this.cobblemonNestsDens$isDenGuardianAwake();
        // The method_5987 flag is cleared while awake or when method_24828 is false; the sleeping
        // branch sets it again only when method_24828 is true.
        if (this.method_5987() && (awake || !this.method_24828())) {
            this.method_5977(false);
        }

        // While sleeping, each run drops the target, stops navigation and zeroes horizontal
        // velocity. The vertical part is kept, so the guardian stays put but can still fall.
        if (!awake) {
            this.method_5980(null);
            this.method_5942().method_6340();
            this.method_19540(false);
            this.method_18800(0.0D, this.method_18798().field_1351, 0.0D);
            if (this.method_24828() && !this.method_5987()) {
                this.method_5977(true);
            }
            return;
        }

        class_3222 nearestPlayer = null;
        // Starting at the range limit admits only players within 16 blocks; for example, 10 blocks
        // gives 100 and qualifies. With <=, a later player at an equal distance replaces an
        // earlier one.
        double nearestDistance = DEN_GUARDIAN_AGGRO_RANGE_SQR;
        for (class_1657 player : this.method_37908().method_18456()) {
            if (!(player instanceof class_3222 serverPlayer) || player.method_7325() || !player.method_5805()) {
                continue;
            }
            double distance = player.method_5858(this);
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearestPlayer = serverPlayer;
            }
        }

        if (nearestPlayer == null) {
            // No target in range: walk back to the den
            this.method_5980(null);
            this.method_5942().method_6340();
            class_2338 home = this.cobblemonNestsDens$getGuardianHome();
            // Squared block distance above 4 means more than 2 blocks away. The guardian then
            // walks to the centre of the block above home at speed 1.0.
            if (home != null && !home.equals(class_2338.field_10980) && this.method_24515().method_10262(home) > 4.0D) {
                this.method_5942().method_6337(home.method_10263() + 0.5D, home.method_10264() + 1.0D, home.method_10260() + 0.5D, 1.0D);
            }
            return;
        }

        this.method_5980(nearestPlayer);
        this.method_5988().method_6226(nearestPlayer, 30.0F, 30.0F);
        // It stops once within 2.25 blocks, so strikes land only after the player comes within 1.8
        // blocks.
        if (nearestDistance > DEN_GUARDIAN_STOP_RANGE_SQR) {
            this.method_5942().method_6335(nearestPlayer, DEN_GUARDIAN_CHASE_SPEED);
        } else {
            this.method_5942().method_6340();
        }

        // The cooldown drains on every run that has a target, in attack range or not.
        if (this.cobblemonNestsDens$guardianAttackCooldown > 0) {
            this.cobblemonNestsDens$guardianAttackCooldown--;
        }
        if (nearestDistance <= DEN_GUARDIAN_ATTACK_RANGE_SQR && this.cobblemonNestsDens$shouldUsePhysicalAttack(nearestPlayer)) {
            this.cobblemonNestsDens$attackPlayer(nearestPlayer);
        }
    }

    @Unique
    private boolean cobblemonNestsDens$shouldUsePhysicalAttack(class_3222 player) {
        // Players matching method_7337 or method_7325 are never struck, and no one is struck while
        // the cooldown runs.
        if (player.method_7337() || player.method_7325()) {
            return false;
        }
        if (this.cobblemonNestsDens$guardianAttackCooldown > 0) {
            return false;
        }
        // Players with a screen open, or without a healthy party member, are attacked directly
        if (player.field_7512 != player.field_7498) {
            return true;
        }
        // An empty party counts the same as a party where every member has 0 health.
        for (int index = 0; index < Cobblemon.INSTANCE.getStorage().getParty(player).size(); index++) {
            Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(index);
            if (pokemon != null && pokemon.getCurrentHealth() > 0) {
                return false;
            }
        }
        return true;
    }

    @Unique
    private void cobblemonNestsDens$attackPlayer(class_3222 player) {
        // The damage is 12% of method_6063, but at least 4: 50 gives 6, while 20 gives 2.4, which
        // is raised to 4.
        float damage = Math.max(4.0F, this.method_6063() * 0.12F);
        if (player.method_5643(this.method_48923().method_48812(this), damage)) {
            // Knockback applies only when the hit is accepted, along the offset from the player to
            // the guardian.
            player.method_6005(0.5D, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
        }
        this.method_6104(this.method_6058());
        // The cooldown restarts even when the hit was refused.
        this.cobblemonNestsDens$guardianAttackCooldown = DEN_GUARDIAN_ATTACK_COOLDOWN;
    }

    @Override
    public boolean cobblemonNestsDens$isDenGuardian() {
        return this.field_6011.method_12789(DEN_GUARDIAN);
    }

    @Override
    public void cobblemonNestsDens$setDenGuardian(boolean denGuardian) {
        this.field_6011.method_12778(DEN_GUARDIAN, denGuardian);
        this.cobblemonNestsDens$syncGuardianSleepPose();
    }

    @Override
    public boolean cobblemonNestsDens$isDenGuardianAwake() {
        return this.field_6011.method_12789(DEN_GUARDIAN_AWAKE);
    }

    @Override
    public void cobblemonNestsDens$setDenGuardianAwake(boolean awake) {
        this.field_6011.method_12778(DEN_GUARDIAN_AWAKE, awake);
        this.cobblemonNestsDens$syncGuardianSleepPose();
    }

    @Override
    public class_2338 cobblemonNestsDens$getGuardianHome() {
        return this.field_6011.method_12789(DEN_GUARDIAN_HOME);
    }

    @Override
    public void cobblemonNestsDens$setGuardianHome(class_2338 home) {
        // Null is replaced by class_2338.field_10980, so this key never holds null.
        this.field_6011.method_12778(DEN_GUARDIAN_HOME, home == null ? class_2338.field_10980 : home);
    }

    @Unique
    private void cobblemonNestsDens$syncGuardianSleepPose() {
        // The pose is written only on the server.
        if (this.method_37908().method_8608()) {
            return;
        }

        PokemonEntity pokemonEntity = (PokemonEntity)(Object)this;
        // Non-guardians get pose recalculation back. Guardians have it only while awake, so a
        // sleeping guardian keeps the forced SLEEP pose.
        if (!this.cobblemonNestsDens$isDenGuardian()) {
            pokemonEntity.setEnablePoseTypeRecalculation(true);
            return;
        }

        boolean awake = this.cobblemonNestsDens$isDenGuardianAwake();
        pokemonEntity.setEnablePoseTypeRecalculation(awake);
        this.field_6011.method_12778(PokemonEntity.getPOSE_TYPE(), awake ? PoseType.STAND : PoseType.SLEEP);
    }
}
