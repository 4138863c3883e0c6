/*
 * Builds the Content payloads and MessageEntity rows used by chat, and supplies fixed type lists
 * that chat code filters on. Every content builder reads the current user from Constants.userId at
 * call time. The call builders also add a display name from getNameFromProfileConfig and a device
 * ULID from KotlinUtlis. A Content built here can then be wrapped by createTextMessageEntity or
 * createMessageEntity, which mark it SENDING unless the caller passes another status. The object
 * holds no state of its own, and each list function returns a new ArrayList per call, so a caller
 * may change its copy without affecting others.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.data.CallMetaData
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.CreateCallResponse
import com.jalronex.vconsol.ui.home.chat.data.MeetingMetaData
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

object ChatManagerHelper {
    /**
     * Builds a membership-change payload in which contentType and body are explicitly null, so the
     * membership string and the optional source and target carry the change. Metadata uses the
     * fixed values 1 and 0 with the current user id as the last argument.
     */
    fun createGropAdminChatContent(
        target: String? = null,
        source: String? = null,
        membership: String
    ): Content {
        return Content(
            contentType = null,
            membership = membership,
            body = null,
            source = source,
            target = target,
            metadata = ChatMetaData(1, 0, Constants.userId)
        )
    }

    /**
     * Builds a clear-chat payload. contentType is whatever the caller passes, null by default, and
     * eventList, when given, is attached unchanged.
     */
    fun createClearChatContent(
        target: String? = null,
        contentType: String? = null,
        eventList: ArrayList<String>? = null
    ): Content {
        return Content(
            contentType = contentType,
            body = null,
            target = target,
            metadata = ChatMetaData(1, 0, Constants.userId),
            eventList = eventList
        )
    }

    /**
     * Returns thirteen content types. Unlike getMessageCountContentTypes, it includes
     * CONTENT_POLL, CONTENT_CODE_SNIPPET and CONTENT_VIDEO_RECORD and leaves out CALL_INVITE.
     */
    fun deliveryNeededContentTypes(): MutableList<String> {
        return arrayListOf(
            ConversationContentTypes.CONTENT_MESSAGE,
            ConversationContentTypes.CONTENT_IMAGE,
            ConversationContentTypes.CONTENT_DOCUMENT,
            ConversationContentTypes.CONTENT_FILE,
            ConversationContentTypes.CONTENT_AUDIO,
            ConversationContentTypes.CONTENT_VIDEO,
            ConversationContentTypes.CONTENT_LINK,
            ConversationContentTypes.CONTENT_LOCATION,
            ConversationContentTypes.CONTENT_CONTACT,
            ConversationContentTypes.CONTENT_POLL,
            ConversationContentTypes.CONTENT_CODE_SNIPPET,
            ConversationContentTypes.CONTENT_AUDIO_RECORD,
            ConversationContentTypes.CONTENT_VIDEO_RECORD,
        )
    }

    /**
     * Builds a text message. A non-null replyMessageId becomes parentID, and participantCount is
     * the first metadata argument, followed by 0 and the current user id.
     */
    fun createTextChatContent(
        chatText: String,
        replyMessageId: String?,
        participantCount: Int
    ): Content {
        return Content(
            contentType = ConversationContentTypes.CONTENT_MESSAGE,
            body = chatText,
            parentID = replyMessageId,
            metadata = ChatMetaData(participantCount, 0, Constants.userId)
        )
    }

    /**
     * The edited text lands in one of two fields depending on normalMessage. With true, "hi" goes
     * to body and comment is null. With the default false, body is null and comment holds "hi".
     * Metadata is built with named arguments, recipientsCount 0 and originator the current user,
     * so any other ChatMetaData fields keep their defaults.
     */
    fun createEditMessageChatContent(
        chatText: String,
        parentMessageId: String?,
        normalMessage: Boolean = false
    ): Content {
        return Content(
            contentType = ConversationContentTypes.CONTENT_MESSAGE_EDIT,
            body = if (normalMessage) chatText else null,
            parentID = parentMessageId,
            comment = if (normalMessage) null else chatText,
            metadata = ChatMetaData(
                recipientsCount = 0,
                originator = Constants.userId
            )
        )
    }

    /**
     * Wraps a Content as a MessageEntity with the current user id in the fifth position;
     * Constants.userId!! throws NullPointerException when no user id is set. idempotencyKey fills
     * both the second and seventh positions. status defaults to SENDING but can be overridden.
     */
    fun createTextMessageEntity(
        primaryKey: String,
        content: Content,
        idempotencyKey: String,
        conversationID: String,
        eventType: String = ConversationEventTypes.CONVERSATION_MESSAGE,
        status: Int = MessageSentStatus.SENDING

    ): MessageEntity {

        return MessageEntity(
            content,
            idempotencyKey,
            "",
            eventType,
            Constants.userId!!,
            conversationID,
            idempotencyKey,
            status,
            primaryKey
        )
    }

    /**
     * Uses the same argument layout as createTextMessageEntity, but takes the user id from
     * profileConfiguration and always uses SENDING. A null profile or profile id throws
     * NullPointerException.
     */
    fun createMessageEntity(
        primaryKey: String,
        content: Content,
        idempotencyKey: String,
        conversationID: String,
        profileConfiguration: ProfileConfiguration,
        eventType: String = ConversationEventTypes.CONVERSATION_MESSAGE

    ): MessageEntity {
        return MessageEntity(
            content,
            idempotencyKey,
            "",
            eventType,
            profileConfiguration.profile?.id!!,
            conversationID,
            idempotencyKey,
            MessageSentStatus.SENDING,
            primaryKey
        )
    }

    /**
     * Builds the CALL_INVITE payload. parentID is the meetingID of the first meeting in
     * createCallResponse, and first() throws NoSuchElementException if meetings is empty. Because
     * the test is group == false, a null group flag is handled like a group call, so target and
     * targetName stay null. ringLifetime is fixed at 45000.0, and the group argument defaults to
     * false.
     */
    fun createCallInviteChatContent(
        createCallResponse: CreateCallResponse,
        chatConversation: ChatConversation,
        callType: String,
        profileConfiguration: ProfileConfiguration,
        group: Boolean = false,
        meetingMetaData: MeetingMetaData,
        title: String

    ): Content {
        return Content(
            contentType = ConversationCallLifecycleTypes.CALL_INVITE,
            callMetadata = CallMetaData(
                initialCallType = callType,
                ringLifetime = 45000.0,
                imCallID = KotlinUtlis.deviceUniqueULID,
                group = group
            ),
            source = Constants.userId,
            sourceName = getNameFromProfileConfig(profileConfiguration),
            parentID = createCallResponse.meetings.first().meetingID,
            // one-to-one calls carry the conversation id and title
            target = if (chatConversation.conversation.group == false) chatConversation.conversation.id else null,
            targetName = if (chatConversation.conversation.group == false) title else null,
            meeting = meetingMetaData

        )

    }

    /**
     * Accept, reject, timeout and ring payloads share one shape and differ only in content type. A
     * null messageID leaves parentID unset.
     */
    fun createCallAcceptChatContent(

        meetingID: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?

    ): Content {
        // imCallID is read from KotlinUtlis.deviceUniqueULID each time a payload is built. The
        // meeting is identified only by meetingID.
        return Content(
            contentType = ConversationCallLifecycleTypes.CALL_ACCEPT,
            source = Constants.userId,
            sourceName = getNameFromProfileConfig(profileConfiguration),
            parentID = messageID,
            meeting = MeetingMetaData(
                meetingID = meetingID
            ),
            callMetadata = CallMetaData(
                imCallID = KotlinUtlis.deviceUniqueULID
            )
        )

    }

    /**
     * The only difference from the accept builder is the CALL_REJECT type, which also appears in
     * unWantedContentTypes.
     */
    fun createCallRejectChatContent(
        meetingID: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?

    ): Content {
        return Content(
            contentType = ConversationCallLifecycleTypes.CALL_REJECT,
            source = Constants.userId,
            sourceName = getNameFromProfileConfig(profileConfiguration),
            parentID = messageID,
            meeting = MeetingMetaData(
                meetingID = meetingID
            ),
            callMetadata = CallMetaData(
                imCallID = KotlinUtlis.deviceUniqueULID
            )
        )

    }

    /**
     * Identical in shape to the accept builder, apart from the CALL_TIMEDOUT type, which
     * unWantedContentTypes also lists.
     */
    fun createCallTimeOutChatContent(
        meetingID: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?

    ): Content {
        return Content(
            contentType = ConversationCallLifecycleTypes.CALL_TIMEDOUT,
            source = Constants.userId,
            sourceName = getNameFromProfileConfig(profileConfiguration),
            parentID = messageID,
            meeting = MeetingMetaData(
                meetingID = meetingID
            ),
            callMetadata = CallMetaData(
                imCallID = KotlinUtlis.deviceUniqueULID
            )
        )

    }

    /**
     * Identical in shape to the accept builder, apart from the CALL_RING type, which is also among
     * unWantedContentTypes.
     */
    fun createCallRingingChatContent(
        meetingID: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?

    ): Content {
        return Content(
            contentType = ConversationCallLifecycleTypes.CALL_RING,
            source = Constants.userId,
            sourceName = getNameFromProfileConfig(profileConfiguration),
            parentID = messageID,
            meeting = MeetingMetaData(
                meetingID = meetingID
            ),
            callMetadata = CallMetaData(
                imCallID = KotlinUtlis.deviceUniqueULID
            )
        )

    }

    /**
     * The same description string goes into both body and description, and no contentType is
     * passed. Metadata uses the same fixed 1, 0 and user id as the other group builders.
     */
    fun createUpdateGroupDescriptionChatContent(
        description: String
    ): Content {
        return Content(
            body = description,
            source = Constants.userId,
            metadata = ChatMetaData(1, 0, Constants.userId),
            description = description
        )
    }

    /**
     * The same title string goes into both body and name, and no contentType is passed, matching
     * the description builder.
     */
    fun createUpdateGroupNameChatContent(
        title: String
    ): Content {
        return Content(
            body = title,
            source = Constants.userId,
            metadata = ChatMetaData(1, 0, Constants.userId),
            name = title
        )
    }

    fun getNameFromProfileConfig(
        profileConfiguration: ProfileConfiguration

    ): String {
        // Only the names present are joined. Profile "A"/"B" gives "A B", a missing last name
        // gives "A", and a missing profile gives "".
        return listOfNotNull(profileConfiguration.profile?.firstName, profileConfiguration.profile?.lastName).joinToString(" ")
    }

    /**
     * Returns eleven types. CALL_INVITE is the only call lifecycle type included, while CALL_RING,
     * CALL_ACCEPT and the other lifecycle types are listed in unWantedContentTypes. CONTENT_POLL,
     * CONTENT_CODE_SNIPPET and CONTENT_VIDEO_RECORD are absent here, although
     * deliveryNeededContentTypes has them.
     */
    fun getMessageCountContentTypes(

    ): MutableList<String> {
        return arrayListOf(
            ConversationContentTypes.CONTENT_MESSAGE,
            ConversationContentTypes.CONTENT_IMAGE,
            ConversationContentTypes.CONTENT_DOCUMENT,
            ConversationContentTypes.CONTENT_FILE,
            ConversationContentTypes.CONTENT_AUDIO,
            ConversationContentTypes.CONTENT_VIDEO,
            ConversationContentTypes.CONTENT_LINK,
            ConversationContentTypes.CONTENT_LOCATION,
            ConversationContentTypes.CONTENT_CONTACT,
            ConversationCallLifecycleTypes.CALL_INVITE,
            ConversationContentTypes.CONTENT_AUDIO_RECORD
        )
    }

    /**
     * Returns six event types: messages, plus creation, membership, name, description and call
     * events.
     */
    fun getMessageCountEventTypeList(

    ): MutableList<String> {
        return arrayListOf(
            ConversationEventTypes.CONVERSATION_MESSAGE,
            ConversationEventTypes.CONVERSATION_CREATED,
            ConversationEventTypes.CONVERSATION_MEMBER,
            ConversationEventTypes.CONVERSATION_NAME,
            ConversationEventTypes.CONVERSATION_DESCRIPTION,
            ConversationEventTypes.CONVERSATION_CALL
        )
    }

    /**
     * Returns twelve types as a list with nullable elements. It covers five content types (typing,
     * delivered, seen, reply and reaction) and seven call lifecycle types. CALL_INVITE is not
     * among them, so it does not overlap with getMessageCountContentTypes.
     */
    fun unWantedContentTypes(

    ): MutableList<String?> {
        return arrayListOf(
            ConversationContentTypes.CONTENT_MESSAGE_TYPING,
            ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
            ConversationContentTypes.CONTENT_MESSAGE_SEEN,
            ConversationContentTypes.CONTENT_MESSAGE_REPLY,
            ConversationContentTypes.CONTENT_MESSAGE_REACTION,
            ConversationCallLifecycleTypes.CALL_RING,
            ConversationCallLifecycleTypes.CALL_ACCEPT,
            ConversationCallLifecycleTypes.CALL_REJECT,
            ConversationCallLifecycleTypes.CALL_END,
            ConversationCallLifecycleTypes.CALL_FAILED,
            ConversationCallLifecycleTypes.CALL_TIMEDOUT,
            ConversationCallLifecycleTypes.CALL_BUSY
        )
    }

}
