/*
 * Packages a request id and key as a suspend function that, when invoked, returns the matching
 * string entries.
 */
package com.selbevia.origo.api.sds

import kotlinx.coroutines.CoroutineScope

internal class SecuredDataReader(
    private val requestId: Int,
    private val key: String
) : suspend (CoroutineScope) -> List<String> {

    override suspend fun invoke(scope: CoroutineScope): List<String> {
        // Delegates to the repository held by OrigoSecuredDataStorage, passing both constructor
        // values unchanged.
        return OrigoSecuredDataStorage.origoSdsDataRepository.getEntries(requestId, key)
    }
}
