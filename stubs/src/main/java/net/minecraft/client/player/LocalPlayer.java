// Stand-in for Minecraft's LocalPlayer: the client's own player, moved by its input.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec2;

public class LocalPlayer extends AbstractClientPlayer {
    public ClientInput input;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        // The stub builds its own KeyboardInput here; Minecraft's client assigns the player's
        // input after creating it.
        this.input = new KeyboardInput(minecraft.options);
    }

    @Override
    protected void applyInput() {
        input.tick();
        Vec2 move = input.getMoveVector();
        xxa = move.x;
        zza = move.y;
        jumping = input.keyPresses.jump();
    }
}
