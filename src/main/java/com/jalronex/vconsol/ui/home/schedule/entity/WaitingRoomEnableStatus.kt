package com.jalronex.vconsol.ui.home.schedule.entity

/**
 * Which waiting rooms a conference uses: the active one and the passive one.
 */
data class WaitingRoomEnableStatus(
    var waitingRoom: Boolean = false,
    var passiveWaitingRoom: Boolean = false
)
