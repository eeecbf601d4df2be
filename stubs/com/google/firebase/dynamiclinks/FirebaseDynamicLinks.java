/*
 * Stand-in for Firebase Dynamic Links (a retired Google service, not served). The service answers
 * the link that the user opened before installing the app; here that link is whatever was set with
 * setPendingLink (by a test or the host), and it is handed out once, as the service does.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private Uri pendingLink;

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public synchronized void setPendingLink(Uri link) {
        pendingLink = link;
    }

    public synchronized Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
        Uri link = pendingLink;
        pendingLink = null;
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
