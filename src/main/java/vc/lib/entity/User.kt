package vc.lib.entity

import org.webrtc.VideoTrack
import vc.lib.core.lib.PeerType

/**
 * The far end of one peer connection: its type and id, whether this side makes the offer
 * (ismyroom), whether it carries content, and whether this side shares its screen on it.
 */
data class User(
    val peerType: PeerType,
    val id: String,
    val displayname: String,
    val ismyroom: Boolean,
    val content: Boolean = false,
    val screenHost: Boolean = false,
    val screenVideoTrack: VideoTrack? = null
)
