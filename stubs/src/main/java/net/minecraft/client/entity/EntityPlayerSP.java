// Stand-in for Minecraft 1.8.9's EntityPlayerSP: the local player, with its input and connection.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovementInput;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public MovementInput field_71158_b = new MovementInput();
    public final NetHandlerPlayClient field_71174_a = new NetHandlerPlayClient();

    public EntityPlayerSP(World world, GameProfile profile) {
        super(world, profile);
    }
}
