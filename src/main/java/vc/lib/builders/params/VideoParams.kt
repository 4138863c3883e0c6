package vc.lib.builders.params

/**
 * Video settings of the local media.
 */
data class VideoParams(
    var videoenabled: Boolean = true,
    var enabledLoopback: Boolean = false,
    var enabledTracing: Boolean = false,
    var videoWidth: Int = 640,
    var videoHeight: Int = 480,
    var videoFPS: Int = 15,
    var videoBitrate: Int = 1000,
    var videoCodec: String = "VP8",
    var hardwareEncoding: Boolean = true,
    var flexFEC: Boolean = false
)
