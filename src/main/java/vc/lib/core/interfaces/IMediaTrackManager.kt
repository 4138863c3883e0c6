package vc.lib.core.interfaces

import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

/**
 * Takes the remote tracks of the meeting's peers and hands them to the app.
 */
interface IMediaTrackManager {
    fun onTrackAvailable(rtpReceiver: RtpReceiver?, mediaStreams: List<MediaStream>?, peerConnection: PeerConnection?)

    fun enableRemoteAudio(enable: Boolean)
}
