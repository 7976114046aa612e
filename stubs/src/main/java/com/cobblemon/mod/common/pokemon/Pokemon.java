// Stand-in for Cobblemon's Pokemon: species, level, IVs, EVs, shiny, ability, caught ball and health.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokeball.PokeBall;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class Pokemon {
    private Species species;
    private int level = 1;
    private boolean shiny;
    /**
     * Can be null here, when the species lists no abilities or none was set; in Cobblemon a
     * Pokémon's ability is never null.
     */
    private Ability ability;
    /**
     * Stays null until set or loaded from a tag with CaughtBall, and saveToNBT then leaves the key
     * out; Cobblemon instead starts every Pokémon with the standard Poké Ball.
     */
    private PokeBall caughtBall;
    private int currentHealth;
    private final IVs ivs = new IVs();
    private final EVs evs = new EVs();

    public Species getSpecies() {
        return species;
    }

    /** Sets the species; the ability becomes the species' first one. */
    public void setSpecies(Species species) {
        this.species = species;
        this.ability = species.abilities.isEmpty() ? null : new Ability(species.abilities.get(0));
    }

    public RenderablePokemon asRenderablePokemon() {
        return new RenderablePokemon(species);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        heal();
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    public PokeBall getCaughtBall() {
        return caughtBall;
    }

    public void setCaughtBall(PokeBall caughtBall) {
        this.caughtBall = caughtBall;
    }

    public IVs getIvs() {
        return ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    public void setIV(Stat stat, int value) {
        ivs.set(stat, value);
    }

    public void setEV(Stat stat, int value) {
        evs.set(stat, value);
    }

    /** HP stat from the species' base HP, the HP IV and EV, and the level. */
    private int getMaxHealth() {
        int base = species == null ? 0 : species.hp;
        return (2 * base + ivs.get(Stats.HP) + evs.get(Stats.HP) / 4) * level / 100 + level + 10;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public void heal() {
        currentHealth = getMaxHealth();
    }

    public class_2487 saveToNBT(class_2487 tag) {
        tag.method_10582("Species", species.getResourceIdentifier().toString());
        tag.method_10569("Level", level);
        tag.method_10556("Shiny", shiny);
        if (ability != null) {
            tag.method_10582("Ability", ability.getName());
        }
        if (caughtBall != null) {
            tag.method_10582("CaughtBall", caughtBall.name().toString());
        }
        tag.method_10569("Health", currentHealth);
        tag.method_10566("IVs", ivs.save());
        tag.method_10566("EVs", evs.save());
        return tag;
    }

    public static Pokemon loadFromNBT(class_2487 tag) {
        Pokemon pokemon = new Pokemon();
        pokemon.species = PokemonSpecies.getByIdentifier(class_2960.method_60654(tag.method_10558("Species")));
        pokemon.level = tag.method_10550("Level");
        pokemon.shiny = tag.method_10577("Shiny");
        pokemon.ability = tag.method_10545("Ability") ? new Ability(tag.method_10558("Ability")) : null;
        pokemon.caughtBall = tag.method_10545("CaughtBall") ? new PokeBall(class_2960.method_60654(tag.method_10558("CaughtBall"))) : null;
        pokemon.currentHealth = tag.method_10550("Health");
        pokemon.ivs.load(tag.method_10562("IVs"));
        pokemon.evs.load(tag.method_10562("EVs"));
        return pokemon;
    }
}
