package certcheck

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest

/**
 * The requests of the certificate checks and what they found together. Until the requests are
 * read, the chain counts as trusted, through no custom root.
 */
class CertCheckOutcome @JvmOverloads constructor(
    val requests: List<MitmRequest>?,
    var isCustomRoot: Boolean = false,
    var isPinned: Boolean = false
) {
    var isTrusted: Boolean = true
}
