// Stand-in for the Discord desktop client's IPC endpoint: the socket discord-ipc-0 in a folder.
package com.discord;

import java.io.EOFException;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// Answers the handshake with READY and each command with its result; keeps frames as "OPCODE JSON".
public class StandInDiscord implements AutoCloseable {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Path socket;
    private final ServerSocketChannel server;

    public StandInDiscord(Path dir) throws IOException {
        socket = dir.resolve("discord-ipc-0");
        Files.deleteIfExists(socket);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(socket));
        Thread thread = new Thread(this::serve, "Discord stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Listens in the folder given as the argument. */
    public static void main(String[] args) throws Exception {
        try (StandInDiscord discord = new StandInDiscord(Path.of(args[0]))) {
            System.out.println("Discord stand-in listening on " + discord.socket);
            Thread.currentThread().join();
        }
    }

    private void serve() {
        while (server.isOpen()) {
            try (SocketChannel client = server.accept()) {
                while (true) {
                    ByteBuffer header = read(client, 8);
                    int op = header.getInt();
                    String json = StandardCharsets.UTF_8.decode(read(client, header.getInt())).toString();
                    received.add(op + " " + json);
                    JsonObject frame = JsonParser.parseString(json).getAsJsonObject();
                    JsonObject reply = new JsonObject();
                    // Any client_id gets READY here, with an empty data object. The Discord client
                    // checks the id against registered applications and sends user and config in
                    // READY's data.
                    if (op == 0) {
                        System.out.println("Discord: handshake from client " + frame.get("client_id"));
                        reply.addProperty("cmd", "DISPATCH");
                        reply.addProperty("evt", "READY");
                        reply.add("data", new JsonObject());
                    } else {
                        // Every frame after the handshake is read here as a command with args. The
                        // Discord client instead answers a ping frame (opcode 3) with a pong
                        // (opcode 4).
                        JsonObject args = frame.getAsJsonObject("args");
                        System.out.println("Discord: " + frame.get("cmd").getAsString() + " " + args.get("activity"));
                        reply.add("cmd", frame.get("cmd"));
                        reply.add("data", args.get("activity"));
                        reply.add("nonce", frame.get("nonce"));
                    }
                    write(client, reply.toString());
                }
            } catch (IOException e) {
                // The client went away: wait for the next one.
            }
        }
    }

    private static ByteBuffer read(SocketChannel client, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (client.read(buffer) < 0) throw new EOFException();
        }
        return buffer.flip();
    }

    private static void write(SocketChannel client, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        client.write(out.putInt(1).putInt(body.length).put(body).flip());
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(socket);
    }
}
