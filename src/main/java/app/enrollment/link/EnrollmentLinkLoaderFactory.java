package app.enrollment.link;

import app.dynamiclink.DynamicLinks;
import app.navigation.TextChecker;
import app.prefs.PreferencesStore;

import fy.a_2;

public final class EnrollmentLinkLoaderFactory implements a_2 {

    /**
     * The constructor is package-private, so this is the way to build a loader from other
     * packages.
     */
    public static EnrollmentLinkLoader create(PreferencesStore preferencesStore, TextChecker textChecker, DynamicLinks dynamicLinks) {
        return new EnrollmentLinkLoader(preferencesStore, textChecker, dynamicLinks);
    }
}
