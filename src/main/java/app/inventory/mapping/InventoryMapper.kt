/*
 * Single entry point that forwards each inventory type to its own mapper and returns that mapper's
 * app.status result unchanged.
 */
package app.inventory.mapping

import app.inventory.TelnoVio
import app.inventory.AppInstallations

class InventoryMapper(
    private val telnoVioMapper: TelnoVioMapper,
    private val braroRiaMapper: BraroRiaMapper,
) {
    fun mapTelnoVio(telnoVio: TelnoVio) =
        telnoVioMapper.map(telnoVio)

    fun mapBraroRia(braroRia: AppInstallations) =
        braroRiaMapper.map(braroRia)
}
