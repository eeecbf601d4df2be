package com.galnovel.start;

import backend.BackendServer;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;

/** Starts the backend stand-in once, on the port that the endpoint.server setting names. */
public final class HostBackend {
    private static BackendServer backend;

    private HostBackend() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (backend == null) {
            try {
                backend = BackendServer.start(URI.create(System.getProperty("endpoint.server")).getPort());
            } catch (BindException e) {
                throw new IllegalStateException("the backend stand-in's port is taken", e);
            }
        }
        return backend;
    }
}
