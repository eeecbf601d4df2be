package app.permission

/**
 * Permission status enumeration
 */
enum class PermissionStatus {
    /**
     * Permission is granted
     */
    GRANTED,
    /**
     * Permission must be requested
     */
    REQUIRED,
    /**
     * Permission has an error condition
     */
    ERROR
}
