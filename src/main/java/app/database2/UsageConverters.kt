package app.database2

import app.logging.Logger
import app.lanroro.api.CapabilityTrigger
import omd.log.LogCategory as PermissionType

/**
 * Delimiter used by [parseSet] and [joinSet] to store a set of strings as a single [String]
 */
private const val SEPARATOR = ","

fun String.parseSet(): Set<String> = if (isEmpty()) emptySet() else split(SEPARATOR).toSet()

/**
 * Sorting makes the stored string stable: {"b","a"} becomes "a,b". Items containing a comma won't
 * round-trip.
 */
fun Set<String>.joinSet(): String = sorted().joinToString(SEPARATOR)

/**
 * Parses a [CapabilityTrigger] by name, logging the failure and falling back to [CapabilityTrigger.UNKNOWN]
 */
fun String.parseTrigger(): CapabilityTrigger {
    // valueOf is case-sensitive and throws IllegalArgumentException for unknown names.
    val runCatching = runCatching { CapabilityTrigger.valueOf(this) }

    val errorMessage = "Couldn't parse trigger from string $this"
    runCatching.exceptionOrNull()?.let { Logger.errorWithThrowable(PermissionType.USAGE, it, errorMessage) }

    return runCatching.getOrDefault(CapabilityTrigger.UNKNOWN)
}
