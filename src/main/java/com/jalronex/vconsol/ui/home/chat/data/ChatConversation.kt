/*
 * Builds the conversation model from several database entity shapes, each through its own
 * secondary constructor that delegates to the primary one. Every path wraps the conversation
 * entity in Conversation and turns message entities into Message. Only the details-entity path
 * fills participants. Only the three participant and thread paths copy paging cursors into a
 * Thread. The unread count is set only by the thread path; every other path starts it at zero.
 */
package com.jalronex.vconsol.ui.home.chat.data

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithParticipants
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithThread
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity

data class ChatConversation(
    var conversation: Conversation,
    var participants: ArrayList<ChatParticipant> = arrayListOf(),
    var thread: Thread?=null,
    var lastMessage: Message?=null,
    var lastCall: Message?=null,
    var unreadMessageCount: Int=0
) {
    /**
     * Takes the after and previous cursors from the thread entity when it is present, else null.
     * The message list, last message and last call stay empty.
     */
    constructor(conversationWithParticipants: ConversationWithParticipants) : this(
        Conversation(conversationWithParticipants.conversationEntity),

        ArrayList(),

        Thread(

            conversationWithParticipants.threadEntity?.after,
            ArrayList(),
            conversationWithParticipants.threadEntity?.previous

        ),
        null, null, 0
    )

    constructor(
        conversationWithParticipants: ConversationWithParticipants,
        lastMessage: MessageEntity?,
        lastCall: MessageEntity?
    ) : this(
        Conversation(conversationWithParticipants.conversationEntity),

        ArrayList(),

        Thread(

            conversationWithParticipants.threadEntity?.after,
            ArrayList(),
            conversationWithParticipants.threadEntity?.previous

        ),
        lastMessage?.let { Message(it) },
        lastCall?.let { Message(it) },
        0
    )

    /**
     * Only constructor that carries an unread count, which callers supply separately from the
     * entity.
     */
    constructor(
        conversationWithThread: ConversationWithThread,
        lastMessage: MessageEntity?,
        lastCall: MessageEntity?,
        unreadMessageCount: Int
    ) : this(
        Conversation(conversationWithThread.conversationEntity),

        ArrayList(),


        Thread(

            conversationWithThread.threadEntity?.after,
            ArrayList(),
            conversationWithThread.threadEntity?.previous

        ),
        lastMessage?.let { Message(it) },
        lastCall?.let { Message(it) },
        unreadMessageCount
    )


    constructor(conversationEntity: ConversationEntity) : this(
        Conversation(conversationEntity),

        ArrayList(),
        Thread(null, ArrayList<Message>(), null), null, null, 0

    )


    /**
     * A null participant list becomes an empty one. The last invite is first turned into a
     * MessageEntity before it becomes the last call.
     */
    constructor(conversationWithDetailsEntity: ConversationWithDetailsEntity) : this(
        Conversation(conversationWithDetailsEntity.conversationEntity),

        ArrayList(conversationWithDetailsEntity.participants?.map { ChatParticipant(it) }
            ?: emptyList()),
        Thread(null, ArrayList<Message>(), null),
        conversationWithDetailsEntity.lastMessage?.messageEntity?.let { Message(it) },
        conversationWithDetailsEntity.lastInvite?.let { MessageEntity(it) }?.let { Message(it) },
        0

    )


}
