/*
 * Follows an enrollment link whose code makes the backend ask for extra details, through one
 * refused and one accepted submit of the form. ActivationActivity starts EnrollmentExtrasActivity
 * for a result, and awaitForm picks up that start. submit then builds the form from its intent,
 * fills in name, e-mail and passcode, and hands the form's result back to the activation screen.
 * After the wrong passcode, the activation screen must start the form again with the server's
 * error on the passcode field. After the right one, it must start InitActivity.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.intent.ActionIntentFactory;
import com.galnovel.android.R;
import com.galnovel.enrollment.activation.presentation.activation.ActivationActivity;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostDevice;
import com.galnovel.start.HostRunner;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class ExtrasActivationTest {

    @Test
    public void theServersFieldErrorsComeBackToTheFormUntilTheDetailsAreRight() throws Exception {
        HostBackend.start();
        HostDevice.prepare(RuntimeEnvironment.getApplication());
        Intent intent = ActivationActivity.Companion.createIntentWithParams(RuntimeEnvironment.getApplication(),
                ActionIntentFactory.ActionType.ACTIVATE_WITH_ENROLLMENT_LINK,
                Collections.singletonMap("enrolmentLink", "https://e.vendor.example/EXTRAS"));
        Activity screen = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();

        // Each submit needs the form start it answers, so awaiting and submitting alternate
        // strictly.
        IntentForResult form = awaitForm(screen);
        submit(screen, form, "0000");
        IntentForResult formAgain = awaitForm(screen);
        // A fresh form built from the second start's intent shows the error at once, so the
        // server's field error travels in that intent.
        EnrollmentExtrasActivity shown = Robolectric.buildActivity(EnrollmentExtrasActivity.class, formAgain.intent).setup().get();
        assertEquals("The passcode is not correct",
                String.valueOf(((TextInputLayout) shown.findViewById(R.id.password_layout)).getError()));

        submit(screen, formAgain, "2468");
        Intent next = null;
        // Up to 100 polls of 50 ms; only a start of a screen other than the form ends the loop.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            // The forms' own starts, already checked above, may still be queued here.
            if (next != null && next.getComponent().getClassName().equals(EnrollmentExtrasActivity.class.getName())) {
                next = null;
            }
        }
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
    }

    private static IntentForResult awaitForm(Activity screen) throws InterruptedException {
        IntentForResult form = null;
        // Up to 100 polls of 50 ms for a start for result. If none comes, form stays null and the
        // assertion below throws.
        for (int i = 0; i < 100 && form == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            form = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals(EnrollmentExtrasActivity.class.getName(), form.intent.getComponent().getClassName());
        return form;
    }

    private static void submit(Activity screen, IntentForResult form, String passcode) {
        EnrollmentExtrasActivity extras = Robolectric.buildActivity(EnrollmentExtrasActivity.class, form.intent).setup().get();
        ((TextInputLayout) extras.findViewById(R.id.name_layout)).getEditText().setText("Ada Lovelace");
        ((TextInputLayout) extras.findViewById(R.id.email_layout)).getEditText().setText("ada@example.com");
        ((TextInputLayout) extras.findViewById(R.id.password_layout)).getEditText().setText(passcode);
        extras.findViewById(R.id.submit_button).performClick();
        // The form is a separate activity, so its result code and intent are delivered to the
        // activation screen by hand, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(form.intent, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
    }
}
