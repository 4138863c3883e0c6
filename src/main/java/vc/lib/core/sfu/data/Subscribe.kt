package vc.lib.core.sfu.data

/**
 * Asks the media server to send (or stop sending) participant id's audio or video.
 */
data class Subscribe(val id: String, val type: String, val quality: String? = null)
