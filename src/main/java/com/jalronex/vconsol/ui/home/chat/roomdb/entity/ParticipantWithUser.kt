/*
 * Room result that pairs a participant row with the user row whose id matches its userID.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ParticipantWithUser(
    @Embedded
    val participantEntity: ParticipantEntity,
    @Relation(
        parentColumn = "userID",
        entityColumn = "id"
    )
    val userEntity: UserEntity
)
