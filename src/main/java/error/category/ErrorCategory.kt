package error.category

/**
 * Category by which errors are grouped rather than by their specific code.
 */
enum class ErrorCategory {
    /**
     * Declaration order fixes the ordinals used for comparison and sorted sets.
     */
    SSL,
    API,
    SERVER,
    NETWORK,
    UNKNOWN
}
