/*
 * Drives the fixture client with key presses and ticks to test the follow camera (F6) and the free
 * camera (F4). After a tick, hidden calls BlockRenderDispatcherMixin's handler for one block and
 * reports whether it cancelled the draw, and dirty reads which chunk sections that tick marked for
 * rebuild. extracted calls LevelRendererMixin's handler on an empty LevelRenderState and returns
 * the entity states it added. Each test starts from FabricClientFixture.start, and afterwards the
 * level and player it swapped out are put back.
 */
package net.peldero.xcam.fabric.mixins;

import static com.mojang.blaze3d.platform.InputConstants.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;
import net.peldero.freecam.FabricClientFixture;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.model.ModConfigDTO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class FollowCameraTest {
    private static final Minecraft MC = FabricClientFixture.MC;
    private static final BlockPos BETWEEN = new BlockPos(0, 74, -14);
    private ClientLevel level;
    private ModConfigDTO config;
    private LocalPlayer player;

    @BeforeEach
    void join() {
        player = FabricClientFixture.start();
        level = MC.level;
        config = FabricClientFixture.config();
        // With the option off, the ticks here open no Discord connection.
        config.discordRpc = false;
    }

    @AfterEach
    void leave() {
        // Restored before the restart because the tests replace MC.level and set MC.player to
        // null.
        MC.level = level;
        MC.player = player;
        FabricClientFixture.start();
    }

    @Test
    void followModeHidesBlocksInTheWay() throws Exception {
        tick(KEY_F6);
        assertEquals("(0.500, 83.220, -27.500)", Freecam.getFreeCamera().position().toString());
        assertInstanceOf(KeyboardInput.class, player.input);
        // BETWEEN is expected to be in the way while (10, 74, -14) is off to the side. Its section
        // is (0 >> 4, 74 >> 4, -14 >> 4) = (0, 4, -1), and the neighbour (-1, 4, -1) is dirtied
        // too.
        assertTrue(hidden(BETWEEN));
        assertFalse(hidden(new BlockPos(10, 74, -14)));
        assertTrue(dirty(0, 4, -1) && dirty(-1, 4, -1));

        // A second F6 leaves follow mode: the block shows again and its section is rebuilt.
        tick(KEY_F6);
        assertFalse(hidden(BETWEEN));
        assertTrue(dirty(0, 4, -1));

        // Back in follow mode, switching hideFollowCameraObstructions off must unhide the block
        // and dirty its section again.
        tick(KEY_F6);
        config.hideFollowCameraObstructions = false;
        tick();
        assertFalse(hidden(BETWEEN));
        assertTrue(dirty(0, 4, -1));

        config.hideFollowCameraObstructions = true;
        tick();
        // A new level and a move to x = 1000.5 shift the hidden set. The old block and section are
        // dropped, and (1000, 74, -14) is hidden instead, in section 1000 >> 4 = 62.
        MC.level = new ClientLevel();
        player.setPos(1000.5, 64, 0.5);
        tick();
        assertFalse(hidden(BETWEEN) || dirty(0, 4, -1));
        assertTrue(hidden(new BlockPos(1000, 74, -14)) && dirty(62, 4, -1));
    }

    @Test
    void cameraOnAddsThePlayerOnce() throws Exception {
        tick(KEY_F4);
        // F4 turns the free camera on, and the extracted list must hold the player once, at y =
        // 64.
        assertEquals(64, extracted().getFirst().position.y);
        assertEquals(1, extracted().size());

        // No player is added when showPlayer is off, when MC.player is null or when MC.level is
        // null.
        config.showPlayer = false;
        assertEquals(0, extracted().size());
        config.showPlayer = true;
        MC.player = null;
        assertEquals(0, extracted().size());
        MC.player = player;
        MC.level = null;
        assertTrue(extracted().isEmpty());
    }

    // Keeps only this tick's dirty sections.
    private static void tick(int... keys) {
        MC.levelExtractor.dirtySections.clear();
        for (int key : keys) {
            KeyMapping.set(key, true);
            KeyMapping.set(key, false);
        }
        MC.tick();
    }

    private static boolean dirty(int x, int y, int z) {
        return MC.levelExtractor.dirtySections.contains(SectionPos.asLong(x, y, z));
    }

    private static boolean hidden(BlockPos pos) throws Exception {
        // Made cancellable so the handler can cancel it; isCancelled then tells whether the block
        // was hidden.
        CallbackInfo ci = new CallbackInfo("", true);
        inject(new BlockRenderDispatcherMixin() { }, BlockState.STONE, pos, MC.level, ci);
        return ci.isCancelled();
    }

    private static List<EntityRenderState> extracted() throws Exception {
        LevelRenderState state = new LevelRenderState();
        // Arguments follow the handler's parameter order. The DeltaTracker lambda gives 1.0 for
        // any argument, and the remaining parameters get null.
        inject(new LevelRendererMixin() { }, null, null, (DeltaTracker) runs -> 1.0F, state, null);
        return state.entityRenderStates;
    }

    private static void inject(Object mixin, Object... args) throws Exception {
        // Anonymous subclasses are passed in, so the handler is looked up on the mixin class
        // itself. This finds it only while that class declares a single method, since
        // getDeclaredMethods returns methods in no set order.
        Method handler = mixin.getClass().getSuperclass().getDeclaredMethods()[0];
        handler.setAccessible(true);
        handler.invoke(mixin, args);
    }
}
