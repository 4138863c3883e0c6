package vc.lib.core.mcu

import org.webrtc.MediaStream
import org.webrtc.RtpReceiver
import vc.lib.core.lib.Peer
import vc.lib.entity.User

/**
 * A peer connection with the MCU (the mixed meeting video) or carrying shared content.
 */
class MCUPeer(user: User) : Peer(user) {
    init {
        initObservers(MCUSdpObserver(this), MCUPeerConnectionObserver(this))
    }

    override fun onTrackAvaialable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?) {
        scope.get<MCUMediaTrackManager>().onTrackAvailable(rtpReceiver, mediaStreams, peerConnection)
    }
}
