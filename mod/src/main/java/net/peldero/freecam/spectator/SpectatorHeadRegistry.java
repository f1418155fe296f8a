/*
 * Registers the spectator head entity type through a deferred register under the freecam_spectator
 * namespace. The register is attached to the mod event bus by the mod's entry point.
 */
package net.peldero.freecam.spectator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SpectatorHeadRegistry {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
        BuiltInRegistries.ENTITY_TYPE,
        "freecam_spectator"
    );

    /**
     * The type is never saved or summoned by command. It has a zero-size hitbox, is tracked by
     * clients within 10 chunks and sends position updates every tick for smooth camera following.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpectatorHeadEntity>> SPECTATOR_HEAD = ENTITY_TYPES.register(
        "spectator_head",
        () -> EntityType.Builder.of(SpectatorHeadEntity::new, MobCategory.MISC)
            .noSave()
            .noSummon()
            .sized(0, 0)
            .clientTrackingRange(10)
            .updateInterval(1)
            .build("freecam_spectator:spectator_head")
    );

    private SpectatorHeadRegistry() {
    }
}
