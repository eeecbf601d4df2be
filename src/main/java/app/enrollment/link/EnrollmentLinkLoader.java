/*
 * Finds the enrollment link by asking Firebase Dynamic Links for a pending link and, if that gives
 * nothing usable, falling back to the link stored in preferences under pref_enrollment_link. A
 * candidate is used only if the TextChecker allows it. fetchEnrollmentLink wraps the lookup in an
 * RxJava Maybe. It emits the chosen link and stores it back, or it completes empty when no
 * candidate passes or the Firebase lookup still fails after one retry.
 */
package app.enrollment.link;

import android.net.Uri;

import activation.ActivationType;

import app.logging.Logger;
import app.navigation.TextChecker;
import app.prefs.PreferencesStore;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

public class EnrollmentLinkLoader {

    private final PreferencesStore preferencesStore;

    private final TextChecker textChecker;

    private final FirebaseDynamicLinks dynamicLinks;

    EnrollmentLinkLoader(PreferencesStore preferencesStore, TextChecker textChecker,
                         FirebaseDynamicLinks dynamicLinks) {
        this.preferencesStore = preferencesStore;
        this.textChecker = textChecker;
        this.dynamicLinks = dynamicLinks;
    }

    private String getSavedLink() {
        String enrollmentLink = preferencesStore.getString("pref_enrollment_link");
        Logger.verbose(ActivationType.EL, "Loaded enrollment link: %s", enrollmentLink);
        return enrollmentLink;
    }

    /**
     * isAllowed is called even when the candidate is null, for example when there is no pending
     * data or the pending data has no URI, so a rejected or null SDK link always leads on to the
     * saved link.
     */
    private void handleDynamicLink(MaybeEmitter<String> emitter, PendingDynamicLinkData pendingDynamicLink) {
        String enrollmentLink = null;

        if (pendingDynamicLink != null) {
            Uri deepLink = pendingDynamicLink.getLink();
            String dynamicLink = deepLink != null ? deepLink.toString() : null;
            Logger.verbose(ActivationType.EL, "Found dynamic link in the SDK: %s", dynamicLink);

            if (textChecker.isAllowed(dynamicLink)) {
                enrollmentLink = dynamicLink;
            } else {
                Logger.verbose(ActivationType.EL, "%s is not a valid link!", dynamicLink);
            }
        }

        if (enrollmentLink == null) {
            String savedLink = getSavedLink();
            Logger.verbose(ActivationType.EL, "No dynamic link found in SDK. Trying to use the saved link: %s", savedLink);

            if (textChecker.isAllowed(savedLink)) {
                enrollmentLink = savedLink;
            }
        }

        if (enrollmentLink != null) {
            emitter.onSuccess(enrollmentLink);
        } else {
            // No usable link: complete without a value.
            emitter.onComplete();
        }
    }

    /**
     * A failed Firebase task reaches onError; in fetchEnrollmentLink this causes one new call to
     * getDynamicLink and, if that also fails, an empty result.
     */
    private void fetchDynamicLink(MaybeEmitter<String> emitter) {
        dynamicLinks.getDynamicLink(Uri.EMPTY)
                .addOnSuccessListener(pendingDynamicLink -> handleDynamicLink(emitter, pendingDynamicLink))
                .addOnFailureListener(emitter::onError);
    }

    private static void logLinkError(Throwable throwable) {
        Logger.errorWithThrowable(ActivationType.EL, throwable, "Link: Failed to retrieve any dynamic link");
    }

    // Prefers the SDK's dynamic link over the saved one, retries once and saves the link it finds.
    public Maybe<String> fetchEnrollmentLink() {
        // Maybe.create is lazy, so each subscription runs a new lookup. doOnSuccess runs only when
        // a link is emitted, so an empty completion leaves the stored value unchanged. doOnError
        // comes before onErrorComplete, so the final failure is logged and then dropped.
        return Maybe.create(this::fetchDynamicLink)
                .retry(1L)
                .doOnSuccess(this::saveEnrollmentLink)
                .doOnError(EnrollmentLinkLoader::logLinkError)
                .onErrorComplete();
    }

    /**
     * Writes under the same key that getSavedLink reads, so a later fetch can fall back to this
     * value.
     */
    void saveEnrollmentLink(String link) {
        Logger.verbose(ActivationType.EL, "Saving enrollment link %s", link);
        preferencesStore.putString("pref_enrollment_link", link);
    }
}
