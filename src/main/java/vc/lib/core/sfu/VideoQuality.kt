package vc.lib.core.sfu

/**
 * The quality (simulcast layer) of a remote video asked from the media server.
 */
enum class VideoQuality(val value: String) {
    LOW("low"), HIGH("high")
}
