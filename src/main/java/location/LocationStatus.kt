package location

interface LocationStatus {
    val isEnabled: Boolean

    /**
     * Declared non-null, so implementations must return a value even when disabled.
     */
    val location: TimezoneLocation
}
