/*
 * Routes chat work between the UI, a network repository and a Room-backed store repository.
 * Outgoing actions (text, edits, files, call signals, receipts, deletions, group changes and
 * configuration) become Content sent through chatApiRepo, usually under a fresh ULID idempotency
 * key, while reads go to chatStoreRepo and come back as Flows, lists or callbacks. Both
 * repositories are built in init, linked to each other and given a reference to this manager.
 * Public methods such as syncConversationSuccess, fileUploadSuccess, thumbnailUploadSuccess and
 * handleCallCreateSuccess take the results of sync, upload and call-creation requests and carry
 * the work on from there. Shared state lives in SharedPreferences (sync cursor, initial-load flag,
 * auto-answer flag), in the global ChatConstants.isSyncing flag, in the resend throttle stamp and
 * in the mute-check job.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.paging.PagingData
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.ChatMuteTypes
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval
import com.jalronex.vconsol.ui.home.chat.data.Blocked
import com.jalronex.vconsol.ui.home.chat.data.ChatConfig
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ChatSyncResponse
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationMembershipTypes
import com.jalronex.vconsol.ui.home.chat.data.CreateCallRequest
import com.jalronex.vconsol.ui.home.chat.data.CreateCallResponse
import com.jalronex.vconsol.ui.home.chat.data.CreateConversationBody
import com.jalronex.vconsol.ui.home.chat.data.Favourites
import com.jalronex.vconsol.ui.home.chat.data.FileMetaData
import com.jalronex.vconsol.ui.home.chat.data.FileUploadResponseData
import com.jalronex.vconsol.ui.home.chat.data.GroupEditData
import com.jalronex.vconsol.ui.home.chat.data.MeetingMetaData
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted
import com.jalronex.vconsol.ui.home.chat.data.ParticipantsID
import com.jalronex.vconsol.ui.home.chat.data.Pinned
import com.jalronex.vconsol.ui.home.chat.data.Urgency
import com.jalronex.vconsol.ui.home.chat.data.UsersID
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import okhttp3.MultipartBody
import vc.lib.utils.VCLogger

private const val TAG = "ChatManager"

/**
 * Every dependency except context is nullable. Most calls go through ?. and quietly do nothing
 * when the repo or preferences they need is null. Methods that use sharedPreferences!! or
 * chatStoreRepo!! throw instead. activity and appDatabase are only handed on to ChatStoreRepo in
 * init.
 */
class ChatManager(
    var activity: Activity?, var chatEvents: ChatEvents?, var chatApis: ChatApis?,
    var sharedPreferences: SharedPreferences?,
    var authApiServices: AuthApiServices?,
    var persistentCookieStore: PersistentCookieStore?,
    var appDatabase: AppDatabase?, var context: Context,
) {

    /**
     * Both repositories are assigned in init, and this class never replaces them. The ?. calls
     * throughout fall back to doing nothing if either is later set to null from outside.
     */
    var chatApiRepo: ChatApiRepo?=null
    var chatStoreRepo: ChatStoreRepo?=null

    var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)


    /**
     * ChatApiRepo and ChatStoreRepo each need the other, so both are built first and then
     * cross-linked. The links exist only after both assignments below. Both repositories also
     * receive this manager.
     */
    init {
        chatApiRepo = ChatApiRepo(chatApis, authApiServices, chatEvents, this)
        chatStoreRepo = ChatStoreRepo(activity, chatEvents, this, appDatabase)
        chatApiRepo?.chatStoreRepo = chatStoreRepo
        chatStoreRepo?.chatApiRepo = chatApiRepo
    }

    /**
     * Starts an initial sync and, without waiting for it, a resend of FAILED messages. The resend
     * is flagged initialCall so chatEvents is told when the offline pass is over. The sync itself
     * runs later, on an IO coroutine posted through the main looper.
     */
    fun initialize() {
        syncConversations(initialSync = true)
        reSendAllFailedMessages(initialCall = true)
    }

    /**
     * Wall-clock time of the last accepted resend pass. 0 means no pass has run yet, which lets
     * the first call through regardless of the clock.
     */
    var lastResendAllMessageCalledTimeInMills = 0L
    /**
     * Example: an accepted call at 10000 ms sets the stamp. A call at 13000 ms sees a difference
     * of 3000 and only logs, while one at 15000 ms sees 5000 and runs. A refused call is dropped,
     * not queued. A refused call with initialCall set never reaches
     * onAllOfflineMessageSendingDone.
     */
    fun reSendAllFailedMessages(initialCall: Boolean = false) {
        val timeDifference =
            System.currentTimeMillis() - lastResendAllMessageCalledTimeInMills
        // Resending is throttled to at most once every 5 seconds
        if (lastResendAllMessageCalledTimeInMills == 0L || timeDifference >= 5000L) {
            // The stamp is set before the store is queried, so the 5 s window starts when the pass
            // is accepted, not when the failed messages arrive.
            lastResendAllMessageCalledTimeInMills =System.currentTimeMillis()
            chatStoreRepo?.getAllFailedMessages { allFailedMessages ->
                Log.d(
                    "ChatManager",
                    "reSendFailedMessages: timeDifference $timeDifference"
                )
                // onGettingAllFailedMessages fires only when at least one failed message is found;
                // with none, the loop is skipped.
                if (!allFailedMessages.isNullOrEmpty()) {
                    chatEvents?.onGettingAllFailedMessages()
                    for (message in allFailedMessages) {
                        // A message is dropped only when it is both flagged deleted and FAILED,
                        // and a deleted message in any other state is left alone.
                        val deleteMessage = message.messageEntity.deleted &&
                            message.messageEntity.status == MessageSentStatus.FAILED
                        if (deleteMessage) {
                            chatStoreRepo?.deleteMessage(message.messageEntity.messageKey)
                        } else {
                            // Only FAILED messages are resent. A deleted message that is not
                            // FAILED, and a message in any other status, is passed over.
                            if (message.messageEntity.status == MessageSentStatus.FAILED) {
                                reSendMessage(message)
                            }
                        }
                    }
                }
                // For the initial call this fires after the loop has issued every delete and
                // resend, whether or not any message was found.
                if (initialCall) {
                    chatEvents?.onAllOfflineMessageSendingDone()
                }
            }
        } else {
            Log.d(
                "ChatManager",
                "reSendFailedMessages: not allowed timeDifference $timeDifference"
            )
        }
    }

    /**
     * The message is set to SENDING before its content type is examined. Every branch below,
     * including the call-lifecycle and receipt types that send nothing, leaves it in that status
     * unless a later step changes it. Text is resent directly. Media is re-uploaded, or deleted
     * when its files are gone.
     */
    fun reSendMessage(messageWithFiles: MessageWithFiles) {
        chatStoreRepo?.updateMessageStatusToSending(messageWithFiles.messageEntity.messageKey)
        // The stored idempotencyKey is passed for both key arguments, so a retried text carries
        // the same key as its first attempt. A null conversationID is sent as the empty string.
        if (messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE) {
            val content = Content(messageWithFiles.messageEntity)
            val conversationID: String? = messageWithFiles.messageEntity.conversationID
            val idempotencyKey = messageWithFiles.messageEntity.idempotencyKey
            chatApiRepo?.sendChat(
                content,
                conversationID ?: "",
                ConversationEventTypes.CONVERSATION_MESSAGE,
                idempotencyKey, idempotencyKey, needUpdateStatus = true
            )

        } else if (messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_IMAGE
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_DOCUMENT
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_FILE
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_AUDIO
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_VIDEO
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_AUDIO_RECORD
            || messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_VIDEO_RECORD
        ) {
            try {
                val messageEntity = messageWithFiles.messageEntity
                var conversationID: String? = null
                conversationID = messageEntity.conversationID
                // Message(messageEntity) supplies the parsed file metadata. Any exception while
                // parsing or building the upload parts falls to the catch below.
                val message = Message(messageEntity)
                val fileMetadata = message.content.fileMetadata
                val thumbnailUrlIsLocal =
                    fileMetadata?.thumbnailUrl?.contains("content-uri://")
                val mainUrlIsLocal =
                    messageEntity.url?.contains("content-uri://")
                // Local presence of the main file is judged by filesEntity.filePath, and presence
                // of the thumbnail by the thumbnailUrl string itself.
                val mainUrlExistInLocal = KotlinUtlis.doesLocalFileExist(
                    messageWithFiles.filesEntity?.filePath ?: ""
                )
                val thumbnailUrlExistInLocal =
                    KotlinUtlis.doesLocalFileExist(fileMetadata?.thumbnailUrl ?: "")
                // mainUrlIsLocal is a nullable Boolean, so a null url counts as not local.
                if (mainUrlIsLocal == true) {
                    fileUploadSuccess(
                        messageEntity.url ?: "",
                        conversationID ?: "",
                        messageEntity
                    )
                } else {
                    if (thumbnailUrlIsLocal == true) {
                        if (mainUrlExistInLocal) {
                            // The upload file comes from messageEntity.url when it is set, and
                            // from filesEntity.filePath only when url is null.
                            var file: File? = null
                            if (messageEntity.url != null)
                                file = File(messageEntity.url)
                            if (file == null && messageWithFiles.filesEntity?.filePath != null) {
                                file = File(messageWithFiles.filesEntity?.filePath)
                            }
                            val filePart: MultipartBody.Part =
                                Utilities.getChatFileUploadBody(
                                    Uri.fromFile(file),
                                    context,
                                    file
                                )
                            chatApiRepo?.uploadFile(
                                null,
                                filePart,
                                conversationID ?: "", messageEntity, isThumbnail = false
                            )
                        } else {
                            chatStoreRepo?.deleteMessage(messageEntity.messageKey)
                        }
                    } else {
                        val thumbnailUrl = fileMetadata?.thumbnailUrl
                        var file: File? = if (messageEntity.url != null) File(messageEntity.url) else null
                        if (file == null && messageWithFiles.filesEntity?.filePath != null) {
                            file = File(messageWithFiles.filesEntity?.filePath)
                        }
                        // The upload part is built before any existence check. If both url and
                        // filePath are null, Uri.fromFile receives null and throws, and the catch
                        // deletes the message.
                        val filePart =
                            Utilities.getChatFileUploadBody(Uri.fromFile(file), context, file)
                        // All four conditions must hold for the paired upload. Example: a video
                        // whose thumbnail path and main path both still exist on disk sends both
                        // parts with isThumbnail = true. If the thumbnail file is gone but the
                        // main file remains, the else-if sends only the main file.
                        if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl) && file != null && thumbnailUrlExistInLocal && mainUrlExistInLocal) {
                            val thumbnailFile = if (fileMetadata?.thumbnailUrl != null) File(
                                fileMetadata.thumbnailUrl
                            ) else null
                            if (thumbnailFile != null) {
                                val thumbnailFilePart = Utilities.getChatFileUploadBody(
                                    Uri.fromFile(thumbnailFile),
                                    context, thumbnailFile
                                )
                                chatApiRepo?.uploadFile(
                                    thumbnailFilePart,
                                    filePart,
                                    conversationID ?: "", messageEntity, isThumbnail = true
                                )
                            } else {
                                chatApiRepo?.uploadFile(
                                    null,
                                    filePart,
                                    conversationID ?: "", messageEntity
                                )
                            }
                        } else if (mainUrlExistInLocal) {
                            chatApiRepo?.uploadFile(
                                null,
                                filePart,
                                conversationID ?: "", messageEntity
                            )
                        } else {
                            chatStoreRepo?.deleteMessage(messageEntity.messageKey)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in this branch deletes the message rather than marking it FAILED, so
                // a later resend pass does not pick it up.
                e.printStackTrace()
                chatStoreRepo?.deleteMessage(messageWithFiles.messageEntity.messageKey)
            }

        } else if (messageWithFiles.messageEntity.contentType == ConversationCallLifecycleTypes.CALL_INVITE
            || messageWithFiles.messageEntity.contentType == ConversationCallLifecycleTypes.CALL_RING
            || messageWithFiles.messageEntity.contentType == ConversationCallLifecycleTypes.CALL_ACCEPT
            || messageWithFiles.messageEntity.contentType == ConversationCallLifecycleTypes.CALL_REJECT
        ) {
            //nothing to do
        } else if (messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED) {

        } else if (messageWithFiles.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN) {

        }
    }

    /**
     * Set to the current time on every syncConversationSuccess call, even one carrying a null
     * response.
     */
    var lastSyncTime = 0L

    /**
     * ChatConstants.isSyncing gates entry: while it is true, every call returns at once. This
     * method clears the flag only when the login or user-id check fails. On the sync path the flag
     * is still set when this method returns.
     */
    fun syncConversations(initialSync: Boolean) {
        if (!ChatConstants.isSyncing) {
            ChatConstants.isSyncing = true
            // A sync needs both a logged-in flag in preferences and a non-empty Constants.userId.
            if (KotlinUtlis.isUserIsLoggined(sharedPreferences) && !Constants.userId.isNullOrEmpty()) {
                // The IO coroutine is launched from a runnable posted to the main looper. The
                // network call starts only after the main thread reaches that runnable, and this
                // method returns before either happens.
                Handler(Looper.getMainLooper()).post {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The cursor is null until one is saved. sharedPreferences!! throws if it is
                        // null.
                        val cursor = sharedPreferences!!.getString("PREF_KEY_CURSOR", null)
                        chatApiRepo?.syncConversations(cursor, initialSync)
                    }
                }
            } else {
                ChatConstants.isSyncing = false
            }
        }
    }

    fun searchParticipants(searchText: String) {
        chatApiRepo?.searchParticipants(searchText)
    }

    /**
     * A null conversation id is looked up as the empty string. The handler receives this manager
     * so it can continue the send.
     */
    fun sendNormalTextChat(chatText: String, currentConversationId: String?, replyMessageId: String?) {
        // Once the recipient count is known the text is built, stored locally and sent.
        chatStoreRepo?.getParticipantsCountOfConversation(
            currentConversationId ?: "",
            NormalTextChatHandler(chatText, replyMessageId, currentConversationId, this)
        )
    }

    /**
     * Edits go out under a fresh ULID used for both key arguments. The local parent message is
     * updated in a separate IO coroutine, while sendChatNew is called right away on the caller's
     * thread, so the two do not run in a fixed order.
     */
    fun sendEditMessage(
        chatText: String, parentMessageId: String?,
        contentType: String?,
        conversationID: String?,
        createdAt: String?
    ) {
        // normalMessage is true only for plain CONTENT_MESSAGE. An edit to any other content type
        // is built with false, and the same flag goes to updateParentMessageToSending.
        val content =ChatManagerHelper.createEditMessageChatContent(
            chatText, parentMessageId,
            normalMessage = (contentType == ConversationContentTypes.CONTENT_MESSAGE)
        )
        val idempotencyKey = KotlinUtlis.getULID()
        CoroutineScope(Dispatchers.IO).launch {
            chatStoreRepo?.updateParentMessageToSending(
                chatText,
                parentMessageId ?: "", (contentType == ConversationContentTypes.CONTENT_MESSAGE), createdAt
                    ?: ""
            )
        }
        chatApiRepo?.sendChatNew(
            content,
            conversationID ?: "",
            ConversationEventTypes.CONVERSATION_MESSAGE,
            idempotencyKey,
            idempotencyKey
        )
    }

    /**
     * Only a non-empty cursor is saved. A response with a null or empty cursor keeps the previous
     * one, and the next sync resumes from that older position. The key matches the one read in
     * syncConversations.
     */
    private fun storeCursorToSharedPreference(cursor: String?) {
        if (KotlinUtlis.isNotNullOrEmpty(cursor)
            && KotlinUtlis.isNotNullOrEmpty(cursor)
        ) {
            sharedPreferences!!.edit().putString("PREF_KEY_CURSOR", cursor).apply()
        }
    }

    /**
     * Persisted with apply(), so the write is queued and may not be on disk when this returns.
     * sharedPreferences!! throws if preferences were not supplied.
     */
    fun setInitialLoadCompleted(isInitialLoadCompleted: Boolean) {
        sharedPreferences!!.edit().putBoolean("PREF_KEY_INITIAL_LOADING_COMPLETED", isInitialLoadCompleted).apply()
    }

    /**
     * Defaults to false when the flag has never been written; throws if sharedPreferences is null.
     */
    fun isInitialLoadCompleted(): Boolean {
        return sharedPreferences!!.getBoolean("PREF_KEY_INITIAL_LOADING_COMPLETED", false)
    }

    fun updateMyConversations(chatConversation: ChatConversation, initialSync: Boolean = false) {
        chatStoreRepo?.storeChatDataToRoomDb(chatConversation, initialSync)
    }

    /**
     * lastSyncTime is stamped first. Each conversation in the response is then handed to the store
     * in order, and the response's own cursor is saved only after all of them. A null response
     * changes nothing but the timestamp.
     */
    fun syncConversationSuccess(
        chatSyncResponse: ChatSyncResponse?,
        cursor: String?, initialSync: Boolean
    ) {
        lastSyncTime = System.currentTimeMillis()
        if (chatSyncResponse != null) {
            val conversations = chatSyncResponse.conversations
            if (conversations != null) {
                for (conversation in conversations) {
                    updateMyConversations(conversation, initialSync)
                }
            }
            storeCursorToSharedPreference(chatSyncResponse.cursor)
        }
    }


    /**
     * Only the other participant's id goes in the body; onCallback is optional and passed through
     * untouched.
     */
    fun createOneToOneConversation(
        participant: ChatParticipant,
        onCallback: ((Boolean) -> Unit)? = null
    ) {

        val createConversationBody = CreateConversationBody(listOf(participant.id))
        chatApiRepo?.createOneToOneConversation(createConversationBody, onCallback)
    }


    /**
     * The group body carries name, group = true and description, but no members. The selected
     * participants travel beside it to chatApiRepo.
     */
    fun createGroupConversation(
        groupName: String,
        description: String?,
        selectedParticipants: List<ChatParticipant>
    ) {
        val createConversationBody = CreateConversationBody(
            name = groupName,
            group = true,
            description = description
        )
        chatApiRepo?.createGroupConversation(createConversationBody, selectedParticipants)
    }

    fun leaveGroup(conversationId: String) {
        chatApiRepo?.leaveGroup(conversationId)
    }

    /**
     * Removes one participant by wrapping its id in a single-element ParticipantsID.
     */
    fun removeContactFromGroup(selectedContact: ChatParticipant, conversationId: String) {
        chatApiRepo?.removeContactFromGroup(
            conversationId,
            ParticipantsID(participants = listOf(selectedContact.id))
        )
    }

    /**
     * Only the title goes into CreateCallRequest. The conversation, call type, profile and title
     * are passed alongside; handleCallCreateSuccess takes these same values to build the invite.
     */
    fun makeCall(
        currentConversation: ChatConversation,
        callType: String,
        profileConfiguration: ProfileConfiguration,
        title: String
    ) {
        val createCallRequest = CreateCallRequest(title = title)
        chatApiRepo?.makeCall(
            currentConversation,
            callType,
            profileConfiguration,
            title,
            createCallRequest
        )
    }

    fun addMoreParticipantsToGroup(
        chatConversation: ChatConversation,
        participants: List<ChatParticipant>
    ) {
        chatApiRepo?.addMoreParticipantsToGroup(chatConversation, participants)
    }


    /**
     * A null or empty description is sent as null, while name is sent as given. Only when the API
     * returns a non-null Conversation does this method send the change messages, update the stored
     * name and description, and call apiSuccesCallback. A null result triggers none of these.
     */
    fun editGroupDetails(
        chatConversation: ChatConversation,
        name: String? = null,
        description: String? = null,
        apiSuccesCallback: (Conversation?) -> Unit
    ) {
        val updatedDescription = if (KotlinUtlis.isNotNullOrEmpty(description)) {
            description
        } else {
            null
        }
        val groupData = GroupEditData(
            description = updatedDescription,
            name = name
        )
        chatApiRepo?.editGroupDetails(chatConversation.conversation.id, groupData,) { updatedGroupData: Conversation? ->
            updatedGroupData?.let {
                // The change messages are built from the request's groupData, not from the
                // returned conversation, so they reflect what was asked for.
                sendMessageForEditGroupDetails(groupData, chatConversation.conversation.id)
                chatStoreRepo?.updateConversationNameAndDescription(it)
                apiSuccesCallback(it)

            }
        }
    }



    fun sendFiles(chatText: String, fileUri: Uri, currentConversationId: String?, replyMessageId: String?) {
        // Once the recipient count is known the file is copied, stored and uploaded.
        chatStoreRepo?.getParticipantsCountOfConversation(
            currentConversationId ?: "",
            SendFilesCallback(fileUri, this, currentConversationId, replyMessageId, chatText)
        )
    }

    fun clearAllTables() {
        chatStoreRepo?.clearAllTables()
    }


    /**
     * Runs once the thumbnail has been uploaded. The stored JSON metadata is decoded, its
     * thumbnailUrl is swapped for the uploaded uri and re-encoded, and the entity is saved before
     * the old local thumbnail file is deleted. The main file is then uploaded alone, with no
     * thumbnail part, under the same message entity.
     */
    fun thumbnailUploadSuccess(
        thumbnailUploadSuccessResponseData: FileUploadResponseData,
        conversationID: String, messageEntity: MessageEntity, fileBody: MultipartBody.Part
    ) {
        val messageMetadata = Constants.GSON.fromJson(
            messageEntity.fileMetadata,
            FileMetaData::class.java
        )

        val oldThumbnailUrl = messageMetadata.thumbnailUrl
        Log.d("ChatManager", "reSendFailedMessages: $oldThumbnailUrl")
        messageMetadata.thumbnailUrl = thumbnailUploadSuccessResponseData.uri
        messageEntity.fileMetadata = Constants.GSON.toJson(messageMetadata)
        chatStoreRepo?.updateFileMetaData(messageEntity)
        Utilities.deleteFileFromPath(oldThumbnailUrl)
        chatApiRepo?.uploadFile(null, fileBody, conversationID, messageEntity)
    }


    fun fileUploadSuccess(fileUrl: String, conversationID: String, messageEntity: MessageEntity) {
        messageEntity.url = fileUrl
        val content = Content(messageEntity)
        chatStoreRepo?.updateFileDetails(messageEntity)
        val idempotencyKey: String = messageEntity.id
        chatApiRepo?.sendChat(
            content,
            conversationID,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            idempotencyKey,
            idempotencyKey,
            true
        )
    }



    /**
     * createCallResponse.meetings must not be empty, since first() throws on an empty list. The
     * meeting title is the given title for a group, and the caller's own profile name otherwise.
     * One ULID serves as message id, parent key and both idempotency keys. The local copy is
     * stored through updateOutgoingMessage before the invite is sent at HIGH urgency.
     */
    fun handleCallCreateSuccess(
        createCallResponse: CreateCallResponse, chatConversation: ChatConversation,
        callType: String, profileConfiguration: ProfileConfiguration, title: String
    ) {
        val meetingMetaData: MeetingMetaData? = createCallResponse.meetings.first()
        meetingMetaData?.let { metaData ->
            metaData.title =
                if (chatConversation.conversation.group == true) {
                    title
                } else {
                    ChatManagerHelper.getNameFromProfileConfig(profileConfiguration)
                }

            val group = chatConversation.conversation.group
            val content = ChatManagerHelper.createCallInviteChatContent(
                createCallResponse, chatConversation,
                callType, profileConfiguration, group = group ?: false, metaData, title
            )
            val conversationId = chatConversation.conversation.id
            val conversationParentKey: String = KotlinUtlis.getULID()
            val messageEntity =
                ChatManagerHelper.createMessageEntity(
                    conversationParentKey,
                    content,
                    conversationParentKey,
                    conversationId,
                    profileConfiguration,
                    ConversationEventTypes.CONVERSATION_CALL
                )
            chatStoreRepo?.updateOutgoingMessage(messageEntity, conversationId)
            chatApiRepo?.sendChat(
                content,
                conversationId,
                ConversationEventTypes.CONVERSATION_CALL,
                conversationParentKey,
                conversationParentKey,
                needUpdateStatus = true,
                urgency = Urgency.HIGH,
                chatConversation = chatConversation
            )
        }
    }



    /**
     * Accept, reject, timeout and ringing each build their own content, take a fresh ULID and send
     * with noUpdate = true.
     */
    fun callAccepted(
        conversationId: String, meetingId: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?
    ) {
        val content = ChatManagerHelper.createCallAcceptChatContent(
            meetingId,
            profileConfiguration, messageID
        )
        // A new ULID per signal, so each accept, even a repeated one, is sent under its own key.
        val idempotencyKey = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationId,
            ConversationEventTypes.CONVERSATION_CALL,
            idempotencyKey,
            idempotencyKey,
            noUpdate = true
        )
    }


    fun callRejected(
        conversationId: String, meetingId: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?
    ) {
        val content = ChatManagerHelper.createCallRejectChatContent(
            meetingId,
            profileConfiguration, messageID
        )
        val idempotencyKey = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationId,
            ConversationEventTypes.CONVERSATION_CALL,
            idempotencyKey,
            idempotencyKey,
            noUpdate = true
        )
    }

    fun callTimeOut(
        conversationId: String, meetingId: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?
    ) {
        val content = ChatManagerHelper.createCallTimeOutChatContent(
            meetingId,
            profileConfiguration, messageID
        )
        val idempotencyKey = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationId,
            ConversationEventTypes.CONVERSATION_CALL,
            idempotencyKey,
            idempotencyKey,
            noUpdate = true
        )
    }

    fun callRinging(
        conversationId: String, meetingId: String,
        profileConfiguration: ProfileConfiguration,
        messageID: String?
    ) {
        val content = ChatManagerHelper.createCallRingingChatContent(
            meetingId,
            profileConfiguration, messageID
        )
        val idempotencyKey = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationId,
            ConversationEventTypes.CONVERSATION_CALL,
            idempotencyKey,
            idempotencyKey,
            noUpdate = true
        )
    }

    /**
     * Collects into one DELIVERED event the ids of messages that were sent by others, carry
     * CONVERSATION_MESSAGE and have a content type in deliveryNeededContentTypes. Example: a
     * thread holding my text, another user's text and another user's call event yields one id.
     * With no matching id nothing is sent, and a null thread counts as empty.
     */
    fun sendDeliveryStatus(chatConversation: ChatConversation) {
        val messages = chatConversation.thread?.messages ?: ArrayList()
        val convrsationId = chatConversation.conversation.id
        val filteredMessages = messages
            .filterNot { it.senderID == Constants.userId }


        // Apply the event type and content type filter
        val contentTypesForDelivery =
            filteredMessages.filter { message ->
                message.eventType == ConversationEventTypes.CONVERSATION_MESSAGE &&
                        ChatManagerHelper.deliveryNeededContentTypes()
                            .any { it == message.content.contentType }
            }


        val messageList = contentTypesForDelivery.map {
            it.id
        } as ArrayList<String>
        if (KotlinUtlis.isNotNullOrEmpty(messageList)) {
            val content = Content(
                ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
                eventList = messageList
            )
            val idempotencyKey: String = KotlinUtlis.getULID()
            VCLogger.print("ChatManager","sendDeliveryStatus: contentType $messageList")
            // Unlike most sends, the two key arguments here are two different ULIDs, and the send
            // is flagged as a delivery receipt (needUpdateStatus = false, delivered = true).
            chatApiRepo?.sendChat(
                content, convrsationId,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                idempotencyKey, KotlinUtlis.getULID(),
                needUpdateStatus = false, delivered = true
            )
        }
    }

    /**
     * Splits messages from others into two groups. Call events go to updateCallSeenDeliveryStatus,
     * which is called even when that list is empty. CONVERSATION_MESSAGE items with
     * delivery-tracked content types are acknowledged in one SEEN event under two fresh ULIDs. Own
     * messages are left out of both groups.
     */
    fun sendMessageSeenStatus(newMessages: List<Message>, conversationId: String) {
        val nonSelfMessages = newMessages
            .filterNot { it.senderID == Constants.userId }
        val filteredMessages = nonSelfMessages
            .filter { it.eventType == ConversationEventTypes.CONVERSATION_MESSAGE }
            .filter { message ->
                ChatManagerHelper.deliveryNeededContentTypes().any {
                    it == message.content.contentType
                }
            }

        if (KotlinUtlis.isNotNullOrEmpty(filteredMessages)) {
            nonSelfMessages.subtract(filteredMessages).toList()
        }

        val listOfNewCallMessages = nonSelfMessages.filter { it.eventType == ConversationEventTypes.CONVERSATION_CALL }
        chatStoreRepo?.updateCallSeenDeliveryStatus(listOfNewCallMessages)
        val messageList = filteredMessages.map {
            it.id
        } as ArrayList<String>
        if (KotlinUtlis.isNotNullOrEmpty(messageList)) {
            val content = Content(
                ConversationContentTypes.CONTENT_MESSAGE_SEEN,
                eventList = messageList
            )
            val idempotencyKey: String = KotlinUtlis.getULID()
            VCLogger.print("ChatManager","sendMessageSeenStatus: contentType $filteredMessages")
            chatApiRepo?.sendChat(
                content, conversationId,
                ConversationEventTypes.CONVERSATION_MESSAGE,
                idempotencyKey, KotlinUtlis.getULID(),
                needUpdateStatus = false,
                seen = true
            )
        }
        if (KotlinUtlis.isNotNullOrEmpty(nonSelfMessages)) {
            // The store update receives the full newMessages list, own messages included. It runs
            // whenever at least one message came from someone else, even if no SEEN event was
            // sent.
            chatStoreRepo?.updateSeenDeliveryStatusForNonUpdatedNeededMessages(newMessages, conversationId)
        }
    }

    /**
     * The store does the check and nothing comes back here; isFileIsDownloaded is the variant that
     * reports the answer.
     */
    fun checkIfFileIsExistOrNot(
        message: MessageWithFiles
    ) {
        chatStoreRepo?.checkIfFileIsExist(message)
    }

    fun storeFilePathFromDownload(
        outputFilePath: String,
        message: MessageWithFiles
    ) {
        chatStoreRepo?.storeFilePath(outputFilePath, message)

    }



    /**
     * The answer arrives through the store's callback; if chatStoreRepo is null, isFileExist is
     * never called.
     */
    fun isFileIsDownloaded(
        message: MessageWithFiles,
        isFileExist : (Boolean) -> Unit
    ) {
        chatStoreRepo?.checkIfFileIsExist(message) { status ->
            isFileExist(status)
        }
    }


    /**
     * For every Flow getter in this class, a null chatStoreRepo yields emptyFlow(). That flow
     * completes without emitting, so a collector gets no value at all rather than an empty list.
     */
    fun getMessagesForActiveConversation(
        currentConversationId: String?
    ): Flow<List<MessageEntity>> {
        return chatStoreRepo?.getMessagesForActiveConversation(currentConversationId)
            ?: emptyFlow()
    }

    fun getMessagesWithFilesForActiveConversation(currentConversationId: String?): Flow<List<MessageWithFiles>> {
        return chatStoreRepo?.getMessagesWithFilesForActiveConversation(currentConversationId)
            ?: emptyFlow()
    }

    fun getActiveConversationWithDetailsFlow(currentConversationId: String?): Flow<ConversationWithDetailsEntity> {
        return chatStoreRepo?.getActiveConversationWithDetailsFlow(currentConversationId)
            ?: emptyFlow()
    }

    /**
     * Unlike the Flow variant above, this returns one value directly, and null when the repository
     * is null.
     */
    fun getActiveConversationWithDetails(currentConversationId: String?):ConversationWithDetailsEntity? {
        return chatStoreRepo?.getActiveConversationWithDetails(currentConversationId)
    }

    fun getUserWithDetails(userId: String?): Flow<UserEntity?> {
        return chatStoreRepo?.getUserWithDetails(userId)
            ?: emptyFlow()
    }

    fun activeConversationMessageUniqueUsersLiveData(currentConversationId: String?): Flow<List<String>> {

        return chatStoreRepo?.activeConversationMessageUniqueUsersLiveData(currentConversationId)
            ?: emptyFlow()
    }



    fun getCallDetailsList(groupId: String?): Flow<List<CallWithConversation>> {
        return chatStoreRepo?.getCallDetailsList(groupId)
            ?: emptyFlow()
    }

    fun getParticipantsForActiveConversation(currentConversationId: String?): Flow<List<ParticipantsWithDetailsEntity>> {
        return chatStoreRepo?.getParticipantsForActiveConversation(currentConversationId)
            ?: emptyFlow()
    }

    fun activeParticipantsForActiveConversationLiveData(currentConversationId: String?): Flow<List<ParticipantsWithDetailsEntity>> {
        return chatStoreRepo?.activeParticipantsForActiveConversationLiveData(currentConversationId)
            ?: emptyFlow()
    }

    fun getCallMessagesForActiveConversation(
        currentConversationId: String?, parentId: String
    ):Flow<List<MessageEntity>> {
        return chatStoreRepo?.getCallMessagesForActiveConversation(currentConversationId, parentId)
            ?: emptyFlow()
    }



    fun getAllConversationsFlow(): Flow<List<ConversationEntity>> {
        return chatStoreRepo?.getAllConversationsFlow()
            ?: emptyFlow()
    }

    fun getAllConversationsWithDetails(): Flow<List<ConversationWithDetailsEntity>> {
        return chatStoreRepo?.getAllConversationsWithDetails()
            ?: emptyFlow()
    }

    fun getAllCallConversationsFlow(): Flow<List<CallWithConversation>> {
        return chatStoreRepo?.getAllCallConversationsFlow() ?: emptyFlow()
    }

    fun getConversationName(conversationId: String, group:Boolean): Flow<String> {
        return chatStoreRepo?.getConversationNameFlow(conversationId, group)
            ?: emptyFlow()
    }


    /**
     * Callback getters such as this one answer only through the store. With a null chatStoreRepo
     * the callback is never invoked, so callers cannot rely on it arriving.
     */
    fun getLastCallInvitationOfConversationForCall(
        currentConversationId: String,
        lastCall: (MessageEntity?) -> Unit
    ) {
        chatStoreRepo?.getLastCallInvitationOfConversationForCall(currentConversationId) {
            lastCall(it)
        }
    }


    fun getLastMessageOfCurrentConversation(
        currentConversationId: String,
        lastMessage: (MessageEntity?) -> Unit
    ) {

        chatStoreRepo?.lastMessageOfCurrentConversation(currentConversationId) {
            lastMessage(it)
        }
    }

    /**
     * A null count from the store is reported as 0, here and in getUnreadCallMessageCount.
     */
    fun getUnReadMessageCountOfCurrentConversation(
        currentConversationId: String,
        unReadMessageCount:(Int)->Unit
    ) {
        chatStoreRepo?.getUnReadMessageCountOfCurrentConversation(currentConversationId) {
            unReadMessageCount(it ?: 0)
        }
    }

    fun getUnreadCallMessageCount(
        currentConversationId: String,
        unReadCallMessageCount: (Int) -> Unit
    ) {
        chatStoreRepo?.getUnreadCallMessageCount(currentConversationId) {
            unReadCallMessageCount(it ?: 0)
        }
    }

    /**
     * This overload returns a Flow of the total. The next one takes a user id and answers through
     * a callback, passing the store's value on without a null check.
     */
    fun getAllUnreadMessageCount(): Flow<Int> {
        return chatStoreRepo?.getAllUnreadMessageCount() ?: emptyFlow()
    }

    fun getAllUnreadMessageCount(userId: String, getcount: (Int) -> Unit) {
        chatStoreRepo?.getAllUnreadMessageCount(userId) {
            getcount(it)
        }
    }


    fun getUserById(userId: String, user: (UserEntity?) -> Unit) {
        chatStoreRepo?.getUserById(userId) {
            user(it)
        }
    }

    /**
     * Typing is sent as ephemeral with two different ULIDs, and this method stores nothing
     * locally.
     */
    fun sendTypingStatus(conversationId: String) {
        val content = Content(ConversationContentTypes.CONTENT_MESSAGE_TYPING)
        val idempotencyKey = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationId,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            idempotencyKey, KotlinUtlis.getULID(),
            ephemeral = true
        )
    }

    /**
     * Launches the server-side clear on IO and forwards its Boolean result to callback; clearChat
     * uses that result to decide whether to clear locally.
     */
    fun callDeleteChatApiForClearChat(
        currentConversationId: String, callback: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            chatApiRepo?.clearConversationSelf(currentConversationId) {
                callback(it)
            }
        }
    }

    /**
     * Delete-for-me events go to the user's self conversation, whose id is Constants.userId. If
     * that conversation is not stored, it is created first, and the event is sent only when
     * creation reports true; a false result sends nothing. The selected ids are collected into a
     * new list before the coroutine starts.
     */
    fun deleteChatsForMe(currentConversationId: String, selectedMessages: List<MessageWithFiles>?) {
        val listOfSelectedMessages = ArrayList(selectedMessages?.map { it.messageEntity.id } ?: emptyList())
        CoroutineScope(Dispatchers.IO).launch {
            if (!chatStoreRepo!!.checkConversationIsExist(Constants.userId ?: "")) {
                chatApiRepo?.createSelfConversation(createConversationBody = CreateConversationBody(
                    listOf(Constants.userId)
                )) {
                    if (it) {
                        messageForDeleteChat(
                            currentConversationId, ConversationEventTypes.CONVERSATION_MESSAGE,
                            ConversationContentTypes.CONTENT_MESSAGE_DELETE_ME, listOfSelectedMessages
                        )
                    }
                }
            } else {
                messageForDeleteChat(
                    currentConversationId, ConversationEventTypes.CONVERSATION_MESSAGE,
                    ConversationContentTypes.CONTENT_MESSAGE_DELETE_ME, listOfSelectedMessages
                )
            }
        }
    }

    /**
     * Delete-for-everyone goes straight into the conversation itself, so no self conversation is
     * needed; deleteForMe = false selects that target in messageForDeleteChat.
     */
    fun deleteForEveryone(currentConversationId: String, selectedMessages: List<MessageWithFiles>?) {
        val listOfSelectedMessages = ArrayList(selectedMessages?.map { it.messageEntity.id } ?: emptyList())
        CoroutineScope(Dispatchers.IO).launch {
            messageForDeleteChat(
                currentConversationId, ConversationEventTypes.CONVERSATION_MESSAGE,
                ConversationContentTypes.CONTENT_MESSAGE_DELETE_ALL, listOfSelectedMessages,
                deleteForMe = false
            )
        }
    }

    /**
     * The content always names currentConversationId and the message ids. The send target is the
     * self conversation when deleteForMe is true, and currentConversationId otherwise. Example:
     * deleting two messages for me in conversation C sends an event naming C and both ids into the
     * conversation whose id is the user's id. It is sent with noUpdate = true and one ULID for
     * both keys.
     */
    private fun messageForDeleteChat(
        currentConversationId: String,
        type: String,
        contentType: String? = null,
        eventList: ArrayList<String>? = null,
        deleteForMe:Boolean = true,
        sendDeliveryMessage:Boolean = false
    ) {
        val idempotencyKey = KotlinUtlis.getULID()
        val conversationIdToBeSend =if (deleteForMe) Constants.userId ?: "" else currentConversationId
        val content = ChatManagerHelper.createClearChatContent(currentConversationId,contentType,eventList)
        chatApiRepo?.sendChat(
            content, conversationIdToBeSend,
            type,
            idempotencyKey, idempotencyKey, noUpdate = true
        )
        if (sendDeliveryMessage) {
            sendDeliveryMessageAfterClearChat(currentConversationId)
        }
    }


    /**
     * Sends DELIVERED content with an empty event list under two fresh ULIDs, with seen = true.
     * clearChat calls this after the local clear.
     */
    private fun sendDeliveryMessageAfterClearChat(conversationID: String){
        val contentType = ConversationContentTypes.CONTENT_MESSAGE_DELIVERED
        val content = Content(contentType, eventList = ArrayList())
        val idempotencyKey: String = KotlinUtlis.getULID()
        chatApiRepo?.sendChat(
            content, conversationID,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            idempotencyKey, KotlinUtlis.getULID(),
            needUpdateStatus = false, seen = true
        )
    }

    fun sendForwardChat(
        filterdSelectedConversations: List<String>,
        selectedMessages: List<MessageWithFiles?>?
    ) {
        // Every forwarded copy is stored as SENDING. With exactly one target, chatEvents is also
        // told of that conversation (forwardToSingleConversation) after each copy is stored.
        val isSingleConversation = filterdSelectedConversations.size == 1
        // Conversations are handled one after another inside a single IO coroutine; each iteration
        // only starts a participant-count lookup for its target.
        CoroutineScope(Dispatchers.IO).launch {
            filterdSelectedConversations.forEach { conversationId ->
                sendForwardChatForSingleConversation(
                    conversationId,
                    selectedMessages,
                    isSingleConversation
                )
            }
        }
    }

    /**
     * Null entries in the selection are dropped, and a null conversation id becomes the empty
     * string, before the handler gets them.
     */
    fun sendForwardChatForSingleConversation(
        conversationId: String?,
        selectedMessages: List<MessageWithFiles?>?, singleForword:Boolean = false
    ) {
        // Once the recipient count is known each selected message is rewritten and sent.
        chatStoreRepo?.getParticipantsCountOfConversation(
            conversationId ?: "",
            ForwardMessagesHandler(selectedMessages?.filterNotNull(), this, conversationId ?: "", singleForword)
        )
    }


    /**
     * This overload and getUsersDetails fetch users through the API; getUserDetails(userId)
     * further down reads the local store instead.
     */
    fun getUserDetails(senderID: String, conversationID: String?) {
        chatApiRepo?.getUserDetails(UsersID(listOf(senderID)), conversationID)
    }

    fun getUsersDetails(senderIDs: List<String>, conversationID: String?) {
        chatApiRepo?.getUserDetails(UsersID(senderIDs), conversationID)
    }

    fun getAllUsers(): Flow<List<UserEntity>> {
        return chatStoreRepo?.getAllUsers() ?: emptyFlow()
    }


    fun getAllUserIDs(): Flow<List<String>> {
        return chatStoreRepo?.getAllUserIDs() ?: emptyFlow()
    }


    fun getPinnedStatus(conversationId: String): Flow<String> {
        return chatStoreRepo?.getPinnedStatusFlow(conversationId) ?: emptyFlow()
    }


    fun getFavouriteStatus(conversationId: String): Flow<String> {
        return chatStoreRepo?.getFavouriteStatusFlow(conversationId) ?: emptyFlow()
    }


    fun getUserDetails(userId: String): Flow<UserEntity?> {

        return chatStoreRepo?.getUserDetails(userId) ?: emptyFlow()
    }

    /**
     * Paged form of the media query. getAllMediaWithoutPaging takes the same arguments and returns
     * plain lists.
     */
    fun getAllMedia(
        conversationId: String, conversationEventType: String,
        conversationContentType: List<String>
    ): Flow<PagingData<MessageWithFiles>> {
        return chatStoreRepo?.getAllMedia(
            conversationId, conversationEventType, conversationContentType
        )
            ?: emptyFlow()
    }

    fun getAllMediaWithoutPaging(
        conversationId: String,
        conversationEventType: String,
        conversationContentType: List<String>
    ): Flow<List<MessageWithFiles>> {
        return chatStoreRepo?.getAllMediasWithoutPaging(
            conversationId, conversationEventType, conversationContentType
        ) ?: emptyFlow()
    }





    /**
     * The synchronous list getters in this class return an empty list when the store repository is
     * null.
     */
    fun getPinnedConversations(): List<ConversationEntity> {
        return chatStoreRepo?.getPinnedConversations() ?: emptyList()
    }

    fun sendUserConfig(chatConfig: ChatConfig, callback: (Result<ChatConfig>) -> Unit) {
        chatApiRepo?.sendUserConfig(chatConfig, callback)
    }

    /**
     * Same self-conversation pattern as deleteChatsForMe: the self conversation is created when
     * missing, and the config-updated marker is sent only if creation succeeds.
     */
    fun sendSelfMessageForUserConfigUpdated() {
        CoroutineScope(Dispatchers.IO).launch {
            if (!chatStoreRepo!!.checkConversationIsExist(Constants.userId ?: "")) {
                chatApiRepo?.createSelfConversation(createConversationBody = CreateConversationBody(
                    listOf(Constants.userId)
                )) {
                    if (it) {
                        messageForConfigurationUpdated()
                    }
                }
            } else {
                messageForConfigurationUpdated()
            }
        }
    }

    /**
     * The marker is an empty Content sent as CONVERSATION_CONFIG into the self conversation under
     * a fresh ULID.
     */
    fun messageForConfigurationUpdated(){
        val idempotencyKey = KotlinUtlis.getULID()
        val content = Content()
        chatApiRepo?.sendChatNew(
            content,
            Constants.userId ?: "",
            ConversationEventTypes.CONVERSATION_CONFIG,
            idempotencyKey,
            idempotencyKey
        )
    }

    /**
     * Applies a server configuration to the store in two passes. First, each entry whose id and
     * modifiedAt are both non-empty is written. Then every conversation whose id is absent from
     * that list is reset. Example: pinned holds A with a time and B with an empty modifiedAt. A is
     * written, B is skipped, and every conversation other than A and B is reset, so B keeps
     * whatever it had. A null list resets using an empty id list.
     */
    fun handleUSerConfigResponse(chatConfig: ChatConfig) {
        if (KotlinUtlis.isNotNullOrEmpty(chatConfig.config.pinned)) {
            chatConfig.config.pinned.forEach {
                if (KotlinUtlis.isNotNullOrEmpty(it.id) && KotlinUtlis.isNotNullOrEmpty(it.modifiedAt)) {
                    chatStoreRepo?.updatePinnedConversation(it.id, it.modifiedAt)
                }
            }
        }
        if (KotlinUtlis.isNotNullOrEmpty(chatConfig.config.favourites)) {
            chatConfig.config.favourites.forEach {
                if (KotlinUtlis.isNotNullOrEmpty(it.id) && KotlinUtlis.isNotNullOrEmpty(it.modifiedAt)) {
                    chatStoreRepo?.updateFavouritedConversation(it.id, it.modifiedAt)
                }
            }
        }
        if (KotlinUtlis.isNotNullOrEmpty(chatConfig.config.blocked)) {
            chatConfig.config.blocked.forEach {
                if (KotlinUtlis.isNotNullOrEmpty(it.id) && KotlinUtlis.isNotNullOrEmpty(it.modifiedAt)) {
                    chatStoreRepo?.updateBlockedConversation(it.id, it.modifiedAt)
                }
            }
        }
        if (KotlinUtlis.isNotNullOrEmpty(chatConfig.config.notificationMuted)) {
            chatConfig.config.notificationMuted.forEach {
                if (KotlinUtlis.isNotNullOrEmpty(it.id) && KotlinUtlis.isNotNullOrEmpty(it.modifiedAt)) {
                    chatStoreRepo?.updateMutedNotification(it)
                }
            }
        }
        // autoAnswerFavourite is stored only when present, so a response without it leaves the
        // earlier stored choice.
        if (KotlinUtlis.isNotNull(chatConfig.config.autoAnswerFavourite)) {
            sharedPreferences?.edit()?.putBoolean(
                "autoAnswerFavourite",
                chatConfig.config.autoAnswerFavourite ?: false
            )?.apply()
        }
        chatStoreRepo?.resetPinnedAtForOtherConversations(
            chatConfig.config.pinned?.map { it.id } ?: emptyList()
        )
        chatStoreRepo?.resetFavouritedAtForOtherConversations(
            chatConfig.config.favourites?.map { it.id } ?: emptyList()
        )
        chatStoreRepo?.resetBlockedAtForOtherConversations(
            chatConfig.config.blocked?.map { it.id } ?: emptyList()
        )
        chatStoreRepo?.resetMutedNotificationsForOtherConversations(
            chatConfig.config.notificationMuted?.map { it.id } ?: emptyList()
        )
    }


    /**
     * Reads the flag stored by handleUSerConfigResponse; false when unset or when preferences are
     * null.
     */
    fun getAutoAnswerFavouriteStatus(): Boolean {
        return sharedPreferences?.getBoolean(
            "autoAnswerFavourite",
            false
        ) ?: false
    }

    fun getFavouritedConversations(): List<ConversationEntity> {
        return chatStoreRepo?.getFavouritedConversations() ?: emptyList()

    }

    /**
     * The local logo file at the entity's url is deleted before the url is replaced with the
     * uploaded uri. The updated entity is then saved and sent as CONVERSATION_LOGO, with its id
     * for both keys.
     */
    fun handleGroupLogoUploadSuccess(
        body: FileUploadResponseData,
        conversationID: String,
        messageEntity: MessageEntity
    ) {
        File(messageEntity.url).delete()
        messageEntity.url = body.uri
        val content = Content(messageEntity)
        chatStoreRepo?.updateFileDetails(messageEntity)
        chatApiRepo?.sendChatNew(
            content,
            conversationID,
            ConversationEventTypes.CONVERSATION_LOGO,
            messageEntity.id,
            messageEntity.id
        )
    }

    fun getGroupLogoFlow(conversationId: String): Flow<String> {
        return chatStoreRepo?.getGroupLogoFlow(conversationId)?: emptyFlow()
    }

    fun getBlockedConversations(): List<ConversationEntity> {
        return chatStoreRepo?.getBlockedConversations() ?: emptyList()
    }

    fun getBlockedStatus(conversationId: String): Flow<String> {
        return chatStoreRepo?.getBlockedStatusFlow(conversationId) ?: emptyFlow()
    }

    fun getNotificationMutedConversations(): List<ConversationEntity> {
        return chatStoreRepo?.getNotificationMutedConversations() ?: emptyList()
    }

    /**
     * Null emissions from the store become empty lists, so collectors see an empty list rather
     * than null.
     */
    fun getParticipantsWithConversation(currentConversationId: String?): Flow<List<ParticipantsWithConversation>> {
        val participantsWithConversationFlow =
            chatStoreRepo?.getParticipantsWithConversation(currentConversationId)
        return participantsWithConversationFlow?.map { it ?: emptyList() }
            ?: emptyFlow()
    }

    /**
     * A non-empty name and a non-empty description each produce their own message with a fresh
     * ULID, stored locally with status SEND before being sent. Example: renaming only, with an
     * empty description, stores and sends one CONVERSATION_NAME message. Editing both sends two
     * messages, name first.
     */
    fun sendMessageForEditGroupDetails(groupEditData: GroupEditData, conversationId: String) {
        var content: Content
        var idempotencyKey: String
        var messageEntity: MessageEntity
        val isValidGroupName = KotlinUtlis.isNotNullOrEmpty(groupEditData.name)
        val isValidDescription = KotlinUtlis.isNotNullOrEmpty(groupEditData.description)
        if (isValidGroupName) {
            content = ChatManagerHelper.createUpdateGroupNameChatContent(groupEditData.name ?: "")
            idempotencyKey = KotlinUtlis.getULID()
            messageEntity = ChatManagerHelper.createTextMessageEntity(
                idempotencyKey, content,
                idempotencyKey, conversationId,
                ConversationEventTypes.CONVERSATION_NAME,
                MessageSentStatus.SEND
            )
            chatStoreRepo?.storeMessage(messageEntity)
            chatApiRepo?.sendChatNew(
                content,
                conversationId,
                ConversationEventTypes.CONVERSATION_NAME,
                idempotencyKey,
                idempotencyKey
            )
        }
        if (isValidDescription) {
            content = ChatManagerHelper.createUpdateGroupDescriptionChatContent(groupEditData.description ?: "")
            idempotencyKey = KotlinUtlis.getULID()
            messageEntity = ChatManagerHelper.createTextMessageEntity(
                idempotencyKey, content,
                idempotencyKey, conversationId,
                ConversationEventTypes.CONVERSATION_DESCRIPTION,
                MessageSentStatus.SEND
            )
            chatStoreRepo?.storeMessage(messageEntity)
            chatApiRepo?.sendChatNew(
                content,
                conversationId,
                ConversationEventTypes.CONVERSATION_DESCRIPTION,
                idempotencyKey,
                idempotencyKey
            )
        }
    }


    /**
     * The membership message is sent only after the API confirms the change; null ids are passed
     * to the API as empty strings.
     */
    fun makeGroupAdmin(conversationID: String?, participantID: String?) {
        chatApiRepo?.makeGroupAdmin(
            conversationID ?: "",
            participantID ?: ""
        ) { isAdminMade ->
            if (isAdminMade)
                messageForHandlingAdminPrevilege(conversationID, participantID, ConversationMembershipTypes.MEMBERSHIP_ADMIN)
        }
    }

    /**
     * Mirrors makeGroupAdmin with MEMBERSHIP_REVOKE_ADMIN; nothing is sent unless the API reports
     * the dismissal succeeded.
     */
    fun dismissAsAdmin(conversationID: String?, participantID: String?) {
        chatApiRepo?.dismissAsAdmin(
            conversationID ?: "",
            participantID ?: ""
        ) { isAdminDismissed ->
            if (isAdminDismissed)
                messageForHandlingAdminPrevilege(conversationID, participantID, ConversationMembershipTypes.MEMBERSHIP_REVOKE_ADMIN)

        }
    }

    /**
     * The content records the affected participant, the acting user from Constants.userId and the
     * membership type. It goes out as CONVERSATION_MEMBER with one ULID for both keys.
     */
    private fun messageForHandlingAdminPrevilege(conversationID: String?, participantID: String?, membershipType: String) {
        val conversationIdOrEmpty = conversationID ?: ""
        val idempotencyKey = KotlinUtlis.getULID()
        val content = ChatManagerHelper.createGropAdminChatContent(participantID, Constants.userId, membershipType)
        chatApiRepo?.sendChatNew(
            content,
            conversationIdOrEmpty,
            ConversationEventTypes.CONVERSATION_MEMBER,
            idempotencyKey,
            idempotencyKey
        )

    }

    /**
     * The store is checked using the participant's id. When no match is found, a one-to-one
     * conversation is created, and callback gets true only if a non-null result comes back. When a
     * match is found, callback(true) runs on the IO coroutine.
     */
    fun ensureConversationExistsOrCreate(
        participantId: String,
        callback: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!chatStoreRepo!!.checkConversationIsExist(participantId)) {
                chatApiRepo?.createOneToOneConversation(
                    createConversationBody = CreateConversationBody(
                        listOf(participantId)
                    )
                ) { conversationCreated ->
                    callback(conversationCreated != null)
                }
            } else {
                callback(true)
            }
        }
    }

    /**
     * Every non-null action is applied to the stored pin, favourite, block and mute lists, and the
     * whole configuration is sent; a null action leaves its list as stored.
     */
    fun updateChatConfiguration(
        pinAction: Boolean? = null,
        favouriteAction: Boolean? = null,
        blockAction: Boolean? = null,
        notificationAction: Boolean? = null,
        autoAnswerFavourite: Boolean? = null,
        conversationId: String = "",
        messageMutedTill: String = "",
        callMutedTill: String = "",
        resultCallBack: (Result<ChatConfig?>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The current lists are read from the store, the actions applied to them and the
            // whole configuration sent.
            UpdateChatConfiguration(
                this@ChatManager, pinAction, favouriteAction, blockAction, notificationAction,
                autoAnswerFavourite, resultCallBack, conversationId, messageMutedTill, callMutedTill
            )()
        }
    }

    /**
     * Every timed interval, ALWAYS included, is turned by getCurrentTimeInISOFormat into one ISO
     * time used for both message and call muting, so the two share an end time. NEVER sends
     * notificationAction = false, with both times left at their defaults.
     */
    fun muteNotification(
        timeInterval: TimeInterval,
        conversationId: String,
        resultCallBack: (Result<ChatConfig?>) -> Unit
    ) {
        when (timeInterval) {
            TimeInterval.ALWAYS -> {
                val currentTime = KotlinUtlis.getCurrentTimeInISOFormat(timeInterval)
                updateChatConfiguration(
                    notificationAction = true,
                    conversationId = conversationId,
                    messageMutedTill = currentTime,
                    callMutedTill = currentTime,
                    resultCallBack = resultCallBack
                )
            }

            TimeInterval.ONE_WEEK -> {
                val currentTime =
                    KotlinUtlis.getCurrentTimeInISOFormat(timeInterval)
                updateChatConfiguration(
                    notificationAction = true,
                    conversationId = conversationId,
                    messageMutedTill = currentTime,
                    callMutedTill = currentTime,
                    resultCallBack = resultCallBack
                )
            }

            TimeInterval.ONE_DAY -> {
                val currentTime =
                    KotlinUtlis.getCurrentTimeInISOFormat(timeInterval)
                updateChatConfiguration(
                    notificationAction = true,
                    conversationId = conversationId,
                    messageMutedTill = currentTime,
                    callMutedTill = currentTime,
                    resultCallBack = resultCallBack
                )
            }

            TimeInterval.EIGHT_HOURS -> {
                val currentTime =
                    KotlinUtlis.getCurrentTimeInISOFormat(timeInterval)
                updateChatConfiguration(
                    notificationAction = true,
                    conversationId = conversationId,
                    messageMutedTill = currentTime,
                    callMutedTill = currentTime,
                    resultCallBack = resultCallBack
                )
            }

            TimeInterval.ONE_HOUR -> {
                val currentTime =
                    KotlinUtlis.getCurrentTimeInISOFormat(timeInterval)
                updateChatConfiguration(
                    notificationAction = true,
                    conversationId = conversationId,
                    messageMutedTill = currentTime,
                    callMutedTill = currentTime,
                    resultCallBack = resultCallBack
                )
            }
            TimeInterval.NEVER -> {
                updateChatConfiguration(
                    notificationAction = false,
                    conversationId = conversationId,
                    resultCallBack = resultCallBack
                )
            }
        }
    }

    /**
     * Changes only message muting. The stored call mute time is sent back unchanged. The message
     * time becomes the ALWAYS time, or an empty string when unmute is true. notificationAction
     * stays true in both cases.
     */
    fun muteMessageNotification(
        conversationWithDetailsItem: ConversationWithDetailsEntity?,
        unmute: Boolean,
        resultCallBack: (Result<ChatConfig?>) -> Unit
    ) {
        val conversationId =
            conversationWithDetailsItem?.conversationEntity?.id ?: ""
        val callNotificationMutedTill =
            conversationWithDetailsItem?.conversationEntity?.callNotificationMutedTill ?: ""
        val timeInterval = KotlinUtlis.getCurrentTimeInISOFormat(TimeInterval.ALWAYS)
        val muteNotificationTill = if (unmute) "" else timeInterval

        updateChatConfiguration(
            notificationAction = true,
            conversationId = conversationId,
            messageMutedTill = muteNotificationTill,
            callMutedTill = callNotificationMutedTill,
            resultCallBack = resultCallBack
        )
    }

    /**
     * Mirror of muteMessageNotification: the stored message mute time is kept, and only the call
     * time changes.
     */
    fun muteCallNotification(
        conversationWithDetailsItem: ConversationWithDetailsEntity?,
        unmute:Boolean,
        resultCallBack: (Result<ChatConfig?>) -> Unit
    ) {
        updateChatConfiguration(
            notificationAction = true,
            conversationId = conversationWithDetailsItem?.conversationEntity?.id ?: "",
            messageMutedTill = conversationWithDetailsItem?.conversationEntity?.messageNotificationMutedTill ?: "",
            callMutedTill = if (unmute) "" else KotlinUtlis.getCurrentTimeInISOFormat(TimeInterval.ALWAYS),
            resultCallBack = resultCallBack
        )
    }

    /**
     * Holds the running mute checker so that a restart can cancel it first.
     */
    private var notificationCheckJob: Job? = null
    /**
     * Each call replaces any earlier loop, so at most one checker started here runs at a time. The
     * loop checks immediately, then every 5 s until the job is cancelled.
     */
    fun startPeriodicNotificationMuteCheck() {
        // Cancel any existing job
        notificationCheckJob?.cancel()
        notificationCheckJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                checkNotificationMuteTime()
                delay(5000) // Check every 5 seconds
            }
        }
    }

    /**
     * A conversation counts as expired, for messages or for calls, when the stored time is
     * strictly before now. A time 3 s in the past expires, a time equal to now does not, and a
     * null time never does. Non-null times are read with Instant.parse, which accepts ISO-8601
     * instants and throws on other text. One conversation can appear in both lists.
     */
    private fun checkNotificationMuteTime() {
        val currentTime = Instant.now()
        val mutedNotifications = getNotificationMutedConversations()
        
        // Filter expired notifications
        val expiredMessageNotifications = mutedNotifications.filter { 
            it.messageNotificationMutedTill?.let { mutedTill ->
                currentTime.isAfter(Instant.parse(mutedTill))
            } == true
        }
        
        val expiredCallNotifications = mutedNotifications.filter {
            it.callNotificationMutedTill?.let { mutedTill ->
                currentTime.isAfter(Instant.parse(mutedTill))
            } == true
        }
        
        if (expiredMessageNotifications.isNotEmpty() || expiredCallNotifications.isNotEmpty()) {
            handleExpiredNotifications(expiredMessageNotifications, expiredCallNotifications)
        }
    }

    /**
     * Message and call expiries are unmuted separately, each with its own ChatMuteTypes value, and
     * only when its list is non-empty.
     */
    private fun handleExpiredNotifications(expiredMessageNotifications: List<ConversationEntity>, expiredCallNotifications: List<ConversationEntity>) {
        val idsOfExpiredMessageNotification = expiredMessageNotifications.map { conversationEntity ->
            conversationEntity.id
        }
        val idsOfExpiredCallNotification = expiredCallNotifications.map { conversationEntity ->
            conversationEntity.id
        }
        if (KotlinUtlis.isNotNullOrEmpty(expiredMessageNotifications)) {
            unmuteNotificationsLocally(idsOfExpiredMessageNotification, ChatMuteTypes.MESSAGE)
        }
        if (KotlinUtlis.isNotNullOrEmpty(expiredCallNotifications)) {
            unmuteNotificationsLocally(idsOfExpiredCallNotification,ChatMuteTypes.CALL)
        }
    }

    /**
     * Null ids become empty strings. Each call starts its own IO coroutine for unmuteInChatStore,
     * which receives this manager.
     */
    fun unmuteNotificationsLocally(idsOfExpiredNotification: List<String?>, type: ChatMuteTypes) {
        CoroutineScope(Dispatchers.IO).launch {
            unmuteInChatStore(type, this@ChatManager, idsOfExpiredNotification.map { it ?: "" })
        }
    }

    /**
     * Local data changes only after the server confirms the clear. The local messages are then
     * cleared, pin and favourite are reset when either is set, and an empty delivered receipt is
     * sent. A failed server clear leaves everything local untouched.
     */
    fun clearChat(conversationId: String) {
        callDeleteChatApiForClearChat(conversationId) { success ->
            if (success) {
                CoroutineScope(Dispatchers.IO).launch {
                    chatStoreRepo?.clearChat(conversationId)
                    resetPinnedAndFavouriteIfAvailable(conversationId)
                    sendDeliveryMessageAfterClearChat(conversationId)
                }
            }
        }
    }

    /**
     * callback is called only with true, and only when both the server clear and the local delete
     * succeed; on any failure it is never called.
     */
    fun deleteChat(conversationId: String, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            chatApiRepo?.clearConversationSelf(conversationId) { isChatDeleted ->
                if (isChatDeleted) {
                    chatStoreRepo?.deleteChats(conversationId) { isDeleted->
                        if (isDeleted) {
                            callback(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the first value of each status Flow; a null or empty value counts as not set. When
     * either is set, pin and favourite are both turned off in one update, and the result is only
     * logged.
     */
    private fun resetPinnedAndFavouriteIfAvailable(conversationId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val isPinned = KotlinUtlis.isNotNullOrEmpty(getPinnedStatus(conversationId).firstOrNull())
            val isFavourite = KotlinUtlis.isNotNullOrEmpty(getFavouriteStatus(conversationId).firstOrNull())
            if (isPinned || isFavourite) {
                updateChatConfiguration(
                    pinAction = false,
                    favouriteAction = false,
                    conversationId = conversationId
                ) { result ->
                    result.onSuccess {
                        VCLogger.e("ChatManager", "resetPin"+it.toString())
                    }.onFailure {
                        VCLogger.e("ChatManager", "resetPin"+it.localizedMessage)
                    }
                }
            }
        }
    }

    /**
     * Forwards to every conversation whose value is true, dropping a null key. Example: {A: true,
     * B: false, null: true} forwards to A only.
     */
    fun forwardChat(selectedConversations: MutableState<Map<String?, Boolean>>, selectedMessages: List<MessageWithFiles?>?) {
        val filteredList = selectedConversations.value.filter { it.value }.keys.toList()
        sendForwardChat(filteredList.filterNotNull(), selectedMessages)
    }

}
