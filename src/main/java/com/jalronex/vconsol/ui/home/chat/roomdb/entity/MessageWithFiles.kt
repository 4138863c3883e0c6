package com.jalronex.vconsol.ui.home.chat.roomdb.entity

data class MessageWithFiles(
    val messageEntity: MessageEntity,
    val filesEntity: FilesEntity? = null
) {
    /**
     * Wraps a call as a message with no attached file.
     */
    constructor(callEntity: CallEntity) : this(
        messageEntity = MessageEntity(callEntity),
        filesEntity = null
    )

}
