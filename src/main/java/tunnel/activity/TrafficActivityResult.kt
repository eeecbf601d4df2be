/*
 * Possible outcomes of a tunnel traffic check, from working tunnel to outdated endpoint address.
 */
package tunnel.activity

enum class TrafficActivityResult {
    SUCCESS,
    NO_CONNECTIVITY,
    INACTIVE_TUNNEL,
    OBSOLETE_ENDPOINT_IP
}
