/*
 * Callbacks the presenter uses to drive the extras form: setting each field's visibility, required
 * mark and default, showing one error id or a list of errors, clearing errors, requesting the
 * current inputs and finishing with the state.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import com.galnovel.enrollment.activation.data.model.EnrollmentState;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

import java.util.List;

public interface EnrollmentExtrasView {
  void showFieldError(EnrollmentUserExtras.FieldName fieldName, int stringId);
  void submitFields();
  void setFieldState(EnrollmentUserExtras.FieldName fieldName, boolean hasRequirement, boolean isRequired, String defaultInput);
  void showFieldErrors(EnrollmentUserExtras.FieldName fieldName, List<String> errors);
  void clearErrors();
  void finishWithResult(EnrollmentState state);
}
