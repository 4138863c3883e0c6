package vc.lib.core.mcu.signalling

/**
 * Names of the MCU signalling events.
 */
sealed class McuEvents {

    companion object {
        // incoming events from server

        const val OFFER = "offer"
        const val ANSWER = "answer"
        const val ICE = "ice"
        /**
         * Values must match the server's socket event names exactly, since handlers are registered
         * and matched by these strings.
         */
        const val RESTART_OFFER = "restart-offer"

        const val REQUEST_CONTENT_RESTART_OFFER = "content-restart-offer"
        const val REQUEST_RESTART_ICE = "request-restart-ice"
        const val REQUEST_RESTART_CONTENT_VIEW_ICE = "request-content-view-restart-ice"
    }
}
