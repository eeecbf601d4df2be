/*
 * Checks the extra-details form on its own. It is opened with an EnrollmentState whose user extras
 * mark the full name and e-mail as required, and it must not finish until both are valid. A first
 * submit with no name and a malformed address must show both field errors and keep the form open.
 * A second submit with valid inputs must finish and return the state, under the enrollment extra,
 * with the entered values.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.enrollment.link.RequirementLevel;
import com.galnovel.android.R;
import com.galnovel.enrollment.activation.data.model.EnrollmentState;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras.FieldName;
import com.galnovel.start.HostRunner;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class EnrollmentExtrasTest {

    @Test
    public void requiredFieldsAreCheckedBeforeTheFormReturnsItsInputs() {
        // Only the two required fields are in the map; EnrollmentState's second argument is left
        // null.
        EnrollmentState state = new EnrollmentState(new EnrollmentUserExtras(
                Map.of(FieldName.FULL_NAME, RequirementLevel.REQUIRED, FieldName.EMAIL, RequirementLevel.REQUIRED)), null);
        EnrollmentExtrasActivity form = Robolectric.buildActivity(EnrollmentExtrasActivity.class,
                EnrollmentExtrasActivity.createIntent(RuntimeEnvironment.getApplication(), state)).setup().get();
        TextInputLayout name = form.findViewById(R.id.name_layout);
        TextInputLayout email = form.findViewById(R.id.email_layout);

        // The name stays empty, so the first submit checks both the empty and the malformed case.
        email.getEditText().setText("not an address");
        form.findViewById(R.id.submit_button).performClick();

        assertEquals("Enter your full name.", String.valueOf(name.getError()));
        assertEquals("Enter a valid e-mail address.", String.valueOf(email.getError()));
        assertFalse(form.isFinishing());

        name.getEditText().setText("Ada Lovelace");
        email.getEditText().setText("ada@example.com");
        form.findViewById(R.id.submit_button).performClick();

        assertTrue(form.isFinishing());
        Intent result = shadowOf(form).getResultIntent();
        // The form returns a whole EnrollmentState, read back as a parcelable from the result
        // intent, not just the inputs.
        EnrollmentUserExtras filled = ((EnrollmentState) result.getParcelableExtra("enrollment")).getUserExtras();
        assertEquals("Ada Lovelace", filled.getField(FieldName.FULL_NAME).getInput());
        assertEquals("ada@example.com", filled.getField(FieldName.EMAIL).getInput());
    }
}
