/*
 * Lets code outside this package build an EnrollmentLinkLoader, whose constructor is
 * package-private; the three dependencies are passed on unchanged.
 */
package app.enrollment.link;

import app.navigation.TextChecker;
import app.prefs.PreferencesStore;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public final class EnrollmentLinkLoaderFactory {

    public static EnrollmentLinkLoader create(PreferencesStore preferencesStore, TextChecker textChecker, FirebaseDynamicLinks dynamicLinks) {
        return new EnrollmentLinkLoader(preferencesStore, textChecker, dynamicLinks);
    }
}
