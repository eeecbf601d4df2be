/*
 * Lists the four tunnel states: unknown, up, down and bypass.
 */
package tunnel

enum class TunnelState
{
    UNKNOWN, UP, DOWN, BYPASS
}
