package jobs;

import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.logging.Logger;

/**
 * Accesses a hidden {@link WifiManager} methods.
 *
 * Methods checked:
 * - {@link #isWifiApEnabled()}
 */

public class WifiApStateChecker {

    private final WifiManager wifiManager;

    public WifiApStateChecker(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Checks the status of Android's access point.
     *
     * @return Whether AP is enabled or not
     */
    boolean isWifiApEnabled() {
        boolean ret = false;
        try {
            // The method is looked up by name at runtime because it is hidden. Any failure to find
            // or call it is logged and reported as false, the same as AP off.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            // InvocationTargetException covers exceptions thrown by the method itself.
            ret = (boolean) method.invoke(wifiManager);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException exc) {
            Logger.error(exc, "Could not access method 'isWifiApEnabled'");
        }
        return ret;
    }
}
