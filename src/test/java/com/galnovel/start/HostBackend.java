package com.galnovel.start;

import backend.BackendServer;

/** The backend stand-in that the test runner started. */
public final class HostBackend {
    private HostBackend() {
    }

    public static BackendServer start() {
        return HostRunner.backend();
    }
}
