/*
 * Checks the error dialogs of link activation. messageFor opens ActivationActivity with an
 * enrollment link and returns the text of the first dialog that appears. One test passes a code
 * the backend refuses. The other passes a link whose host the app rejects before any request is
 * made.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.intent.ActionIntentFactory;
import com.galnovel.android.R;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostRunner;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class ActivationErrorTest {

    /** Activates with the link and returns the message that the screen shows. */
    private static String messageFor(String link) throws Exception {
        HostBackend.start();
        // The parameter key is enrolmentLink, the same key the other link tests pass.
        Intent intent = ActivationActivity.Companion.createIntentWithParams(RuntimeEnvironment.getApplication(),
                ActionIntentFactory.ActionType.ACTIVATE_WITH_ENROLLMENT_LINK,
                Collections.singletonMap("enrolmentLink", link));
        Robolectric.buildActivity(ActivationActivity.class, intent).setup();

        Dialog dialog = null;
        // Up to 100 polls, each sleeping 50 ms before idling. If no dialog appears, dialog stays
        // null and the line below throws.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }

        return ((TextView) dialog.findViewById(app.config3.ViewIds.messageTextId)).getText().toString();
    }

    @Test
    public void theServersRefusalOfAnEnrollmentLinkShowsItsMessage() throws Exception {
        String message = messageFor("https://e.vendor.example/NOPE");

        assertTrue(message, message.contains("Unknown enrollment code NOPE"));
    }

    @Test
    public void aLinkOfAnotherHostIsRefusedByTheAppWithoutAskingTheServer() throws Exception {
        int requestsBefore = HostBackend.start().log.size();

        String message = messageFor("https://elsewhere.example/DEMO");

        // The expected text is enrollment_link_wrong_format with the link filled in, so the
        // message must match exactly, not just contain it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enrollment_link_wrong_format, "https://elsewhere.example/DEMO"), message);
        // Only SNTP lines may follow the snapshot, so the app made no enrollment request for the
        // foreign link.
        assertTrue(HostBackend.start().log.subList(requestsBefore, HostBackend.start().log.size()).stream()
                .allMatch(line -> line.startsWith("SNTP")));
    }
}
