/*
 * Lists the report kinds a ReportGenerator can be asked to produce.
 */
package app.inventory

enum class ReportType {
    UNKNOWN,
    APP_INSTALL_EVENTS,
    APP_INVENTORY
}
