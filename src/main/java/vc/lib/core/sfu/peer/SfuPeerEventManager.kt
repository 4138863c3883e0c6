/*
 * Turns WebRTC callbacks from the SFU peers into signalling messages. Local SDPs and ICE
 * candidates are serialized to JSON with GSON and sent through ISignal in coroutines on the IO
 * dispatcher of VConsolThreadBox. The event name is chosen from the peer's user id and its content
 * flag. Dependencies come from the shared conference Koin scope, which is created on first use if
 * it is missing. Most other callbacks only log, but a connected consumer peer can start content
 * that is already pending.
 */
package vc.lib.core.sfu.peer

import com.jalronex.vcp2plibrary.data.json.CandidateData
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.interfaces.IPeerEvents
import vc.lib.core.interfaces.ISignal
import vc.lib.core.lib.Peer
import vc.lib.core.lib.SignalHelper
import vc.lib.core.lib.data.Sdp
import vc.lib.entity.Candidates
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

class SfuPeerEventManager() : IPeerEvents, KoinScopeComponent {
    private val koin = getKoin()

    /**
     * Reuses the conference scope when it already exists, so components built for the same
     * conference resolve from one scope; otherwise this instance creates it.
     */
    override val scope: Scope = koin.getScopeOrNull(ConferenceScope.CONF_SCOPE)
        ?:koin.createScope(
            ConferenceScope.CONF_SCOPE,
            TypeQualifier(ConferenceScope::class),
        )

    private val conferenceParamBox:ConferenceParamBox = scope.get()
    private val threadBox:VConsolThreadBox = scope.get()
    private val signalling:ISignal = scope.get()

    /**
     * Read once at construction; params.myId is used as the sender id of every ICE candidate
     * message.
     */
    var params = conferenceParamBox.params


    /**
     * Content peers send content-view-answer, and the -producer peer sends producer-offer or
     * producer-answer depending on the SDP type. The -consumer peer, like any other id, keeps
     * consumer-answer.
     */
    override fun onSdpCreateSuccess(peer: Peer, sdp: SessionDescription?) {
        var event = "consumer-answer"

        // The non-null assertion throws on a null description, so nothing is sent in that case.
        val type = getSdpType(sdp!!)
        if (peer.user.content) {
            event = "content-view-answer"
        }else{
            if (peer.user.id == "-producer") {
                event = handleProducerSdp(sdp)
            } else if (peer.user.id == "-consumer") {
                event = handleConsumer(sdp)
            }
        }
        // Serializing and sending happen in a launched coroutine, so this callback returns before
        // the message goes out.
        threadBox.io.launch {

            val sdpData = CommonUtils.GSON.toJson(Sdp(sdp?.description, type))
            signalling.sendEvents(event, sdpData)
        }
        VCLogger.printi("SfuPeerEventManager","onSdpCreateSuccess ${ peer.user.displayname}")
    }

    override fun onRemoteSdpSetSuccess(peer: Peer) {
        VCLogger.printi("SfuPeerEventManager","onRemoteSdpSetSuccess")
    }

    private fun handleProducerSdp(sdp: SessionDescription?): String {
        return if (sdp?.type == SessionDescription.Type.OFFER)
            "producer-offer"
        else
            "producer-answer"
    }

    /**
     * Logs an error when the consumer side produced an offer, but the event name stays
     * consumer-answer for either type.
     */
    private fun handleConsumer(sdp: SessionDescription?): String {
        if (sdp?.type == SessionDescription.Type.OFFER) {
            VCLogger.printe("SfuPeerEventManager","event is trying SfuEvents.CONSUMER_OFFER")
        }
        return "consumer-answer"
    }

    /**
     * Maps the SDP type to the lowercase string carried in the payload; any other type, such as
     * PRANSWER, becomes undefined.
     */
    private fun getSdpType(sdp: SessionDescription): String {
        return when {
            sdp.type == SessionDescription.Type.ANSWER -> "answer"
            sdp.type == SessionDescription.Type.OFFER -> "offer"
            else -> "undefined"
        }
    }

    /**
     * Wraps the candidate with this participant's id and the peer's user id. For a content peer
     * with id abc-content, the target becomes abc and the event is consumer-ice. The -consumer
     * peer also uses consumer-ice, and every other non-content peer sends producer-ice.
     */
    override fun onIceCandidate(peer: Peer, candidates: IceCandidate?) {
        val candidateData = CandidateData(candidates)
        val value = Candidates(candidateData, params.myId, peer.user.id)
        var event = "consumer-ice"
        if (peer.user.content){
            value.to = peer.user.id
                .removeSuffix("-content")
        } else if (peer.user.id != "-consumer") {
            event = "producer-ice"
        }
        threadBox.io.launch {

            val iCE = CommonUtils.GSON.toJson(value)
            signalling.sendEvents(event, iCE)
        }
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?) {
        VCLogger.printi("SfuPeerEventManager","onIceCandidatesRemoved")
        //Todo : call the signalling method to handle the removed candidates

    }

    override fun onIceConnected(peer: Peer) {
        VCLogger.printi("SfuPeerEventManager","onIceConnected")
        // Resolved from the conference scope on each call rather than held in a field.
        val signalhelper:SignalHelper = scope.get()
        // Content that began before the consumer connection was up is started once the consumer's
        // ICE connects, using the flag kept in SignalHelper.
        if (peer.user.id == "-consumer" && signalhelper.contentAlreadyStarted.get()){
            signalhelper.handleContentStart()
            VCLogger.printi("SfuPeerEventManager","onIceConnected .. handling already started content")
        }
    }


    override fun onIceDisconnected(peer: Peer) {
        VCLogger.printi("SfuPeerEventManager","onIceDisconnected")
        //Todo : possible action : need more detailed use cases
        // 1.If current connection is disconnected -- Reuse the same peerconnection in which it is failed (one producer and one of many consumer)
        // 2.If current Peerconnection is due to broadcasting.. in that case it is not easy
    }

    /**
     * Synchronized on this instance; SfuSdpObserver reports failures here both from its executor
     * and directly from WebRTC callbacks.
     */
    @Synchronized
    override fun onIceError(peer: Peer, message: String) {
        VCLogger.printe("SfuPeerEventManager","onIceError : $message")
    }

    override fun onAddTrack(
        peer: Peer,
        rtpReceiver: RtpReceiver?,
        mediaStreams: List<MediaStream>?
    ) {
        // The track kind is read only for logging; the receiver and streams are passed to the peer
        // unchanged.
        val kind = rtpReceiver?.track()?.kind()
        VCLogger.printi("SfuPeerEventManager","onAddTrack :  ${mediaStreams?.size}  kind : $kind  ")
        peer.onTrackAvaialable(rtpReceiver,mediaStreams)

    }

    override fun onPeerConnectionStateChanged(peer: Peer, state: PeerConnection.PeerConnectionState?) {
        VCLogger.printe("SfuPeerEventManager","Not handled peer connection state $state")
    }
}
