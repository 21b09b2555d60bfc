// Stand-in for the game's level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final List<String> effects = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;
    private final RandomSource random;

    public Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        this.random = new RandomSource(seed);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).fluid();
    }

    /**
     * Stores the state and ignores flags, which in the game drive neighbour and client updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return blocks.remove(pos) != null;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /**
     * Tests only each entity's position against the box; the game tests bounding-box overlap.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.position()) && test.test(e)).toList();
    }

    public void playSound(Player player, double x, double y, double z, String sound, SoundSource source, float volume,
            float pitch) {
        effects.add(sound);
    }
}
