package com.galnovel.lorrotro.proxy.ipd.service;

import app.analytics2.AnalyticsLogger;
import httpbody.ResponseContent;
import pelrador.PelraDor;
import logging.Logger;
import network.ApiResponse;
import reactive.AsyncResult;

/**
 * Sends an IPD beacon and records each outcome as an analytics event and, on failure, a log entry.
 * The response or error is passed on unchanged.
 */
public class PelraDorReporter {
    private final PelraDorSender api;
    private final AnalyticsLogger metrics;

    public PelraDorReporter(PelraDorSender api, AnalyticsLogger metrics) {
        this.metrics = metrics;
        this.api = api;
    }

    private void onBeaconResponse(ApiResponse<ResponseContent> response) {
        this.metrics.newEvent(beaconStatusOf(response)).send();

    }

    private static String beaconStatusOf(ApiResponse<ResponseContent> response) {
        // Any response that is not successful counts as a client error. Thrown errors are counted
        // separately as beacon_update_failed.
        return response.isSuccessful() ? "beacon_update_sent" : "beacon_update_failed_with_client_error";
    }

    private static void logClientError(ApiResponse<ResponseContent> response) {
        if (!response.isSuccessful()) {
            Logger.error(new RuntimeException("ipd client error"), "ipd beacon request completed with a client error: %s", response.getError());
        }
    }

    private void onBeaconError(Throwable e) {
        this.metrics.newEvent("beacon_update_failed").send();
    }

    private static void logError(Throwable e) {
        Logger.error(e, "error sending beacon");
    }

    public AsyncResult<ApiResponse<ResponseContent>> sendBeacon(PelraDor descriptor) {
        // The side effects run in the order listed: an unsuccessful response is logged and then
        // counted, and an error is counted and then logged.
        return api.sendPelraDor2(descriptor)
                .doOnNext(PelraDorReporter::logClientError)
                .doOnNext(this::onBeaconResponse)
                .doOnError(this::onBeaconError)
                .doOnError(PelraDorReporter::logError);
    }
}
