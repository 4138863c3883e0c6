package vc.lib.entity

/**
 * The meeting waits for its host to start it.
 */
data class PendingData(var pending: Boolean = true, var message: String? = null)
