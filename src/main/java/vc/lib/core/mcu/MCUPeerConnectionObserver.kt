/*
 * Turns WebRTC PeerConnection callbacks for one MCU peer into calls on the conference's
 * MCUPeerEventManager. On construction it joins or creates the shared conference Koin scope and
 * takes the event manager, parameter box and thread box from it, so observers built in the same
 * scope share those objects. ICE connection changes, connection-state changes, new candidates and
 * removed candidates are logged on the WebRTC callback thread and then handed to the thread box
 * executor, so the event manager handles them off that thread. onAddTrack instead calls the
 * manager directly, and the other callbacks are only logged.
 */
package vc.lib.core.mcu

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.core.lib.Peer
import vc.lib.utils.CommonUtils.Companion.GSON
import vc.lib.utils.VCLogger.Companion.print
import vc.lib.utils.VCLogger.Companion.printe
import vc.lib.utils.VCLogger.Companion.printi

class MCUPeerConnectionObserver(val peer: Peer) : PeerConnection.Observer, KoinScopeComponent {
    private val iPeerEvents: MCUPeerEventManager
    private val threadBox: VConsolThreadBox
    /**
     * Read from the param box once in init, so this observer keeps the object the box held at
     * construction.
     */
    private var params: ConfernceParam
    override val scope: Scope
    private val paramBox: ConferenceParamBox

    init {
        val confScope: String = ConferenceScope.CONF_SCOPE
        val qualifier = TypeQualifier(ConferenceScope::class)
        // Reuse the conference scope if it already exists, otherwise create it
        scope = getKoin().getScopeOrNull(confScope)
            ?: getKoin().createScope(confScope, qualifier)
        // These lookups must come after the scope is assigned, since they resolve against it.
        iPeerEvents = scope.get<MCUPeerEventManager>()
        paramBox = scope.get<ConferenceParamBox>()
        threadBox = scope.get<VConsolThreadBox>()
        this.params = paramBox.params
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        printe(
            "MCUPeerConnectionObserv",
            "onSignalingChange " + GSON.toJson(signalingState)
        )
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        printe(
            "MCUPeerConnectionObserv",
            "onIceConnectionChange " + GSON.toJson(iceConnectionState)
        )
        // Handing work to the executor keeps the WebRTC callback thread free and has the manager
        // see state changes in the order the executor runs them.
        threadBox.executor.execute {
            print("MCUPeerConnectionObserv", "IceConnectionState: $iceConnectionState")
            // Only CONNECTED, DISCONNECTED and FAILED reach the manager; any other state,
            // COMPLETED and CLOSED included, is only logged.
            when (iceConnectionState) {
                PeerConnection.IceConnectionState.CONNECTED -> iPeerEvents.onIceConnected(peer)
                PeerConnection.IceConnectionState.DISCONNECTED -> iPeerEvents.onIceDisconnected(peer)
                PeerConnection.IceConnectionState.FAILED -> iPeerEvents.onIceError(
                    peer,
                    "ICE connection failed."
                )
                else -> printe(
                    "MCUPeerConnectionObserv",
                    "Unexpected iceconnection state  in onIceConnectionChange state: $iceConnectionState"
                )
            }
        }
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        super.onConnectionChange(newState)
        printi("MCUPeerConnectionObserv","Connection state changed "+newState)
        threadBox.executor.execute{
            // Checked inside the task, not when the callback arrives, because the scope may be
            // closed before the executor runs it; in that case the state change is dropped and
            // only logged.
            if (scope.isNotClosed())
            {
                iPeerEvents.onPeerConnectionStateChanged(peer,newState)
                // The debug listener gets the state only when debugPeerConnection is set, and
                // runOnUiThread delivers it on the activity's main thread.
                if(params.debugPeerConnection){
                    params.activity.runOnUiThread(Runnable {
                        params.conferenceEvents.onPConnectionState(newState)
                    })
                }
            }else printe("MCUPeerConnectionObserv","onConnectionChange :Scope closed trying to call on peerconnection state changed")
        }
    }

    override fun onIceConnectionReceivingChange(b: Boolean) {
        print("MCUPeerConnectionObserv", "onIceConnectionReceivingChange")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        print("MCUPeerConnectionObserv", "onIceGatheringChange")
    }

    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        printe("MCUPeerConnectionObserv", "onIceCandidate " + GSON.toJson(iceCandidate))
        // A null candidate is passed to the manager unchanged.
        threadBox.executor.execute {
            iPeerEvents.onIceCandidate(peer, iceCandidate)
        }
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate?>?) {
        printe("MCUPeerConnectionObserv", "onIceCandidatesRemoved")
        threadBox.executor.execute {
            iPeerEvents.onIceCandidatesRemoved(iceCandidates)
        }
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        printe("MCUPeerConnectionObserv", "onAddStream " + GSON.toJson(mediaStream))
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        printe("MCUPeerConnectionObserv", "onRemoveStream " + GSON.toJson(mediaStream))
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        printe("MCUPeerConnectionObserv", "onDataChannel")
    }

    override fun onRenegotiationNeeded() {
        printe("MCUPeerConnectionObserv", "onRenegotiationNeeded")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        // Runs on the WebRTC callback thread with no executor hop and no scope check; a null
        // streams array stays null rather than becoming an empty list.
        iPeerEvents.onAddTrack(peer,rtpReceiver,streams?.asList())
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        printe("MCUPeerConnectionObserv", "onTrack")
    }
}
