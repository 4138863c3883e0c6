/*
 * Callback interface through which WebRTC peer-connection events reach their handler. Most methods
 * name the Peer they concern, so one listener can serve several connections. SDP, candidate and
 * track arguments may arrive null.
 */
package vc.lib.core.interfaces

import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import vc.lib.core.lib.Peer

interface IPeerEvents {
    fun onSdpCreateSuccess(peer: Peer, sdp: SessionDescription?)
    fun onRemoteSdpSetSuccess(peer: Peer)
    fun onIceCandidate(peer: Peer, candidates: IceCandidate?)
    /**
     * Unlike the other callbacks, this one has no Peer argument.
     */
    fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?)
    fun onIceConnected(peer: Peer)
    fun onIceDisconnected(peer: Peer)
    fun onPeerConnectionStateChanged(peer: Peer, state: PeerConnection.PeerConnectionState?)
    fun onIceError(peer: Peer, message: String)
    fun onAddTrack(peer: Peer, rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?)
}
