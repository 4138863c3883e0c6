/*
 * The two possible answers to a breakout room invitation.
 */
package vc.lib.core.breakout

enum class BreakOutJoinResponse {
    ACCEPT, REJECT
}
