package vc.lib.core.stat

/**
 * The connection quality bands, from the video packet loss.
 */
enum class NetworkStatMessage {
    BEST, MODERATE, POOR_SWITCH_TO_AUDIO, VERY_POOR_TRY_ANOTHER_NETWORK
}
