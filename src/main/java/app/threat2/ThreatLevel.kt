/*
 * Threat levels, each tied to a color role and a severity that rises from -1 to 5 in declaration
 * order.
 */
package app.threat2

import app.dalravan.DalravanManager.ColorRole

enum class ThreatLevel(
    val threatEventColor: ColorRole,
    private val severity: Int
) {
    NO_THREAT(ColorRole.PRIMARY, -1),
    SECURED(ColorRole.SUCCESS, 0),
    LOWEST(ColorRole.CAUTION, 1),
    LOW(ColorRole.CAUTION, 2),
    MEDIUM(ColorRole.WARNING, 3),
    HIGH(ColorRole.DANGER, 4),
    HIGHEST(ColorRole.DANGER, 5);
}
