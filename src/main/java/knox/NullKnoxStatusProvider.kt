/*
 * Provider that reports no Knox status, always returning null.
 */
package knox

import app.report.KnoxStatus

class NullKnoxStatusProvider : KnoxStatusProvider {
    override fun getStatus(): KnoxStatus? = null
}
