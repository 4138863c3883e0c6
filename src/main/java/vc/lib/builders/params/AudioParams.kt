package vc.lib.builders.params

/**
 * Audio settings of the local media.
 */
data class AudioParams(
    var enableAudio: Boolean = true,
    var audioBitrate: Int = 32,
    var audioCodec: String = "OPUS",
    var enabledAudioProcessing: Boolean = false,
    var enabledAECDump: Boolean = false,
    var enabledOpenSLES: Boolean = false,
    var enabledBuiltInAEC: Boolean = false,
    var enabledBuiltInAGC: Boolean = false,
    var enabledBuiltInNS: Boolean = false,
    var enabledLevelControl: Boolean = false,
    var disableWebRtcAGCAndHPF: Boolean = false,
    var enableRtcEventLog: Boolean = false,
    var useLegacyAudioDevice: Boolean = false
)
