// Stand-in for Minecraft's ClientLevel: the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final TickRateManager tickRateManager = new TickRateManager();

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity != null) entity.remove(reason);
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }
}
