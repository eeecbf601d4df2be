package app.errors

import android.util.Patterns

/**
 * Checks for the fields of the enrollment extras form.
 */
object InputValidators {

    @JvmStatic
    fun isPresent(input: String?): Boolean = !input.isNullOrBlank()

    @JvmStatic
    fun isValidEmail(input: String?): Boolean = input != null && Patterns.EMAIL_ADDRESS.matcher(input).matches()
}
