package logging

/**
 * A module's area that tags its log lines (each module's Feature enum); its name is the tag.
 */
interface LoggableFeature {
    val name: String
}
