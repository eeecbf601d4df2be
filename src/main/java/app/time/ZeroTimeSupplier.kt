/*
 * Fallback time source returning zero for the sync-age check.
 */
package app.time

internal object ZeroTimeSupplier: () -> Long {
    override fun invoke() = 0L
}
