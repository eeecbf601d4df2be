/*
 * An `IOException` that wraps a cause and carries the OkHttp `Request` it concerns, so code
 * catching `IOException` can still read the request through `getDetails`.
 */
package com.galnovel.secure.mitm.detection.check;

import java.io.IOException;

import okhttp3.Request;

public final class NetworkException extends IOException {

    private final Request details;

    public NetworkException(Throwable cause, Request details) {
        super(cause);
        this.details = details;
    }

    public Request getDetails() {
        return details;
    }
}
