/*
 * Loads a message row with the file whose avatar key equals its messageKey.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

data class MessageWithFiles(
    @Embedded
    val messageEntity: MessageEntity,
    @Relation(parentColumn = "messageKey", entityColumn = "avatar")
    val filesEntity: FilesEntity? = null
) {
    @Ignore
    constructor(callEntity: CallEntity) : this(
        messageEntity = MessageEntity(callEntity),
        filesEntity = null
    )

}
