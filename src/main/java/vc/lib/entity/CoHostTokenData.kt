package vc.lib.entity

/**
 * A co-host token given to a participant.
 */
data class CoHostTokenData(var to: String? = null, var token: String? = null)
