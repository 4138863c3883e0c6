package vc.lib.core.lib

/**
 * SDK internal reconnection status
 *
 * @param RECONNECTING reconnecting to server
 * @param CONNECTED connected to server
 * @param DICONNECTED disconnected from server
 */
enum class InternalReconnectionStatus {
    /**
     * Reordering these entries changes their ordinals and comparison results.
     */
    RECONNECTING, CONNECTED, DICONNECTED
}
