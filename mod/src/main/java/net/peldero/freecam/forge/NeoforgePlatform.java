/*
 * NeoForge implementation of the platform hooks. It answers whether a mod is loaded by scanning
 * the loader's mod list, and reports the free camera's state to the server. With an active camera
 * it sends its eye position and rotation, and with no camera it sends a disabled message.
 */
package net.peldero.freecam.forge;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.network.PacketDistributor;
import net.peldero.freecam.ModPlatform;
import net.peldero.freecam.spectator.network.FreecamStatePayload;
import net.peldero.freecam.util.FreeCamera;

public class NeoforgePlatform implements ModPlatform {

    @Override
    public boolean isModLoaded(String modId) {
        // The whole loaded mod list is streamed on every call, and the check stops at the first id
        // that matches exactly.
        return FMLLoader.getLoadingModList().getMods()
                .stream()
                .map(ModInfo::getModId)
                .anyMatch(modId::equals);
    }

    @Override
    public void syncSpectatorHead(FreeCamera camera) {
        // With no server connection, as on the title screen, nothing is sent.
        if (Minecraft.getInstance().getConnection() == null) {
            return;
        }
        // A null camera means freecam is off, and the server reacts to the disabled payload by
        // removing this player's head.
        if (camera == null) {
            PacketDistributor.sendToServer(FreecamStatePayload.disabled());
            return;
        }
        // The eye position is sent instead of the feet position, so the head entity sits where the
        // camera actually looks from.
        Vec3 cameraPosition = camera.getEyePosition();
        PacketDistributor.sendToServer(new FreecamStatePayload(
                true,
                cameraPosition.x,
                cameraPosition.y,
                cameraPosition.z,
                camera.getYRot(),
                camera.getXRot()
        ));
    }
}
