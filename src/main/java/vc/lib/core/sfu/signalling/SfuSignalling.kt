/*
 * connect does its work on the IO scope. It gets the socket from the base class, registers the
 * common and SFU listeners, and only then opens the connection, so no early event arrives without
 * a handler.
 */
package vc.lib.core.sfu.signalling

import io.socket.client.Socket
import kotlinx.coroutines.launch
import vc.lib.core.lib.ExitType
import vc.lib.core.lib.Signalling
import vc.lib.utils.VCLogger

/**
 * The meeting's signalling with an SFU media server: the common events plus the producer and
 * consumer negotiation.
 */
class SfuSignalling : Signalling() {
    /**
     * Set only inside connect; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var socket: Socket

    fun connect() {
        VCLogger.printi(TAG, "connect - trying to connect to server ... ")
        coroutineScope.io.launch {
            socket = super.connectToServer()
            listenEvents()
            socket.connect()
        }
    }

    fun disconnect(exitType: ExitType) {
        // closeSocket runs on the IO scope, so disconnect returns before the socket is closed.
        coroutineScope.io.launch { super.closeSocket(exitType) }
    }

    override suspend fun listenEvents() {
        super.listenEvents()
        for (event in SFU_EVENTS) {
            socket.on(event) { args ->
                VCLogger.printi(TAG, "Socket event $event received")
                // Only the first argument reaches signalHelper, as text.
                signalHelper.onSignal(event, args[0].toString())
            }
        }
    }

    companion object {
        private const val TAG = "SfuSignalling"
        const val PRODUCER_ANSWER = "producer-answer"
        const val PRODUCER_ICE = "producer-ice"
        const val CONSUMER_OFFER = "consumer-offer"
        const val CONSUMER_ICE = "consumer-ice"
        private val SFU_EVENTS = listOf(PRODUCER_ANSWER, PRODUCER_ICE, CONSUMER_OFFER, CONSUMER_ICE)
    }
}
