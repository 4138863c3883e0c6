/*
 * Embeds a participant row and lets Room attach the user whose id equals that row's userID.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ParticipantsWithDetailsEntity(
    @Embedded val participantEntity: ParticipantEntity,
    @Relation(
        parentColumn = "userID",
        entityColumn = "id"
    )
    val userEntity: UserEntity
)
