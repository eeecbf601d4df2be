/*
 * Contract the extras screen calls: bindState with the incoming enrollment state, submitForm on a
 * submit click, and save with the collected inputs.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import com.galnovel.enrollment.activation.data.model.EnrollmentState;
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras;

import java.util.Map;

public interface EnrollmentExtrasPresenter {
  void submitForm();
  void save(Map<EnrollmentUserExtras.FieldName, String> inputs);
  void bindState(EnrollmentState state);
}
