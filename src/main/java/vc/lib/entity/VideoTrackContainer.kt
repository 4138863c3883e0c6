package vc.lib.entity

import org.webrtc.VideoSink
import org.webrtc.VideoTrack

/**
 * A remote video track and whether it is subscribed and rendered.
 */
data class VideoTrackContainer(
    val id: String,
    val videoTrack: VideoTrack,
    var subscribed: Boolean = false,
    var videoSink: VideoSink? = null
)
