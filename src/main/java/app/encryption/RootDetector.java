/*
 * Decides whether the device looks rooted by running a fixed sequence of checks and returning
 * Pair(true, label) for the first one that fires, or Pair(false, null) when none do. A scan of
 * PATH for an su file runs first, then the RootBeer detectors in a set order. The reported label
 * therefore depends on that order, and later checks are skipped after a match.
 */
package app.encryption;

import android.util.Pair;

import com.scottyab.rootbeer.RootBeer;

import device.status.ReasonSource;

import timber.log.Timber;

import java.io.File;

public class RootDetector implements ReasonSource {

    private final RootBeer checks;

    public RootDetector(RootBeer checks) {
        this.checks = checks;
        // RootBeer's own logging is switched off once, at construction.
        checks.setLogging(false);
    }

    private static boolean hasSuBinary() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        // Each PATH entry is probed for a regular file named su; with PATH "/sbin:/system/bin" the
        // probes are /sbin/su then /system/bin/su, stopping at the first hit.
        String[] envPaths = path.split(":");
        for (String envPath : envPaths) {
            File f = new File(envPath + "/su");
            if (f.exists() && !f.isDirectory()) {
                Timber.d("file su exists %s", f.getName());
                return true;
            }
        }
        return false;
    }

    private Pair<Boolean, String> found(String method) {
        return new Pair<>(true, method);
    }

    @Override
    public Pair<Boolean, String> getReadStatus() {
        if (hasSuBinary()) {
            return found("isSuCommandPresent");
        }

        if (checks.detectRootManagementApps()) {
            return found("detectRootManagementApps");
        }

        if (checks.detectPotentiallyDangerousApps()) {
            return found("detectPotentiallyDangerousApps");
        }

        if (checks.checkForBinary("su")) {
            return found("checkForBinarySu");
        }

        if (checks.checkForDangerousProps()) {
            return found("checkForDangerousProps");
        }

        if (checks.checkForRWPaths()) {
            return found("checkForRwPaths");
        }

        if (checks.detectTestKeys()) {
            return found("detectTestKeys");
        }

        if (checks.checkSuExists()) {
            return found("checkSuExists");
        }

        if (checks.checkForRootNative()) {
            return found("checkForRootNative");
        }

        if (checks.checkForMagiskBinary()) {
            return found("checkForMagiskBinary");
        }

        return new Pair<>(false, null);
    }
}
