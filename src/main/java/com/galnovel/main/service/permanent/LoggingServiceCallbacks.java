/*
 * PermanentServiceControl whose start and stop each only write a fixed debug log message, holding
 * the PermanentServiceTag it was built with.
 */
package com.galnovel.main.service.permanent;

import app.logging.Logger;

public class LoggingServiceCallbacks implements PermanentServiceControl {

    private final PermanentServiceTag service;

    LoggingServiceCallbacks(PermanentServiceTag service) {
        this.service = service;
    }

    @Override
    public void start() {
        Logger.d("Permanent service destroyed");
    }

    @Override
    public void stop() {
        Logger.d("Permanent service started");
    }

}
