/*
 * Turns a be.a_2 into the PassPhraseProvider made by OfflineMalwareDetectionHelper.INSTANCE,
 * returning jw.b_2.d's result.
 */
package app.security2;

import app.security.PassPhraseProvider;

public final class HashDaoProvider implements fy.a_2 {
    public static PassPhraseProvider provideHashDao(be.a_2 prefs) {
        return jw.b_2.d(OfflineMalwareDetectionHelper.INSTANCE.providePassPhraseProvider(prefs));
    }
}
