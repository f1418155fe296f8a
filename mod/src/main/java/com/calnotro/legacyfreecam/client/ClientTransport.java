package com.calnotro.legacyfreecam.client;

/** The loader's side of the client runtime's control channel. */
public interface ClientTransport {
    /** Hands incoming messages to ClientRuntime.receive from now on. */
    void initialize();

    /** Whether a connection negotiated the channel. */
    boolean available();

    void send(byte[] data);
}
