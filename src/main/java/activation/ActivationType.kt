/*
 * Lists the five activation kinds, each usable as a log tag.
 */
package activation

import app.logging.LogTag

enum class ActivationType : LogTag {
    EL, CL, ZERO_TOUCH, ACTIVATION, DEACTIVATION;
}
