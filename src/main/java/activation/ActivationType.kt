package activation

import app.logging.LogTag

enum class ActivationType : LogTag {
    EL, CL, ZERO_TOUCH, ACTIVATION, DEACTIVATION;

    /**
     * Log tags are the constant names exactly, e.g. "ZERO_TOUCH".
     */
    override fun getName() = name
}
