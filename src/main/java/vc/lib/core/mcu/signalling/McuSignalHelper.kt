/*
 * Routes MCU signalling events to handlers that parse the JSON payload with the shared Gson
 * instance and act on the single MCU peer keyed "-mcu_video". Offers and restart offers both
 * become a remote OFFER passed to createPeer, and ICE candidates go to that same peer. A
 * waiting-room payload with waiting set closes the peer, and a mode change closes it and rebuilds
 * local media. The base class sees every event first.
 */
package vc.lib.core.mcu.signalling

import com.jalronex.vcp2plibrary.data.json.CandidateData
import org.webrtc.SessionDescription
import vc.di.ConferenceParamBox
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.lib.PeerManager
import vc.lib.core.lib.PeerType
import vc.lib.core.lib.SignalHelper
import vc.lib.core.lib.data.Sdp
import vc.lib.entity.Mode
import vc.lib.entity.User
import vc.lib.entity.WaitingRoom
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

/**
 * this class is for handling the signalling of mcu related peers
 */
class McuSignalHelper : SignalHelper() {

    /**
     * Resolved from the dependency scope at construction, so the parameter box must be registered
     * before this helper is created.
     */
    private val conferenceParam: ConferenceParamBox =
        scope.get(ConferenceParamBox::class, null, null)
    private val params: ConfernceParam = conferenceParam.params


    private val conferenceEvents: OnConferenceEvents? = params.conferenceEvents

    private var firstRestartOfferIgnored = false

    /**
     * An ANSWER event reaches this method but matches no branch, so only the base class handles
     * it.
     */
    override fun onSignal(event: String, data: String) {
        super.onSignal(event, data)

        VCLogger.printi("McuSignalHelper", "onSignal Event received : $event data : $data")
        when (event) {
            McuEvents.ICE -> handleIce(data)

            McuEvents.OFFER -> handleOffer(data)

            McuEvents.RESTART_OFFER -> handleRestartOffer(data)

            "status" -> handleConnectionStatus(data)

            "success" -> handleConnectionData(data)

            "waiting-room" -> handleWaitingRoom(data)

            "mode" -> handleMode(data)
        }
    }

    private fun handleWaitingRoom(data: String) {
        val waitingRoom: WaitingRoom = CommonUtils.GSON.fromJson(data, WaitingRoom::class.java)

        if (waitingRoom.waiting) {
            VCLogger.print("McuSignalHelper", "handling waiting room , closing peer connections MCU")
            scope.get<IPeerManager>().closePeer("-mcu_video")
        }

    }

    private fun handleIce(data: String) {
        VCLogger.printi("McuSignalHelper", "Robin  data $data")
        val ices = CommonUtils.GSON.fromJson(data, CandidateData::class.java)
        VCLogger.printi("McuSignalHelper", "Robin json conversion $ices")
        // Uses the concrete PeerManager, while the other handlers look up IPeerManager.
        scope.get<PeerManager>()?.let {
            it.onIce(
                "-mcu_video",
                ices
            )
        }
    }

    private fun handleOffer(data: String) {
        VCLogger.print("McuSignalHelper", "handle offer :$data")


        // The payload's sdp field carries the SDP text, which is always wrapped as an OFFER.
        val sdp: Sdp = CommonUtils.GSON.fromJson(data, Sdp::class.java)
        val sessionDescription =
            SessionDescription(SessionDescription.Type.OFFER, sdp.sdp)


        // The ID and name both use the fixed key that the ICE and close calls use to reach this
        // peer.
        val user = User(PeerType.MCU, "-mcu_video", "-mcu_video", false)

        scope.get<IPeerManager>()?.createPeer(user, sessionDescription)
    }


    /**
     * Handles a restart offer the same way as a new offer.
     */
    private fun handleRestartOffer(data: String) {
        val iPeerManager = scope.get<IPeerManager>()

        handleOffer(data)
    }

    private fun handleMode(data: String) {
        val mode = CommonUtils.GSON.fromJson(data, Mode::class.java)

        // Runs off the signalling thread; the old peer is closed before local media is set up for
        // the new mode.
        threadBox.executor.execute {
            scope.get<IPeerManager>()?.closePeer("-mcu_video")
            initlizeSelfMediaStream(mode.mode)
        }
    }


    private fun handleConnectionStatus(data: String) {
    }

    private fun handleConnectionData(data: String) {
    }

}
