/*
 * Turns WebRTC peer callbacks for one conference into signalling events and UI reconnection
 * notices. Local SDPs and ICE candidates are serialized with GSON and sent through the scoped
 * signalling object on the thread box's io dispatcher. Event names depend on the SDP type and on
 * the user's content and screen-host flags. State changes are reported to the conference events on
 * the activity's UI thread. A disconnect or failure first clears the peer's negotiation state, and
 * a failure then asks for an ICE restart or re-offers content.
 */
package vc.lib.core.mcu

import kotlinx.coroutines.launch

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import org.webrtc.StatsReport

import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.interfaces.IPeerEvents
import vc.lib.core.interfaces.ISignal
import vc.lib.core.lib.InternalReconnectionStatus
import vc.lib.core.lib.Peer
import vc.lib.core.lib.SignalHelper
import vc.lib.core.lib.data.Sdp
import vc.lib.entity.IceData
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

class MCUPeerEventManager : IPeerEvents, KoinScopeComponent {

    override val scope: Scope
    private val threadBox: VConsolThreadBox
    val signalling: ISignal

    init {
        // The conference scope is reused if it already exists, so instances created in one
        // conference share its thread box and signalling; both are resolved once, here.
        scope = getKoin().getOrCreateScope(ConferenceScope.CONF_SCOPE, TypeQualifier(ConferenceScope::class))
        threadBox = scope.get()
        signalling = scope.get()
    }

    override fun onSdpCreateSuccess(peer: Peer, sdp: SessionDescription?) {
        VCLogger.print(
            this::class.java.simpleName,
            "Local description peer :" + peer + " ," + "sdpobser :" + peer.sdpObserver + " sdp.type " + sdp?.type + " and peer type: ${peer.user.peerType} content: ${peer.user.content}"
        )
        // Event and SDP type are chosen separately: an ANSWER from a content user gives
        // "content-view-answer" with type "answer", an OFFER from one gives "content-offer" with
        // type "offer", and a null or other type keeps event "offer" but sets type "answer".
        var event = "offer"
        var peerTye = "offer"
        if (sdp?.type == SessionDescription.Type.ANSWER) {
            event = "answer"
            peerTye = "answer"
            if (peer.user.content) {
                event = "content-view-answer"
            }
        } else if (sdp?.type == SessionDescription.Type.OFFER) {
            event = "offer"
            if (peer.user.content) {
                event = "content-offer"
            }
        } else {
            peerTye = "answer"
        }

        // With a null sdp the description sent is null.
        val sdpData = Sdp(sdp?.description, peerTye)
        val metaData = CommonUtils.GSON.toJson(sdpData)

        // Sending is moved off the WebRTC callback thread onto the io dispatcher.
        threadBox.io.launch {
            signalling.sendEvents(event, metaData)
        }
    }

    override fun onRemoteSdpSetSuccess(peer: Peer) {
        VCLogger.print(this::class.java.simpleName, "Remote SDP set success")

        // Only the non-initiating side answers once the remote offer is applied; the initiator
        // already sent its offer.
        if (!peer.initiator) {
            peer.createAnswer()
        }
    }

    override fun onIceCandidate(peer: Peer, candidates: IceCandidate?) {

        val iceData = IceData()
        iceData.candidate = candidates?.sdp
        // A null candidate fails on this non-null assertion before anything is serialized or sent.
        iceData.sdpMid = candidates?.sdpMid!!
        iceData.sdpMLineIndex = candidates?.sdpMLineIndex!!
        val metaData = CommonUtils.GSON.toJson(iceData)

        threadBox.io.launch {
            // A screen-hosting user's candidates go out as "content-ice", all others as "ice".
            val event = if (peer.user.screenHost) "content-ice" else "ice"
            VCLogger.printi(this@MCUPeerEventManager::class.java.simpleName, "IceCandidates for ${event}sending : $metaData")
            signalling.sendEvents(event, metaData)
        }
    }

    override fun onIceConnected(peer: Peer) {
        val helper = scope.get<SignalHelper>()
        // If content had already started before the "-mcu_video" peer connected, the content start
        // is handled again now that ICE is up.
        if (peer.user.id == "-mcu_video" && helper.contentAlreadyStarted.get()) {
            helper.handleContentStart()
            VCLogger.printi(this::class.java.simpleName, "onIceConnected .. handling already started content")
        }
    }

    override fun onIceDisconnected(peer: Peer) {
        VCLogger.printe(this::class.java.simpleName, "onIceDisconnected,onIceDisconnected. ")
    }

    override fun onIceError(peer: Peer, message: String) {
        VCLogger.printe(this::class.java.simpleName, "onIceErro,ice connection failed . ")
    }

    override fun onAddTrack(peer: Peer, rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?) {
        val id = rtpReceiver?.track()?.id()
        // Only the track with id "probator" is withheld; a null receiver gives a null id and is
        // still passed on.
        if (id != "probator") {
            peer.onTrackAvaialable(rtpReceiver, mediaStreams)
        }
    }

    override fun onPeerConnectionStateChanged(peer: Peer, state: PeerConnection.PeerConnectionState?) {
        VCLogger.printi(this::class.java.simpleName, "onPeerConnectionStateChanged state: $state")


        val paramBox = scope.get<ConferenceParamBox>()
        when (state) {
            PeerConnection.PeerConnectionState.CONNECTED -> {
                VCLogger.printi(this::class.java.simpleName, "onPeerConnectionStateChanged Connected.")
                // Conference listeners are always called on the activity's UI thread, not on the
                // WebRTC callback thread.
                paramBox.params.activity.runOnUiThread {
                    paramBox.params.conferenceEvents.onInternalReconnection(InternalReconnectionStatus.CONNECTED, "Connected to server")
                }

            }
            PeerConnection.PeerConnectionState.CONNECTING -> {
                VCLogger.printi(this::class.java.simpleName, "onPeerConnectionStateChanged Connecting...")
            }
            PeerConnection.PeerConnectionState.DISCONNECTED -> {
                paramBox.params.activity.runOnUiThread {
                    paramBox.params.conferenceEvents.onInternalReconnection(InternalReconnectionStatus.DICONNECTED, "Disconnected from server.")
                }
                // Disconnect only resets negotiation state; unlike FAILED it sends no restart
                // request.
                resetLifecycle(peer)
                VCLogger.printe(this::class.java.simpleName, "onPeerConnectionStateChanged Disconnected.")
            }
            PeerConnection.PeerConnectionState.FAILED -> {
                paramBox.params.activity.runOnUiThread {
                    paramBox.params.conferenceEvents.onInternalReconnection(InternalReconnectionStatus.RECONNECTING, "Connecting to server ...")
                }
                VCLogger.printe(this::class.java.simpleName, "onPeerConnectionStateChanged Failed.")
                // State is reset before reconnecting so the new offer or answer is not blocked by
                // a stale in-progress flag or previous local SDP.
                resetLifecycle(peer)
                // Content peers are recognized by "-content" in the id: the screen host
                // renegotiates locally with a new offer, while a viewer asks the server to restart
                // ICE for content viewing.
                if (peer.user.id.contains("-content")) {
                    if (peer.user.screenHost) {
                        reconnectSendingContent(peer)
                    } else {
                        VCLogger.print(this::class.java.simpleName, "Sending reconnection for content viewing ...")
                        sendReconnectionData("request-content-view-restart-ice", peer)
                    }
                } else {
                    VCLogger.print(this::class.java.simpleName, "Sending reconnection for video ...")
                    sendReconnectionData("request-restart-ice", peer)

                }
            }
            else -> {
                VCLogger.printe(this::class.java.simpleName, "unhandled state $state")
            }
        }

    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?) {
    }

    fun onPeerConnectionStatsReady(reports: RTCStatsReport?) {
    }

    fun onPeerConnectionStatsReady(reports: Array<out StatsReport?>?) {
    }

    private fun sendReconnectionData(event: String, peer: Peer) {

        // The restart request carries an empty payload; the event name alone identifies which
        // stream to restart.
        threadBox.io.launch {
            VCLogger.printi(this@MCUPeerEventManager::class.java.simpleName, "Restart ice requested. event: $event userid :${peer.user.id}")
            signalling.sendEvents(event, "")
        }


    }

    private fun reconnectSendingContent(peer: Peer) {
        VCLogger.print(this::class.java.simpleName, "reconnection sending content and creating offer")
        // Creating a new offer drives the onSdpCreateSuccess path, which sends it as
        // "content-offer" for a content user.
        peer.createOffer()
    }

    private fun resetLifecycle(peer: Peer) {
        peer.remDescriptionInProgress.set(false)
        VCLogger.printe(this::class.java.simpleName, "Making remote description to false , :" + peer.remDescriptionInProgress.get() + " ")
        // The cast throws if the peer's observer is not an MCUSdpObserver.
        val mcuSdpObserver = peer.sdpObserver as MCUSdpObserver
        mcuSdpObserver.makePreviousLocalSDPNull()

    }
}
