package com.jalronex.vcp2plibrary.data.json

import org.webrtc.IceCandidate

/**
 * An ICE candidate as JSON: candidate line, media id and media line index.
 */
data class CandidateData(
    var candidate: String? = null,
    var sdpMid: String? = null,
    var sdpMLineIndex: Int? = null
) {
    constructor(iceCandidate: IceCandidate?) : this(iceCandidate?.sdp, iceCandidate?.sdpMid, iceCandidate?.sdpMLineIndex)
}
