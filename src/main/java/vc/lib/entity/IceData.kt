package vc.lib.entity

/**
 * An ICE candidate sent to the MCU.
 */
data class IceData(
    var candidate: String? = null,
    var sdpMid: String = "",
    var sdpMLineIndex: Int = 0
)
