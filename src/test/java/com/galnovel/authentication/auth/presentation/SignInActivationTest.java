/*
 * Exercises the sign-in paths of activation. Each test opens the activation screen for an account
 * put in the signin.account system property. It then picks a sign-in button, or lets the install
 * referrer choose one, and follows the started screens until InitActivity starts or an error
 * shows. Results between separately built activities are passed back by hand with receiveResult,
 * innermost screen first. Success is checked against the backend's device map and request log, and
 * each polling loop idles the main looper with 50 ms sleeps, at most 100 times.
 */
package com.galnovel.authentication.auth.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.config3.ViewIds;
import backend.BackendServer;
import capabilities.AuthProvider;
import com.galnovel.android.R;
import com.galnovel.authentication.idp.providers.okta.presentation.OktaActivity;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostDevice;
import com.galnovel.start.HostRunner;
import com.galnovel.start.Screens;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class SignInActivationTest {

    @After
    public void signOut() {
        // Without this, the property set by activationScreen would carry the account into the next
        // test.
        System.clearProperty("signin.account");
    }

    @Test
    public void aGoogleSignInEnrollsTheDeviceForTheAccountsDomain() throws Exception {
        BackendServer backend = HostBackend.start();
        // Devices are counted before and after because the backend may already hold DEMO devices;
        // the test needs exactly one more.
        long enrolledBefore = backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count();
        Activity activation = activationScreen("ada@example.com");

        activation.findViewById(ViewIds.firstButtonId).performClick();
        // Screens.complete is given the screen that the button started; the closed-sign-in test
        // uses its return value as that sign-in screen.
        Screens.complete(activation, Screens.next(activation));

        assertEquals(InitActivity.class.getName(), Screens.next(activation).getComponent().getClassName());
        assertEquals(enrolledBefore + 1, backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count());
        assertTrue(backend.log.contains("POST /e/v1/enrollments -> 200"));
    }

    @Test
    public void anIntuneConditionalLaunchAsksForTheMicrosoftSignInWhichEnrollsTheDevice() throws Exception {
        // With utm_source=intune and intune_activation=true in the referrer, no button is clicked.
        // The screen's own first start must ask for AuthProvider.AZURE.
        HostDevice.installPlayStore(RuntimeEnvironment.getApplication(),
                "utm_source=intune&intune_activation=true&intune_returning_package=com.microsoft.intune");
        Activity activation = activationScreen("ada@example.com");

        Intent signIn = Screens.next(activation);
        assertEquals(AuthProvider.AZURE.name(), signIn.getStringExtra("authType"));
        Screens.complete(activation, signIn);

        assertEquals(InitActivity.class.getName(), Screens.next(activation).getComponent().getClassName());
        assertTrue(HostBackend.start().log.contains("POST /e/v1/enrollments -> 200"));
    }

    @Test
    public void anOktaSignInAtTheOrganisationEnteredEnrollsTheDevice() throws Exception {
        Activity activation = activationScreen("ada@example.com");
        activation.findViewById(ViewIds.thirdButtonId).performClick();
        Intent signIn = Screens.next(activation);
        // Each screen in the chain is built alone from the intent its parent started. So
        // OktaActivity's result is handed to the authentication screen, then that result to the
        // activation screen. Skipping a hop leaves the activation screen with no result.
        Activity authentication = Robolectric.buildActivity(AuthenticationActivity.class, signIn).setup().get();

        Intent organisation = Screens.next(authentication);
        Activity okta = Robolectric.buildActivity(OktaActivity.class, organisation).setup().get();
        ((TextView) okta.findViewById(R.id.text_input)).setText("example.okta.com");
        okta.findViewById(R.id.button).performClick();
        // await returns after at most 100 polls even if the screen never finishes. The result read
        // next is then whatever the screen had set.
        await(okta);
        shadowOf(authentication).receiveResult(organisation, shadowOf(okta).getResultCode(), shadowOf(okta).getResultIntent());
        await(authentication);
        shadowOf(activation).receiveResult(signIn, shadowOf(authentication).getResultCode(), shadowOf(authentication).getResultIntent());

        assertEquals(InitActivity.class.getName(), Screens.next(activation).getComponent().getClassName());
        assertTrue(HostBackend.start().log.contains("GET /v1/idp-connections -> 200"));
    }

    @Test
    public void anOktaOrganisationThatTheServerDoesNotKnowIsShownAtTheField() throws Exception {
        Activity okta = Robolectric.buildActivity(OktaActivity.class,
                OktaActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((TextView) okta.findViewById(R.id.text_input)).setText("nowhere.okta.com");
        okta.findViewById(R.id.button).performClick();
        TextInputLayout field = okta.findViewById(R.id.text_input_layout);
        // Stops as soon as the field shows an error, or after 100 polls of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && field.getError() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals("Unknown Okta organization nowhere.okta.com", String.valueOf(field.getError()));
    }

    @Test
    public void anAccountWhoseDomainHasNoEnrollmentGetsTheServersRefusal() throws Exception {
        Activity activation = activationScreen("bob@elsewhere.example");

        activation.findViewById(ViewIds.firstButtonId).performClick();
        Screens.complete(activation, Screens.next(activation));
        Dialog dialog = null;
        // If no dialog appears within the polls, dialog stays null and the findViewById below
        // throws, failing the test.
        for (int i = 0; i < 100 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            dialog = ShadowDialog.getLatestDialog();
        }

        String message = ((TextView) dialog.findViewById(ViewIds.messageTextId)).getText().toString();
        assertTrue(message, message.contains("No enrollment for bob@elsewhere.example"));
    }

    @Test
    public void aClosedSignInEnrollsNothingAndLeavesTheChoices() throws Exception {
        int requestsBefore = HostBackend.start().log.size();
        // An empty account makes the sign-in screen close without signing in.
        Activity activation = activationScreen("");

        activation.findViewById(ViewIds.firstButtonId).performClick();
        Activity authentication = Screens.complete(activation, Screens.next(activation));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(authentication).getResultCode());
        assertNull(Screens.next(activation));
        // Requests logged since the snapshot may only be SNTP lines, and allMatch is also true on
        // an empty sublist. The sizes come from separate HostBackend.start() calls, so the check
        // relies on those calls sharing one log.
        assertTrue(HostBackend.start().log.subList(requestsBefore, HostBackend.start().log.size()).stream()
                .allMatch(line -> line.startsWith("SNTP")));
    }

    /** The activation screen, on a device whose user signs in as this account (none: closes it). */
    private static Activity activationScreen(String account) {
        System.setProperty("signin.account", account);
        return Screens.activationScreen();
    }

    private static void await(Activity screen) throws Exception {
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
