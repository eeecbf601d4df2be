package app.encryption;

import android.content.Context;

public final class RootCheckerProvider implements fy.a_2 {
    /**
     * Builds the checker from EncryptionModule.Factory for the given context and passes it through
     * jw.b_2.d.
     */
    public static fc.b_2 provideRootChecker(Context context) {
        return jw.b_2.d(EncryptionModule.Factory.create(context));
    }
}
