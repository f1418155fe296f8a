/*
 * Exercises the Fabric build on the fixture's client: the config file and its clamping, key
 * registration, toggling the free camera, flight speeds and modes, collision, and the boundary
 * around the player. Each test turns the camera on with F4, drives it with keys held for a counted
 * number of ticks, and checks positions worked out from one block per tick at the default speed of
 * 1.0, while the player stays where the fixture placed it.
 */
package net.peldero.freecam.fabric;

import static com.mojang.blaze3d.platform.InputConstants.KEY_F4;
import static com.mojang.blaze3d.platform.InputConstants.KEY_LCONTROL;
import static com.mojang.blaze3d.platform.InputConstants.KEY_SPACE;
import static com.mojang.blaze3d.platform.InputConstants.KEY_W;
import static net.peldero.freecam.FabricClientFixture.MC;
import static net.peldero.freecam.FabricClientFixture.click;
import static net.peldero.freecam.FabricClientFixture.config;
import static net.peldero.freecam.FabricClientFixture.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.FabricClientFixture;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.util.FreeCamera;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FreecamFabricTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own level and player from this
     * initializer.
     */
    private LocalPlayer player = FabricClientFixture.start();

    @AfterEach
    void cameraOff() {
        FabricClientFixture.start();
    }

    private static FreeCamera cameraOn() {
        click(KEY_F4);
        assertTrue(Freecam.isEnabled());
        return Freecam.getFreeCamera();
    }

    @Test
    void startWritesDefaultsRegistersKeysAndClampsStoredSpeeds() throws Exception {
        Path file = MC.gameDirectory.toPath().resolve("config/freecam.json");
        assertTrue(Files.readString(file).contains("\"horizontalSpeed\": 1.0"));
        ModBindings.forEach(mapping -> assertTrue(KeyMappingHelper.REGISTERED.contains(mapping)));

        // Stored speeds out of range or not numeric: 50 is clamped to 10.0 and NaN falls back to
        // the default 1.0.
        Files.writeString(file, "{\"horizontalSpeed\": 50, \"verticalSpeed\": NaN}");
        ModConfig.setup();
        assertEquals(10.0, ModConfig.get().getHorizontalSpeed());
        assertEquals(1.0, ModConfig.get().getVerticalSpeed());
        Files.delete(file);
    }

    @Test
    void toggleViewsFromTheCameraAtTheEyesWhileThePlayerStaysPut() {
        FreeCamera camera = cameraOn();
        assertEquals(0, camera.getEyePosition().distanceTo(player.getEyePosition()), 1e-6);
        assertSame(camera, MC.getCameraEntity());
        assertSame(ClientInput.class, player.input.getClass());

        hold(KEY_W, 3);
        // Yaw 0 faces +Z, so three ticks at 1 block each take z from 0.5 to 3.5.
        assertEquals(3.5, camera.getZ(), 0.1);
        assertEquals(new Vec3(0.5, 64, 0.5).toString(), player.position().toString());

        click(KEY_F4);
        assertFalse(Freecam.isEnabled());
        assertSame(player, MC.getCameraEntity());
        assertTrue(player.input instanceof KeyboardInput);
        assertTrue(camera.isRemoved());
    }

    @Test
    void flightFollowsYawRisesOnJumpSprintsFasterAndStopsWithoutKeys() {
        FreeCamera camera = cameraOn();
        // Yaw 90 faces -X: two ticks move x from 0.5 to -1.5, and a following tick with no key
        // leaves it there.
        camera.setYRot(90);
        hold(KEY_W, 2);
        assertEquals(-1.5, camera.getX(), 1e-3);
        assertEquals(0.5, camera.getZ(), 1e-3);
        MC.tick();
        assertEquals(-1.5, camera.getX(), 1e-3);

        KeyMapping.set(KEY_LCONTROL, true);
        hold(KEY_W, 3);
        // Three sprinting ticks must cover more than the 3 blocks of normal speed plus a margin of
        // 0.5.
        assertTrue(camera.getX() < -1.5 - 3 - 0.5, "sprint " + camera.getX());

        double y = camera.getY();
        hold(KEY_SPACE, 1);
        // One tick of jump raises the camera by the vertical speed of 1.0.
        assertEquals(y + 1, camera.getY(), 1e-3);

        config().flightMode = ModConfig.FlightMode.CREATIVE;
        y = camera.getY();
        hold(KEY_SPACE, 1);
        // In creative mode one tick of jump only has to push the camera up by more than 0.25.
        assertTrue(camera.getY() > y + 0.25, "creative push " + (camera.getY() - y));
    }

    @Test
    void wallStopsTheCameraAndABlockAtItsEyeTurnsItOff() {
        // A stone column at x 0, z 4, from y 60 to 69, blocks the path along +Z: six ticks would
        // reach z 6.5, but the camera stops just short of the face at z 4.
        for (int y = 60; y < 70; y++) MC.level.setBlockAndUpdate(new BlockPos(0, y, 4), BlockState.STONE);
        FreeCamera camera = cameraOn();
        hold(KEY_W, 6);
        assertTrue(camera.getZ() < 3.8 && camera.getZ() > 3.79, "z " + camera.getZ());

        // Stone placed in the block that holds the camera's eye turns the camera off within two
        // ticks.
        MC.level.setBlockAndUpdate(BlockPos.containing(camera.getX(), camera.getEyeY(), camera.getZ()), BlockState.STONE);
        MC.tick();
        MC.tick();
        assertFalse(Freecam.isEnabled());
    }

    @Test
    void boundaryResistsFromTwentySixClampsAtThirtyTwoAndDrawsTheApproachedFace() {
        FreeCamera camera = cameraOn();
        // Yaw -90 faces +X: 25 ticks reach x 25.5, an offset of 25 from the player, and nothing of
        // the boundary is drawn yet.
        camera.setYRot(-90);
        hold(KEY_W, 25);
        assertEquals(25.5, camera.getX(), 1e-3);
        assertEquals(0, MC.gameRenderer.render(1).vertices.size());

        // Sixty more ticks are slowed past an offset of 26 and never exceed 32. The drawn face
        // sits 32 from the player, so its vertices lie about 32 minus the offset along x.
        hold(KEY_W, 60);
        double offset = camera.getX() - player.getX();
        assertTrue(offset > 26 && offset <= 32, "offset " + offset);
        assertTrue(camera.getBoundaryGlow() > 0.5F);
        SubmitNodeStorage frame = MC.gameRenderer.render(1);
        assertFalse(frame.vertices.isEmpty());
        frame.vertices.forEach(vertex -> assertEquals(32 - offset, vertex.position.x, 0.5));
    }
}
