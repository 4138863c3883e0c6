package vc.lib.entity

/**
 * Starts a live stream to url (with notes), or ends the stream of callID.
 */
data class RtmpDataToServer(
    var url: String? = null,
    var notes: String? = null,
    var callID: String? = null
)
