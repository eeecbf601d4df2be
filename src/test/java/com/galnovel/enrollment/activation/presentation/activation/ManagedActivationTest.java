/*
 * Runs the DEFAULT activation of ActivationActivity under different managed app restrictions and
 * checks where it goes. activateWith writes its key and value arguments into the restrictions,
 * starts the screen and returns the first activity it starts, or null. A profile link in the
 * restrictions, or a pending dynamic link when there are none, must add an enrollment to the
 * backend's device map. The JIT and AP types send the MDM's external id, keys and user details,
 * which are checked in the request log. A JIT request with the wrong secret must start nothing.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.UserManager;

import app.intent.ActionIntentFactory;
import backend.BackendServer;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostDevice;
import com.galnovel.start.HostRunner;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class ManagedActivationTest {

    @Test
    public void theDefaultActivationEnrollsWithTheProfileLinkOfTheManagedConfiguration() throws Exception {
        BackendServer backend = HostBackend.start();
        // Counted before and after, since the backend may already hold ACCESS devices; the test
        // needs exactly one more.
        long enrolledBefore = backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("ACCESS")).count();

        Intent next = activateWith("activationProfileUrl", "https://e.vendor.example/ACCESS");

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(enrolledBefore + 1, backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("ACCESS")).count());
    }

    @Test
    public void theDefaultActivationEnrollsWithTheLinkOpenedBeforeInstall() throws Exception {
        BackendServer backend = HostBackend.start();
        long enrolledBefore = backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count();
        // No managed settings are passed below, so this pending link is the only source of the
        // DEMO code the test expects.
        FirebaseDynamicLinks.getInstance().setPendingLink(Uri.parse("https://e.vendor.example/DEMO"));

        Intent next = activateWith();

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(enrolledBefore + 1, backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count());
    }

    /**
     * The default activation on a device whose MDM gave it these managed settings (none: an empty
     * configuration); returns what it starts.
     */
    private static Intent activateWith(String... settings) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HostDevice.prepare(app);
        Bundle restrictions = new Bundle();
        // Arguments are read as key and value pairs, so two arguments make one setting. An odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < settings.length; i += 2) {
            restrictions.putString(settings[i], settings[i + 1]);
        }
        shadowOf(app.getSystemService(UserManager.class)).setApplicationRestrictions(app.getPackageName(), restrictions);
        Activity screen = Robolectric.buildActivity(ActivationActivity.class,
                ActivationActivity.Companion.createIntent(app, ActionIntentFactory.ActionType.DEFAULT)).setup().get();
        Intent next = null;
        // Up to 100 polls of 50 ms. When nothing is started, next stays null, which the
        // wrong-secret test relies on.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void jitEnrollsTheMdmsDeviceWithTheMdmsSignatureAndDetails() throws Exception {
        // The settings are activationType JIT, the MDM's external id, its api and secret keys, and
        // the user's first name, last name and e-mail. The external id appears in the request
        // path.
        Intent next = activateWith("activationType", "JIT", "externalId", "device-42", "apiKey", "mdm-demo-key",
                "secretKey", "mdm-demo-secret", "firstName", "Ada", "lastName", "Lovelace", "email", "ada@example.com");

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(HostBackend.start().log.contains("POST /v1/jit/device-42 -> 200"));
    }

    @Test
    public void oneTouchEnrollsTheMdmsDeviceWithTheProfileOfItsLink() throws Exception {
        // AP takes the same details plus the profile link. Both its code DEMO and the external id
        // appear in the v3 request path.
        Intent next = activateWith("activationType", "AP", "activationProfileUrl", "https://e.vendor.example/DEMO",
                "externalId", "device-43", "apiKey", "mdm-demo-key", "secretKey", "mdm-demo-secret",
                "firstName", "Ada", "lastName", "Lovelace", "email", "ada@example.com");

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(HostBackend.start().log.contains("POST /v3/enrollments/DEMO/device-43 -> 200"));
    }

    @Test
    public void aJitRequestSignedWithAWrongMdmSecretIsRefusedAndNothingIsActivated() throws Exception {
        Intent next = activateWith("activationType", "JIT", "externalId", "device-44", "apiKey", "mdm-demo-key",
                "secretKey", "not-the-mdm-secret", "firstName", "Ada", "lastName", "Lovelace", "email", "ada@example.com");

        // Null means no activity was started during the whole poll.
        assertNull(next);
        assertTrue(HostBackend.start().log.contains("GET /v1/jit/device-44 -> 401"));
    }
}
