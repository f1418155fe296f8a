package net.peldero.freecam.rpc;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.peldero.freecam.Freecam;

// Rich presence over the Discord client's IPC socket; a frame is a little-endian opcode and length, then JSON.
public final class DiscordRpc {
    // The Discord application the presence is shown under.
    private static final long CLIENT_ID = Long.getLong("freecam.discord.clientId", 0L);
    // Ticks between attempts to reach a Discord client that is not running.
    private static final int RETRY_TICKS = 100;

    private static boolean enabled;
    private static SocketChannel channel;
    // What the Discord client shows from us; null when nothing.
    private static String shown;
    private static int retryIn;
    private static int nonce;

    private DiscordRpc() {}

    public static void setEnabled(boolean value) {
        if (value && !enabled) retryIn = 0;
        enabled = value;
    }

    public static void update(Minecraft client) {
        String state = enabled ? (Freecam.isEnabled() ? "Free camera on" : "Free camera off") : null;
        if (Objects.equals(state, shown)) return;
        try {
            if (channel == null) {
                if (--retryIn > 0) return;
                retryIn = RETRY_TICKS;
                channel = SocketChannel.open(UnixDomainSocketAddress.of(socketDir().resolve("discord-ipc-0")));
                exchange(0, "{\"v\":1,\"client_id\":\"" + CLIENT_ID + "\"}");
            }
            String activity = state == null ? "null" : "{\"state\":\"" + state + "\"}";
            exchange(1, "{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":" + ProcessHandle.current().pid()
                    + ",\"activity\":" + activity + "},\"nonce\":\"" + ++nonce + "\"}");
            shown = state;
            if (state == null) close();
        } catch (IOException e) {
            // No Discord client: try again later.
            close();
        }
    }

    // -Dfreecam.discord.dir, else $XDG_RUNTIME_DIR, else $TMPDIR, else /tmp.
    private static Path socketDir() {
        String dir = System.getProperty("freecam.discord.dir");
        return Path.of(Stream.of(dir, System.getenv("XDG_RUNTIME_DIR"), System.getenv("TMPDIR"), "/tmp")
                .filter(Objects::nonNull).findFirst().get());
    }

    // Sends one frame and reads the answer.
    private static void exchange(int op, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        channel.write(out.putInt(op).putInt(body.length).put(body).flip());
        ByteBuffer header = readFully(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN));
        int answer = header.getInt();
        String reply = new String(readFully(ByteBuffer.allocate(header.getInt())).array(), StandardCharsets.UTF_8);
        // Opcode 2 closes the connection, e.g. for an unknown client id.
        if (answer == 2) throw new IOException(reply);
    }

    private static ByteBuffer readFully(ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) throw new EOFException();
        }
        return buffer.flip();
    }

    private static void close() {
        try {
            if (channel != null) channel.close();
        } catch (IOException ignored) {
        }
        channel = null;
        shown = null;
    }
}
