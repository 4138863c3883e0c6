/*
 * Declares one negotiating peer: its observers, connection creation from a factory with optional
 * local tracks, offer or answer, remote description, ICE candidates, incoming tracks and close.
 */
package vc.lib.core.interfaces

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

/**
 * One peer connection of the meeting and its negotiation.
 */
interface IPeer {
    /**
     * MCUPeer and SfuPeer call this from their constructors, so the observers are set before
     * createPeer.
     */
    fun initObservers(sdpObserver: SdpObserver?, peerObserver: PeerConnection.Observer?)

    fun createPeer(factory: PeerConnectionFactory, audioTrack: AudioTrack?, videoTrack: VideoTrack?): PeerConnection?

    fun createOffer()

    fun createAnswer()

    fun setRemoteDescription(sdp: SessionDescription?): Boolean

    fun retrySetRemoteDescription(sdp: SessionDescription?)

    fun addIceCandidates(candidates: IceCandidate?)

    fun onTrackAvaialable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?)

    fun closePeer()
}
