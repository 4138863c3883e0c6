package vc.lib.entity

/**
 * The participant now speaking.
 */
data class SpeakingData(
    var from: String? = null,
    var name: String? = null,
    var callID: String? = null
)
