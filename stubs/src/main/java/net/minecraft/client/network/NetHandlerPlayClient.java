// Stand-in for Minecraft 1.8.9's NetHandlerPlayClient: records the packets queued for the server.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.play.client.C03PacketPlayer;

public class NetHandlerPlayClient {
    public final List<C03PacketPlayer> sent = new ArrayList<>();

    public void func_147297_a(C03PacketPlayer packet) {
        sent.add(packet);
    }
}
