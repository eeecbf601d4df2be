/*
 * Lists the ways activation can start, pairing each with the enrollment flow type it runs and a
 * string identifier. Several sources share a flow type: ENROLLMENT_LINK, QR_CODE and DYNAMIC_LINK,
 * for example, all map to EL_BASIC.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import app.enrollment.link.EnrollmentStepBuilder;

public enum ActivationLinkType {
  /**
   * NONE carries no flow type, so getActivationMethod returns null for it, and callers must handle
   * that.
   */
  NONE(null, "none"),
  ENROLLMENT_LINK(EnrollmentStepBuilder.EnrollmentFlowType.EL_BASIC, "regular_enrollment_link"),
  MDM_ENROLLMENT_LINK(EnrollmentStepBuilder.EnrollmentFlowType.EL_APP_CONFIG_PUSH, "mdm_enrolment_link"),
  QR_CODE(EnrollmentStepBuilder.EnrollmentFlowType.EL_BASIC, "qr_code"),
  ONE_TOUCH(EnrollmentStepBuilder.EnrollmentFlowType.EL_APP_CONFIG_PUSH, "one_touch"),
  MS_SIGN_IN(EnrollmentStepBuilder.EnrollmentFlowType.EL_IDP_AUTH_DISCOVERED, "microsoft_sign_in"),
  OKTA_SIGN_IN(EnrollmentStepBuilder.EnrollmentFlowType.EL_IDP_AUTH_DISCOVERED, "okta_sign_in"),
  GOOGLE_SIGN_IN(EnrollmentStepBuilder.EnrollmentFlowType.EL_IDP_AUTH_DISCOVERED, "google_sign_in"),
  DYNAMIC_LINK(EnrollmentStepBuilder.EnrollmentFlowType.EL_BASIC, "dynamic_link"),
  CONDITIONAL_LAUNCH(EnrollmentStepBuilder.EnrollmentFlowType.EL_IDP_AUTH_DISCOVERED_POLICY, "conditional_launch"),
  MDM_MS_SSO(EnrollmentStepBuilder.EnrollmentFlowType.EL_APP_CONFIG_PUSH, "mdm_ms_sso"),
  JIT(EnrollmentStepBuilder.EnrollmentFlowType.EL_APP_CONFIG_PUSH, "jit");

  /**
   * Flow type to run; it is null only for NONE.
   */
  private final EnrollmentStepBuilder.EnrollmentFlowType activationMethod;
  private final String type;

  ActivationLinkType(EnrollmentStepBuilder.EnrollmentFlowType activationMethod, String type) {
    this.activationMethod = activationMethod;
    this.type = type;
  }

  public EnrollmentStepBuilder.EnrollmentFlowType getActivationMethod() {
    return activationMethod;
  }

  /**
   * Returns the identifier string exactly as it was given to the constant.
   */
  public String getType() {
    return type;
  }
}
