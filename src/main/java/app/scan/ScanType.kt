package app.scan

import app.logging.LogTag

/**
 * A scan type that can serve as a logging tag.
 */
enum class ScanType : LogTag {
    SC;

    /**
     * The tag name is the enum constant's own name, e.g. "SC".
     */
    override fun getName(): String = name
}
