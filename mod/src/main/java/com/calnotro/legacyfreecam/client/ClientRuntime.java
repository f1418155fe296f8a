package com.calnotro.legacyfreecam.client;

/**
 * The client side of the control channel. A message is the protocol version (1), then its kind:
 * the server's HELLO [1, 0] is answered with READY [1, 1] when the channel is available.
 */
public final class ClientRuntime {
    private static ClientTransport transport;

    public static void initialize(ClientTransport transport) {
        ClientRuntime.transport = transport;
        transport.initialize();
        log("started on " + transport.getClass().getSimpleName());
    }

    public static void receive(byte[] data) {
        if (data.length < 2 || data[0] != 1 || data[1] != 0) {
            log("ignored a message");
        } else if (transport.available()) {
            log("HELLO from the server, READY sent");
            transport.send(new byte[] {1, 1});
        } else {
            log("HELLO from the server, channel not available");
        }
    }

    /** Whether the channel is available now. */
    public static boolean available() {
        return transport != null && transport.available();
    }

    private static void log(String message) {
        System.out.println("[LegacyFreecam client] " + message);
    }
}
