package app.encryption;

import android.util.Pair;

import device.status.ReasonSource;

import java.io.File;

/**
 * Reports the first root indicator found, with the name of the check that tripped; (false, null)
 * when no check matches.
 */
public class RootDetector implements ReasonSource {

    private final fc.b_2 checks;

    public RootDetector(fc.b_2 checks) {
        this.checks = checks;
        checks.p(false);
    }

    /**
     * True when any PATH directory holds a non-directory entry named su; an unset PATH counts as
     * not found.
     */
    private static boolean hasSuBinary() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        // An empty PATH segment, as in "a::b", becomes "/su" below and so checks the filesystem
        // root.
        String[] envPaths = path.split(":");
        for (String envPath : envPaths) {
            File f = new File(envPath + "/su");
            if (f.exists() && !f.isDirectory()) {
                h10.a_2.d("file su exists %s", f.getName());
                return true;
            }
        }
        return false;
    }

    private Pair<Boolean, String> found(String method) {
        return new Pair<>(true, method);
    }

    @Override
    public Pair<Boolean, String> readStatus() {
        // Checks run in this fixed order and stop at the first hit, so only one reason is ever
        // reported.
        if (hasSuBinary()) {
            return found("isSuCommandPresent");
        }

        if (checks.j()) {
            return found("detectRootManagementApps");
        }

        if (checks.h()) {
            return found("detectPotentiallyDangerousApps");
        }

        if (checks.b("su")) {
            return found("checkForBinarySu");
        }

        if (checks.c()) {
            return found("checkForDangerousProps");
        }

        if (checks.e()) {
            return found("checkForRwPaths");
        }

        if (checks.l()) {
            return found("detectTestKeys");
        }

        if (checks.g()) {
            return found("checkSuExists");
        }

        if (checks.f()) {
            return found("checkForRootNative");
        }

        if (checks.d()) {
            return found("checkForMagiskBinary");
        }

        return new Pair<>(false, null);
    }
}
