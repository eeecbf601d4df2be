/*
 * Supplies a Knox status report, or null when none can be given.
 */
package knox

import app.report.KnoxStatus

interface KnoxStatusProvider {
    fun getStatus(): KnoxStatus?
}
