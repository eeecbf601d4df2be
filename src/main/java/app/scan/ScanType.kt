/*
 * Single-constant enum that can serve as a LogTag.
 */
package app.scan

import app.logging.LogTag

enum class ScanType : LogTag {
    SC;
}
