/*
 * Gson-mapped error response whose per-field messages sit under "fieldErrors", then "extra", then
 * "email", "fullName" and "passcode" lists. toFieldErrorMap turns these lists into a map keyed by
 * the enrollment field names.
 */
package com.galnovel.enrollment.activation.data.api.response;

import api.response.ErrorResponse;

import com.google.gson.annotations.SerializedName;

import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldErrorsResponse extends ErrorResponse implements Serializable {

    /**
     * Null when the JSON has no "fieldErrors" object.
     */
    @SerializedName("fieldErrors")
    private ErrorExtras extras;
    static final long serialVersionUID = 0;

    private static class ErrorExtras implements Serializable {
        static final long serialVersionUID = 0;

        @SerializedName("extra")
        private FieldErrors fieldErrors;

        private static class FieldErrors implements Serializable {
            static final long serialVersionUID = 0;

            @SerializedName("email")
            private List<String> emailErrors;

            @SerializedName("fullName")
            private List<String> nameErrors;

            @SerializedName("passcode")
            private List<String> passcodeErrors;
        }
    }

    public Map<EnrollmentUserExtras.FieldName, List<String>> toFieldErrorMap() {
        // Empty when hasErrors is false. Otherwise all three keys are present, and a value is null
        // when the JSON omitted that list. The anonymous HashMap subclass fills itself in its
        // instance initializer and keeps a reference to this response.
        return !hasErrors() ? Collections.emptyMap() : new HashMap<EnrollmentUserExtras.FieldName, List<String>>() {
            {
                put(EnrollmentUserExtras.FieldName.FULL_NAME, FieldErrorsResponse.this.extras.fieldErrors.nameErrors);
                put(EnrollmentUserExtras.FieldName.EMAIL, FieldErrorsResponse.this.extras.fieldErrors.emailErrors);
                put(EnrollmentUserExtras.FieldName.PASSCODE, FieldErrorsResponse.this.extras.fieldErrors.passcodeErrors);
            }
        };
    }

    public boolean hasErrors() {
        // Both levels are checked here because toFieldErrorMap dereferences them without further
        // checks.
        return this.extras != null && this.extras.fieldErrors != null;
    }
}
