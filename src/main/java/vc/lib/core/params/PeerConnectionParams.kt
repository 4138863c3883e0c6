package vc.lib.core.params

/**
 * The media settings a peer connection is built with, taken from the video and audio parameters.
 */
data class PeerConnectionParams(
    val videoCallEnabled: Boolean,
    val audioEnabled: Boolean,
    val loopback: Boolean,
    val tracing: Boolean,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoFps: Int,
    val videoMaxBitrate: Int,
    val videoCodec: String,
    val videoCodecHwAcceleration: Boolean,
    val videoFlexfecEnabled: Boolean,
    val audioStartBitrate: Int,
    val audioCodec: String,
    val audioProcessing: Boolean,
    val aecDump: Boolean,
    val useOpenSLES: Boolean,
    val builtInAEC: Boolean,
    val builtInAGC: Boolean,
    val builtInNS: Boolean,
    val levelControl: Boolean,
    val disableWebRtcAGCAndHPF: Boolean,
    val enableRtcEventLog: Boolean,
    val useLegacyAudioDevice: Boolean,
    val dataChannelParameters: Any?
)
