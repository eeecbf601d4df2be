/*
 * Declares the four reset reason constants as a plain enum with no fields.
 */
package app.reset

enum class ResetReason {
  UNKNOWN, RESET, ADMIN_REMOVED_DEVICE, ACTIVATION_UNSUCCESSFUL
}
