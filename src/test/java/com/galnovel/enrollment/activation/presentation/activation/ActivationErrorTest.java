package com.galnovel.enrollment.activation.presentation.activation;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.intent.ActionIntentFactory;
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

    @Test
    public void theServersRefusalOfAnEnrollmentLinkShowsItsMessage() throws Exception {
        HostBackend.start();
        Intent intent = ActivationActivity.Companion.createIntentWithParams(RuntimeEnvironment.getApplication(),
                ActionIntentFactory.ActionType.ACTIVATE_WITH_ENROLLMENT_LINK,
                Collections.singletonMap("enrolmentLink", "https://e.vendor.example/NOPE"));
        Robolectric.buildActivity(ActivationActivity.class, intent).setup();

        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }

        TextView message = dialog.findViewById(app.config3.ViewIds.messageTextId);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Unknown enrollment code NOPE"));
    }
}
