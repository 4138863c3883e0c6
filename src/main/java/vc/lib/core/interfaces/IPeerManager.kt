/*
 * Declares the peer registry, addressed by string id; SfuSignalHelper uses "-producer" and
 * "-consumer". onIce is overloaded for the two candidate shapes the server sends.
 */
package vc.lib.core.interfaces

import com.jalronex.vcp2plibrary.data.json.CandidateData
import org.webrtc.AudioTrack
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import vc.lib.core.lib.VCMedia
import vc.lib.entity.Candidates
import vc.lib.entity.User

/**
 * Keeps the meeting's peer connections by id.
 */
interface IPeerManager {
    fun initMediaTrack(factory: PeerConnectionFactory, audioTrack: AudioTrack?, videoTrack: VideoTrack?)

    /**
     * SfuSignalHelper passes a null sdp for its producer and the server's offer for its consumer.
     */
    fun createPeer(user: User, sdp: SessionDescription?)

    fun closePeer(id: String)

    fun closePeer()

    fun enableMedia(mediaType: VCMedia, enable: Boolean)

    fun onIce(id: String, iceCandidate: Candidates?)

    fun onIce(id: String, iceCandidate: CandidateData?)

    fun setRemoteDescription(id: String, sdp: SessionDescription?)
}
