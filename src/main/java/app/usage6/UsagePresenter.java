/*
 * BaseUsageActivity calls load on refresh and stop on pause.
 */
package app.usage6;

public interface UsagePresenter {
    void stop();
    void load();
    void checkPermission();

    void onBegin();
}
