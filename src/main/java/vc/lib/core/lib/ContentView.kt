package vc.lib.core.lib

import vc.lib.core.interfaces.ISignal

/**
 * Asks the server to send (start) or to stop sending the shared content to this participant.
 */
internal suspend fun sendContentStart(signal: ISignal?) {
    signal?.sendEvents(CommonSignalEvents.CONTENT_VIEW_START, "")
}

internal suspend fun sendContentStop(signal: ISignal?) {
    signal?.sendEvents(CommonSignalEvents.CONTENT_VIEW_CLOSE, "")
}
