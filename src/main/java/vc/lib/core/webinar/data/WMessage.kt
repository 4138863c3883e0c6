package vc.lib.core.webinar.data

/**
 * The type of a webinar stream message ("chat", "online"), read before the whole message.
 */
data class WMessage(var type: String? = null)
