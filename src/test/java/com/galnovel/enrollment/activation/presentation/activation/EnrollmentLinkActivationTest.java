/*
 * Activates with an enrollment link and checks what the app keeps. After ActivationActivity starts
 * InitActivity, the user data storage must be active. It must also hold the identifiers and keys
 * of the device that the backend created. The storage is reached by reflection on the
 * application's generated component, and the device is looked up in the backend's map by the guid
 * the app stored.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.intent.ActionIntentFactory;
import app.tunnel.TunnelController;
import backend.BackendServer;
import com.galnovel.application.GalnovelApplication;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostDevice;
import com.galnovel.start.HostRunner;

import credentials.UserIdentifiers;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class EnrollmentLinkActivationTest {

    @Test
    public void anEnrollmentLinkEnrollsTheDeviceStoresItsKeysAndGoesOnToInit() throws Exception {
        BackendServer backend = HostBackend.start();
        HostDevice.prepare(RuntimeEnvironment.getApplication());
        Intent intent = ActivationActivity.Companion.createIntentWithParams(RuntimeEnvironment.getApplication(),
                ActionIntentFactory.ActionType.ACTIVATE_WITH_ENROLLMENT_LINK,
                Collections.singletonMap("enrolmentLink", "https://e.vendor.example/DEMO"));
        Activity screen = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();

        Intent next = null;
        // Up to 200 polls of 50 ms, about 10 seconds. If nothing starts, next stays null and the
        // assertion below throws.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
        }

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        TunnelController userData = userDataStorage();
        assertTrue(userData.isActive());
        UserIdentifiers identifiers = userData.getCurrentState();
        // The map is keyed by guid, so a guid the backend never issued gives null and the
        // assertions below throw.
        BackendServer.Device device = backend.devices.get(identifiers.getGuid());
        assertEquals("DEMO", device.enrollmentCode);
        assertEquals(device.customerId, identifiers.getCustomerId());
        // Both keys must equal those the backend issued for this device, so the app stored the
        // enrollment's credentials unchanged.
        assertEquals(device.apiKey, userData.getConfig().getApiKey());
        assertEquals(device.secretKey, userData.getConfig().getSecretKey());
    }

    private static TunnelController userDataStorage() throws Exception {
        Object component = ((GalnovelApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        // getDeclaredMethod sees only methods declared on the component's runtime class itself.
        // setAccessible lets the call go through whatever that method's visibility is.
        java.lang.reflect.Method method = component.getClass().getDeclaredMethod("userDataStorage");
        method.setAccessible(true);
        return (TunnelController) method.invoke(component);
    }
}
