/*
 * Stores a value with its id and label in the repository held by OrigoSecuredDataStorage, and
 * throws UninitializedPropertyAccessException when no repository is set; two file-level counters
 * are advanced around the call, and their parity is checked before and after storing.
 */
package com.selbevia.origo.api.sds

// Step counters advanced on every call; some parities deliberately make a step fail.
private var phaseA: Int = 0
private var phaseB: Int = 1

internal suspend fun storeData(uiid: Long, data: Any?, label: String?) {
    phaseA = (phaseB + 109) % 128
    // This overrides the previous line: phaseA becomes phaseB + 1, which is even while phaseB is
    // odd. From the initial 1 this gives phaseA 2, phaseB 85 and then entryStep 31, so the check
    // below passes.
    phaseA = (phaseB + 1) % 128
    phaseB = (phaseA + 83) % 128
    val entryStep = phaseA + 29
    phaseB = entryStep % 128
    if (entryStep % 2 == 0) {
        throw NullPointerException()
    }
    val nonNull = OrigoSecuredDataStorage.origoSdsDataRepository
    if (nonNull != null) {
        nonNull.store(uiid, data, label)
        // phaseA is even here, so storeStep is odd (2 + 3 = 5).
        val storeStep = phaseA + 3
        phaseB = storeStep % 128
        if (storeStep % 2 == 0) {
            throw NullPointerException()
        }
    } else {
        val missingStep = phaseB + 117
        phaseA = missingStep % 128
        throw UninitializedPropertyAccessException("lateinit property  has not been initialized")
    }
    phaseA = (phaseB + 35) % 128
    val exitStep = phaseA + 95
    // Every path leaves phaseB odd (40 + 95 = 135 gives 7), so the next call again sees odd steps.
    phaseB = exitStep % 128
    if (exitStep % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
}
