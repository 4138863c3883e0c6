/*
 * Carries the content of one chat message, either built field by field with every value nullable
 * or rebuilt from a stored MessageEntity row. The secondary constructor copies the plain string
 * columns across unchanged and turns the JSON-string columns (mentions, emojis and the four
 * metadata kinds) back into objects through KotlinUtlis parsers. When built from an entity,
 * eventList is set to null.
 */
package com.jalronex.vconsol.ui.home.chat.data

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.ArrayList

data class Content(

    var contentType: String? = null,

    var membership: String? = null,

    var body: String? = null,

    var source: String? = null,

    var sourceName: String? = null,

    var target: String? = null,

    var targetName: String? = null,

    var parentID: String? = null,

    var url: String? = null,

    var comment: String? = null,

    var mentions: ArrayList<String>? = null,

    var emojis: ArrayList<String>? = null,

    var metadata: ChatMetaData? = null,

    var fileMetadata: FileMetaData? = null,

    var meeting: MeetingMetaData? = null,

    var callMetadata: CallMetaData? = null,

    var eventList: ArrayList<String>? = null,


    var name: String? = null,


    var description: String? = null
){
    /**
     * Every argument is named, so their order here does not matter. What a null or malformed JSON
     * column turns into is decided by the KotlinUtlis parsers, not by this constructor.
     */
    constructor(messageEntity: MessageEntity):this(
        contentType = messageEntity.contentType,
        membership = messageEntity.membership,
        body = messageEntity.body,
        source = messageEntity.source,
        sourceName = messageEntity.sourceName,
        target = messageEntity.target,
        targetName = messageEntity.targetName,
        parentID = messageEntity.parentID,
        url = messageEntity.url,
        comment = messageEntity.comment,
        mentions = KotlinUtlis.getGsonMentionsFromJson(messageEntity.mentions),
        emojis = KotlinUtlis.getGsonEmojisFromJson(messageEntity.emojis),
        metadata = KotlinUtlis.getChatMetaDataFromJson(messageEntity.metadata),
        fileMetadata = KotlinUtlis.getFileMetaDataFromJson(messageEntity.fileMetadata),
        meeting = KotlinUtlis.getMeetingMetaDataFromJson(messageEntity.meeting),
        callMetadata = KotlinUtlis.getCallMetaDataFromJson(messageEntity.callMetadata),
        eventList = null,
        name = messageEntity.name,
        description = messageEntity.description
    )
}
