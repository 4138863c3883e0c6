package vc.lib.entity

/**
 * Moves participant `to` into or out of the waiting room.
 */
data class WaitingRoomControl(var to: String? = null)
