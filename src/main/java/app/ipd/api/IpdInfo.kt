package app.ipd.api

/**
 * The code and the label of the tunnel backend that a VPN controller is connected through.
 */
interface IpdInfo {
    val code: String?
    val label: String?
}
