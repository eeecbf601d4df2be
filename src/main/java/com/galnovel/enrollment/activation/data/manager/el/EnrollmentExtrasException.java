/*
 * Unchecked IllegalArgumentException that carries a FieldErrorsResponse, so a catcher can read the
 * per-field errors.
 */
package com.galnovel.enrollment.activation.data.manager.el;

import com.galnovel.enrollment.activation.data.api.response.FieldErrorsResponse;

public class EnrollmentExtrasException extends IllegalArgumentException {
    private final FieldErrorsResponse response;

    public EnrollmentExtrasException(FieldErrorsResponse fieldErrorsResponse) {
        this.response = fieldErrorsResponse;
    }

    public FieldErrorsResponse getResponse() {
        return this.response;
    }
}
