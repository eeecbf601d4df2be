/*
 * Keeps the enrollment state and its extra fields. When bound, it shows each field's state and
 * stored errors. On submit, submitForm clears errors and asks the view for its inputs, which the
 * view passes to save. save copies each input into its field and shows per-field validation
 * errors. It finishes with the state only when no field is invalid. bindState sets state,
 * userExtras and extraFields together.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import com.galnovel.enrollment.activation.data.model.EnrollmentState;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

import java.util.List;
import java.util.Map;

public class EnrollmentExtrasPresenterImpl implements EnrollmentExtrasPresenter {

  private final EnrollmentExtrasView view;

  private List<EnrollmentUserExtras.ExtraField> extraFields;
  private EnrollmentUserExtras userExtras;
  private EnrollmentState state;

  EnrollmentExtrasPresenterImpl(EnrollmentExtrasView view) {
    this.view = view;
  }

  // runs the ExtraField validate function and shows the returned error, if any
  private void showFieldErrorIds() {
    for (EnrollmentUserExtras.ExtraField field : extraFields) {
      int errorId = field.validate();
      // A validate result of -1 means the field has no error; any other value is passed on as a
      // string resource id.
      if (errorId != -1) {
        view.showFieldError(field.getFieldType(), errorId);
      }
    }
  }

  private void showFieldStates() {
    for (EnrollmentUserExtras.ExtraField field : extraFields) {
      view.setFieldState(field.getFieldType(), field.hasRequirement(), field.isRequired(), field.getInput());
    }
  }

  private void setFieldValue(EnrollmentUserExtras.FieldName fieldName, String input) {
    EnrollmentUserExtras.ExtraField field = userExtras.getField(fieldName);
    field.setInput(input);
  }

  private void showFieldErrorLists() {
    for (EnrollmentUserExtras.ExtraField field : extraFields) {
      List<String> errors = field.getErrors();
      // Null or empty lists are skipped, so fields without stored errors stay clear.
      if (errors != null && !errors.isEmpty()) {
        view.showFieldErrors(field.getFieldType(), errors);
      }
    }
  }

  @Override
  public void save(Map<EnrollmentUserExtras.FieldName, String> inputs) {
    // save does nothing until bindState has set the fields.
    if (userExtras == null || extraFields == null) {
      return;
    }

    for (EnrollmentUserExtras.FieldName fieldName : inputs.keySet()) {
      String input = inputs.get(fieldName);
      setFieldValue(fieldName, input);
    }

    showFieldErrorIds();

    // stay on the form while any field is invalid
    if (userExtras.hasInvalidFields()) {
      return;
    }

    view.finishWithResult(state);
  }

  @Override
  public void bindState(EnrollmentState state) {
    this.state = state;
    this.userExtras = state.getUserExtras();
    this.extraFields = userExtras.getFields();
    showFieldStates();
    // show the errors for the field
    showFieldErrorLists();
  }

  @Override
  public void submitForm() {
    // Errors are cleared before the view submits, so only errors from the new validation remain.
    this.view.clearErrors();
    this.view.submitFields();
  }
}
