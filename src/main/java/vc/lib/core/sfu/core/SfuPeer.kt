/*
 * Builds an SFU peer whose WebRTC observer turns callbacks into SfuPeerEventManager calls. ICE
 * connection changes, connection state and new local candidates are posted to threadBox.executor.
 * Removed candidates and added tracks are passed on directly from the callback thread.
 */
package vc.lib.core.sfu.core

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import vc.lib.core.lib.Peer
import vc.lib.core.sfu.peer.SfuPeerEventManager
import vc.lib.core.sfu.peer.SfuSdpObserver
import vc.lib.entity.User

/**
 * A peer connection with the SFU: "-producer" sends the local media, "-consumer" receives the
 * others'. Connection events go to SfuPeerEventManager, remote tracks to SfuMediaTrackManager.
 */
class SfuPeer(user: User) : Peer(user) {
    /**
     * Taken from the conference scope once, when the peer is built.
     */
    private val events: SfuPeerEventManager = scope.get()

    init {
        initObservers(SfuSdpObserver(this), object : PeerConnection.Observer {
            override fun onSignalingChange(newState: PeerConnection.SignalingState?) {}

            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                threadBox.executor.execute {
                    // Only CONNECTED, DISCONNECTED and FAILED are reported; NEW, CHECKING,
                    // COMPLETED and CLOSED are dropped.
                    when (newState) {
                        PeerConnection.IceConnectionState.CONNECTED -> events.onIceConnected(this@SfuPeer)
                        PeerConnection.IceConnectionState.DISCONNECTED -> events.onIceDisconnected(this@SfuPeer)
                        // FAILED reaches the event manager as an error with this fixed message.
                        PeerConnection.IceConnectionState.FAILED -> events.onIceError(this@SfuPeer, "ICE connection failed.")
                        else -> {}
                    }
                }
            }

            override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                threadBox.executor.execute { events.onPeerConnectionStateChanged(this@SfuPeer, newState) }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {}

            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {}

            override fun onIceCandidate(candidate: IceCandidate?) {
                threadBox.executor.execute { events.onIceCandidate(this@SfuPeer, candidate) }
            }

            override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?) {
                // Not posted to the executor, so it runs on the WebRTC callback thread.
                events.onIceCandidatesRemoved(candidates)
            }

            override fun onAddStream(stream: MediaStream?) {}

            override fun onRemoveStream(stream: MediaStream?) {}

            override fun onDataChannel(dataChannel: DataChannel?) {}

            // Left empty, so no renegotiation starts from this callback; offers and answers follow
            // the server's producer and consumer events.
            override fun onRenegotiationNeeded() {}

            override fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
                // The array is turned into a list to match the event manager's signature.
                events.onAddTrack(this@SfuPeer, receiver, mediaStreams?.toList())
            }
        })
    }

    /**
     * The track manager is looked up in the scope on each call.
     */
    override fun onTrackAvaialable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?) {
        scope.get<SfuMediaTrackManager>().onTrackAvailable(rtpReceiver, mediaStreams, peerConnection)
    }
}
