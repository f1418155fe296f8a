// Stand-in for Minecraft's Level: its solid full-cube blocks, loaded chunks, entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level implements BlockGetter {
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final ChunkSource chunkSource = new ChunkSource();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime;

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values();
    }

    public long getGameTime() {
        return gameTime;
    }

    /** One game tick: each entity keeps its old position and ticks; removed ones leave. */
    public void tickEntities() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) {
                entity.setOldPosAndRot();
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos.asLong(), BlockState.AIR);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos.asLong(), state);
        return true;
    }

    public void forEachBlock(BiConsumer<BlockPos, BlockState> action) {
        blocks.forEach((pos, state) -> action.accept(BlockPos.of(pos), state));
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return chunkSource.hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The unit cubes of the solid blocks that the box overlaps. */
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        // Treats each solid block as a full cube, where Minecraft uses each block's own collision
        // shape.
        for (Map.Entry<Long, BlockState> block : blocks.entrySet()) {
            BlockPos pos = BlockPos.of(block.getKey());
            AABB cube = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            if (block.getValue().isSolid() && cube.intersects(box)) {
                shapes.add(new VoxelShape(List.of(cube)));
            }
        }
        return shapes;
    }

    /**
     * Always true in this stub, whereas a Minecraft level reports its own side.
     */
    public boolean isClientSide() {
        return true;
    }

    public boolean noBlockCollision(Entity entity, AABB box) {
        return !getBlockCollisions(entity, box).iterator().hasNext();
    }
}
