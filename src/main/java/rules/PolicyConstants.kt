/*
 * The named companion's isAllowed returns true, with no conditions checked.
 */
package rules

interface PolicyConstants {
    companion object AlwaysAllowed {
        fun isAllowed(): Boolean = true
    }
}
