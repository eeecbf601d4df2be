/*
 * Abstract component looked up from a FirebaseApp, the default app unless one is given.
 * getDynamicLink turns a Uri into a Task of PendingDynamicLink.
 */
package app.dynamiclink;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import tasks.Task;

public abstract class DynamicLinks {

    public static synchronized DynamicLinks getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized DynamicLinks getInstance(FirebaseApp app) {
        return app.get(DynamicLinks.class);
    }

    public abstract Task<PendingDynamicLink> getDynamicLink(Uri uri);

}
