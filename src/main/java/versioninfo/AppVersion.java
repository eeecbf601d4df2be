package versioninfo;

import buildinfo.BuildInfo;

public final class AppVersion {

    /** Returns the version info as a string, or null when it is unavailable. */
    public static String getVersion() {
        // When BuildInfo is missing at runtime, the class load fails and null is returned instead
        // of the error propagating.
        try {
            return BuildInfo.versionInfo.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
