// Stand-in for Minecraft 1.8.9's World (client world): its solid full-cube blocks and its entities by id.
package net.minecraft.world;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class World {
    /** Solid blocks as List.of(x, y, z). */
    public final Set<List<Integer>> blocks = new HashSet<>();
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public void func_73027_a(int id, Entity entity) {
        entities.put(id, entity);
    }

    public Entity func_73028_b(int id) {
        return entities.remove(id);
    }

    /** The entities whose box meets the box, except the one given. */
    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        return entities.values().stream().filter(e -> e != except && e.func_174813_aQ().intersects(box)).toList();
    }

    /** The nearest block hit on the segment, or null; every block is a solid full cube, so the flags change nothing. */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean liquids, boolean ignoreNoBox, boolean lastUncollidable) {
        MovingObjectPosition nearest = null;
        for (List<Integer> b : blocks) {
            MovingObjectPosition hit = new AxisAlignedBB(b.get(0), b.get(1), b.get(2), b.get(0) + 1, b.get(1) + 1, b.get(2) + 1)
                    .func_72327_a(start, end);
            if (hit != null && (nearest == null || start.func_72438_d(hit.field_72307_f) < start.func_72438_d(nearest.field_72307_f))) {
                nearest = hit;
            }
        }
        return nearest;
    }
}
