/*
 * Form screen that collects the extra enrollment fields (full name, email and passcode) and
 * returns the updated EnrollmentState to its caller. onCreate maps each field name to its input
 * layout and hands the state from the "enrollment" extra to the presenter. From then on the
 * presenter drives the screen through the EnrollmentExtrasView callbacks. A submit click goes to
 * the presenter, which clears errors and asks for submitFields. The trimmed inputs come back
 * through save, and on success finishWithResult returns the state under the same key with
 * RESULT_OK.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.galnovel.enrollment.activation.data.model.EnrollmentState;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

import app.config3.StringIds;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transition.ActivityTransitions;
import ui.binding.ScrollFormBinding;

public class EnrollmentExtrasActivity extends EnrollmentExtrasActivityBase implements EnrollmentExtrasView {

  /**
   * Set by EnrollmentExtrasMembersInjector when the base class injects during super.onCreate, so
   * it is ready before bindState runs.
   */
  EnrollmentExtrasPresenter presenter;

  /**
   * Null until onCreate; after that, only FULL_NAME, EMAIL and PASSCODE resolve to a layout.
   */
  private ImmutableMap<EnrollmentUserExtras.FieldName, TextInputLayout> inputLayouts;

  /**
   * Starts with the header string and adds one line per error, so the errors a and b give the
   * header followed by "- a" and "- b", each on its own line.
   */
  private String buildErrorMessage(List<String> errors) {
    StringBuilder b = new StringBuilder(getString(StringIds.C));
    for (String error : errors) {
      b.append("- ").append(error).append("\n");
    }
    return b.toString();
  }

  /**
   * The "enrollment" key must match the one onCreate reads and finishWithResult writes.
   */
  public static Intent createIntent(Context context, EnrollmentState enrollmentState) {
    Intent intent = new Intent(context, EnrollmentExtrasActivity.class);
    intent.putExtra("enrollment", enrollmentState);
    return intent;
  }

  private TextInputLayout getInputLayout(EnrollmentUserExtras.FieldName fieldName) {
    return inputLayouts.get(fieldName);
  }

  private static String readInput(TextInputLayout textInputLayout) {
    return textInputLayout.getEditText().getText().toString().trim();
  }

  private void onSubmitClicked(View v) {
    presenter.submitForm();
  }

  // shows or hides the field, marks required fields with a "*" suffix on the hint
  // and fills in the default input
  private void bindField(TextInputLayout inputLayout, boolean hasRequirement, boolean isRequired, String defaultInput) {
    inputLayout.setVisibility(hasRequirement ? View.VISIBLE : View.GONE);

    if (isRequired) {
      // Appends to the hint currently shown, so a hint of Email becomes Email*, and each further
      // call adds another star.
      inputLayout.setHint(inputLayout.getHint() + "*");
    }

    inputLayout.getEditText().setText(defaultInput);
  }

  private void showErrors(TextInputLayout inputLayout, List<String> errors) {
    // A single error is shown as is; two or more are joined under the header by buildErrorMessage.
    if (errors.size() == 1) {
      inputLayout.setError(errors.get(0));
    } else {
      inputLayout.setError(buildErrorMessage(errors));
    }
  }

  @Override
  public void showFieldError(EnrollmentUserExtras.FieldName fieldName, int stringId) {
    getInputLayout(fieldName).setError(getString(stringId));
  }

  @Override
  public void submitFields() {
    Map<EnrollmentUserExtras.FieldName, String> inputs = new HashMap<>();

    // Reads every mapped layout, hidden ones included, so save always receives all three keys.
    for (EnrollmentUserExtras.FieldName k : inputLayouts.keySet()) {
      inputs.put(k, readInput(inputLayouts.get(k)));
    }

    presenter.save(inputs);
  }

  @Override
  public void setFieldState(EnrollmentUserExtras.FieldName fieldName, boolean hasRequirement, boolean isRequired, String defaultInput) {
    final TextInputLayout inputLayout = getInputLayout(fieldName);
    bindField(inputLayout, hasRequirement, isRequired, defaultInput);
  }

  @Override
  public void showFieldErrors(EnrollmentUserExtras.FieldName fieldName, List<String> errors) {
    final TextInputLayout inputLayout = getInputLayout(fieldName);
    showErrors(inputLayout, errors);
  }

  @Override
  public void clearErrors() {
    for (TextInputLayout inputLayout : inputLayouts.values()) {
      inputLayout.setError("");
    }
  }

  @Override
  public void finishWithResult(EnrollmentState state) {
    Intent data = new Intent();

    data.putExtra("enrollment", state);

    // The result must be set before finish so that the caller receives it.
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ScrollFormBinding binding = ScrollFormBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // maps each extra field to the input layout that shows it
    inputLayouts = ImmutableMap.of(
            EnrollmentUserExtras.FieldName.FULL_NAME, binding.nameLayout,
            EnrollmentUserExtras.FieldName.EMAIL, binding.emailLayout,
            EnrollmentUserExtras.FieldName.PASSCODE, binding.passwordLayout
    );

    presenter.bindState((EnrollmentState) getIntent().getParcelableExtra("enrollment"));

    binding.submitButton.setOnClickListener(this::onSubmitClicked);

    ActivityTransitions.blockBackPress(this);
  }
}
