package com.galnovel.secure.mitm.detection.check;

import java.io.IOException;

import network.ResponseInfo;

/**
 * Wraps a request failure's cause together with the response details recorded for it.
 */
public final class NetworkException extends IOException {

    private final ResponseInfo details;

    public NetworkException(Throwable cause, ResponseInfo details) {
        super(cause);
        this.details = details;
    }

    public ResponseInfo getDetails() {
        return details;
    }
}
