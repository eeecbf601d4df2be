/*
 * Sends a PelraDor descriptor through PelraDorSender and records the outcome without changing what
 * the subscriber receives. An unsuccessful response is logged, and every response is counted as an
 * analytics event. An error is counted and logged before it reaches the subscriber.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import app.analytics2.AnalyticsLogger;
import okhttp3.ResponseBody;
import pelrador.PelraDor;
import app.logging.Logger;
import retrofit2.Response;
import io.reactivex.rxjava3.core.Single;

public class PelraDorReporter {
    private final PelraDorSender api;
    private final AnalyticsLogger metrics;

    public PelraDorReporter(PelraDorSender api, AnalyticsLogger metrics) {
        this.metrics = metrics;
        this.api = api;
    }

    private void onBeaconResponse(Response<ResponseBody> response) {
        this.metrics.newEvent(beaconStatusOf(response)).send();

    }

    private static String beaconStatusOf(Response<ResponseBody> response) {
        // Retrofit's isSuccessful is true only for codes 200 to 299, so a 404 or a 500 maps to the
        // client-error event.
        return response.isSuccessful() ? "beacon_update_sent" : "beacon_update_failed_with_client_error";
    }

    private static void logClientError(Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            Logger.error(new RuntimeException("ipd client error"), "ipd beacon request completed with a client error: %s", response.errorBody());
        }
    }

    private void onBeaconError(Throwable e) {
        this.metrics.newEvent("beacon_update_failed").send();
    }

    private static void logError(Throwable e) {
        Logger.error(e, "error sending beacon");
    }

    public Single<Response<ResponseBody>> sendBeacon(PelraDor descriptor) {
        // The side effects run in the order listed: for a failed response the error log comes
        // before the analytics event, and for an error the event comes before the log.
        return api.sendPelraDor(descriptor)
                .doOnSuccess(PelraDorReporter::logClientError)
                .doOnSuccess(this::onBeaconResponse)
                .doOnError(this::onBeaconError)
                .doOnError(PelraDorReporter::logError);
    }
}
