/*
 * Owns the socket for MCU signalling: connect, disconnect and send each launch their work on the
 * IO coroutine scope and return without waiting. connect gets the socket from the base class,
 * registers listeners, then connects. Each MCU listener forwards the event name and the first
 * payload argument, as text, to signalHelper.onSignal.
 */
package vc.lib.core.mcu.signalling

import io.socket.client.Socket
import kotlinx.coroutines.launch
import vc.lib.core.lib.ExitType
import vc.lib.core.lib.Signalling
import vc.lib.utils.VCLogger

class McuSignalling : Signalling() {

    /**
     * Assigned only inside connect's coroutine, so reading it earlier throws.
     */
    lateinit var socket: Socket
    fun connect() {
        VCLogger.printi("McuSignalling", "connect - trying to connect to server ... ")
        coroutineScope.io.launch {
            // Events are registered once the socket exists (listenEvents reads it), and it
            // connects only after that.
            socket = super.connectToServer()
            listenEvents()
            socket.connect()

        }
    }

    fun disconnect(exitType: ExitType) {
        coroutineScope.io.launch {
            super.closeSocket(exitType)
        }
    }


    fun send(event: String, message: String) {
        coroutineScope.io.launch {
            super.sendEvents(event, message)
        }
    }

    override suspend fun listenEvents() {
        // The base class's listeners are registered before the MCU ones.
        super.listenEvents()
        VCLogger.printi("McuSignalling", "Registering MCU events")


        socket
            .on(McuEvents.OFFER) {
                // it[0] is the first emitted argument; toString turns it into the text that the
                // helper's Gson parsing reads.
                signalHelper.onSignal(McuEvents.OFFER, it[0].toString())
                VCLogger.printi("McuSignalling", "Socket event offer received : ${it[0]}")
            }
            .on(McuEvents.ANSWER) {
                signalHelper.onSignal(McuEvents.ANSWER, it[0].toString())
                VCLogger.printi("McuSignalling", "Socket event answer : ${it[0]}")
            }
            .on(McuEvents.ICE) {
                signalHelper.onSignal(McuEvents.ICE, it[0].toString())
                VCLogger.printi("McuSignalling", "Socket event ice : ${it[0]}")
            }
            .on(McuEvents.RESTART_OFFER) {
                signalHelper.onSignal(
                    McuEvents.RESTART_OFFER,
                    it[0].toString()
                )

                VCLogger.printi("McuSignalling", "Socket event RESTART_OFFER : ${it[0]}")
            }
    }
}
