/*
 * Copies values from JIT or one-touch activation details into an EnrollmentUserExtras, filling its
 * full-name and email fields. Both populate methods run the same steps: userId and token, joined
 * by joinFullName, go to the full-name field, and region goes to the email field. A null value
 * leaves its field untouched.
 */
package app.enrollment

import activation4.JitActivationInfo
import activation4.OneTouchActivationInfo
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras

open class EnrollmentExtrasMapper {

  /**
   * Sets the input and clears the requirement, mutating the given field in place.
   */
  private fun setExtraValue(field: EnrollmentUserExtras.ExtraField, input: String): EnrollmentUserExtras.ExtraField {
    field.input = input
    field.requirement = null
    return field
  }

  /**
   * Null only when both parts are null. A single null part counts as empty, so ("x", null) gives
   * "x".
   */
  private fun joinFullName(firstName: String?, lastName: String?): String? {
    return when {
      firstName == null && lastName == null -> null
      else -> concatWithSpace(firstName ?: "", lastName ?: "")
    }
  }

  /**
   * Adds a space only between two non-empty parts: ("x", "y") gives "x y", and ("", "y") gives
   * "y".
   */
  private fun concatWithSpace(first: String, second: String): String {
    return if (first.isNotEmpty() && second.isNotEmpty()) "$first $second"
    else first + second
  }

  open fun populateExtras(enrollmentExtras: EnrollmentUserExtras,
                          enrollmentDetails: JitActivationInfo) {
    val fullNameField = enrollmentExtras.getField(EnrollmentUserExtras.FieldName.FULL_NAME)
    val fullName: String? = joinFullName(enrollmentDetails.userId, enrollmentDetails.token)
    fullName?.let { setExtraValue(fullNameField, it) }

    val emailField = enrollmentExtras.getField(EnrollmentUserExtras.FieldName.EMAIL)
    val email = enrollmentDetails.region
    email?.let { setExtraValue(emailField, it) }
  }

  open fun populateExtrasFromDetails(enrollmentExtras: EnrollmentUserExtras,
                                     enrollmentDetails: OneTouchActivationInfo) {
    val fullNameField = enrollmentExtras.getField(EnrollmentUserExtras.FieldName.FULL_NAME)
    val fullName: String? = joinFullName(enrollmentDetails.userId, enrollmentDetails.token)
    fullName?.let { setExtraValue(fullNameField, it) }

    val emailField = enrollmentExtras.getField(EnrollmentUserExtras.FieldName.EMAIL)
    val email = enrollmentDetails.region
    email?.let { setExtraValue(emailField, it) }
  }

}
