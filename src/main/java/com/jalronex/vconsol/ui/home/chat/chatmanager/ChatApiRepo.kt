/*
 * Wraps the chat and auth REST calls behind fire-and-forget methods. Each public method launches a
 * coroutine on viewmodelScope, waits for a NetworkResponse and acts on its subtype. Successful
 * results go to chatStoreRepo for local storage, to chatEvents or chatManager for UI and state
 * updates, or to a callback from the caller. Failures mostly mark a message as failed, report a
 * group failure or do nothing. A null chatApis or authApiServices makes the response null, which
 * falls into each when's else branch. chatStoreRepo starts null, so store updates are skipped
 * until a caller assigns it.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.home.chat.data.ChatConfig
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.CreateCallRequest
import com.jalronex.vconsol.ui.home.chat.data.CreateConversationBody
import com.jalronex.vconsol.ui.home.chat.data.FileUploadResponseData
import com.jalronex.vconsol.ui.home.chat.data.GroupEditData
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.data.ParticipantsID
import com.jalronex.vconsol.ui.home.chat.data.Thread
import com.jalronex.vconsol.ui.home.chat.data.Urgency
import com.jalronex.vconsol.ui.home.chat.data.UsersID
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

import vc.lib.utils.VCLogger

/**
 * chatEvents receives this class's UI notifications, but syncConversations signals through
 * chatManager.chatEvents instead. Both are nullable, and a null target makes the notification a
 * no-op.
 */
class ChatApiRepo(
    var chatApis: ChatApis?,
    var authApiServices: AuthApiServices?,
    var chatEvents: ChatEvents?,
    var chatManager: ChatManager,
) {
    /**
     * Assigned after construction. Every store call goes through a null-checked call, so store
     * writes made before it is assigned are dropped without error.
     */
    var chatStoreRepo: ChatStoreRepo? = null
    /**
     * Every request runs on the IO dispatcher, so all callbacks and event methods below are
     * invoked on a background thread, not the main thread. Nothing in this class cancels this
     * scope.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The initial-sync flag is raised on the caller's thread before the coroutine is launched, so
     * listeners see syncing begin before the request starts.
     */
    fun syncConversations(cursor: String?, initialSync: Boolean) {
        if (initialSync) {
            chatManager.chatEvents?.initialSyncing(true)
        }
        viewmodelScope.launch { runSyncConversations(cursor, initialSync) }
    }

    /**
     * Sends an event and, on success, changes nothing locally unless the event is a message edit.
     * Any failure marks the local row identified by primaryKey as failed. A null response from a
     * null chatApis leaves the row untouched.
     */
    fun sendChatNew(
        content: Content,
        conversationId: String,
        eventType: String,
        idempotencyKey: String,
        primaryKey: String,
        urgency: String = Urgency.LOW,
        ephemeral: Boolean = false
    ) {
        viewmodelScope.launch {
            val response = chatApis?.sendChat(
                conversationId, eventType, idempotencyKey, urgency, ephemeral, content
            )
            when (response) {
                is NetworkResponse.Success -> {
                    // Only an edit of a conversation message is written back, and the body is cast
                    // to Message. For example, a plain text send succeeds with no local change.
                    if (eventType == ConversationEventTypes.CONVERSATION_MESSAGE && content.contentType == ConversationContentTypes.CONTENT_MESSAGE_EDIT) {
                        chatStoreRepo?.updateEditedMessage(response.body as Message)
                    }
                }

                is NetworkResponse.ServerError -> {
                    // primaryKey is the local key of the pending row and the only handle to it
                    // here, since no server message is available on failure.
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                is NetworkResponse.NetworkError -> {
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                is NetworkResponse.UnknownError -> {
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                else -> {}
            }
        }
    }

    /**
     * General send path. Ephemeral or noUpdate sends skip every local update and the call
     * notification. Otherwise needUpdateStatus chooses between recording the outgoing message and
     * recording delivery or seen receipts.
     */
    fun sendChat(
        content: Content,
        conversationId: String,
        eventType: String,
        idempotencyKey: String,
        primaryKey: String,
        needUpdateStatus: Boolean = true,
        urgency: String = Urgency.LOW,
        chatConversation: ChatConversation? = null,
        delivered: Boolean = false,
        seen: Boolean = false,
        ephemeral: Boolean = false,
        noUpdate: Boolean = false
    ) {
        viewmodelScope.launch {
            val response = chatApis?.sendChat(
                conversationId, eventType, idempotencyKey, urgency, ephemeral, content
            )
            Log.d("ChatApiRepo", "***sendChat: $response")
            Log.d(
                "ChatApiRepo",
                "sendChat: recipient count ${content.metadata?.recipientsCount}"
            )
            when (response) {
                is NetworkResponse.Success -> {
                    Log.d(
                        "ChatApiRepo",
                        "----------------: sendChat ${response.body.id}"
                    );
                    Log.d(
                        "ChatApiRepo",
                        "----------------: sendChat ephermal ${ephemeral}"
                    );
                    // Both flags must be false for any follow-up. For example, ephemeral = true
                    // with noUpdate = false still sends, but leaves the store and chatEvents
                    // untouched.
                    if (ephemeral == false && noUpdate == false) {
                        if (needUpdateStatus) {
                            Log.d(
                                "ChatApiRepo",
                                "storeMessage updateOutgoingMessage: sendChat" + primaryKey
                            );
                            // Wraps the message the server returned with status SEND and the local
                            // primaryKey, so the store can match it to the local row by that key.
                            chatStoreRepo?.updateOutgoingMessage(
                                MessageEntity(
                                    response.body,
                                    conversationId,
                                    MessageSentStatus.SEND,
                                    primaryKey
                                ), conversationId
                            )
                        } else {
                            Log.d(
                                "++++delivery", "updateSeenDeliveryStatus: api "
                            )
                            // Receipt path: the content and the delivered and seen flags are
                            // passed through unchanged for the store to apply.
                            chatStoreRepo?.updateSeenDeliveryStatus(
                                content, conversationId, delivered, seen
                            )
                        }
                        if (eventType != ConversationEventTypes.CONVERSATION_MESSAGE) {
                            // Only call events go further, and only when the caller supplied the
                            // conversation. Other event types that are not messages stop here.
                            if (eventType == ConversationEventTypes.CONVERSATION_CALL) {
                                if (chatConversation != null) {
                                    chatConversation.thread?.messages?.clear() // remove all msgs
                                    // After the clear, the thread holds only the message the
                                    // server returned for this call, whether the thread already
                                    // existed or has to be created.
                                    if (chatConversation.thread == null) {
                                        chatConversation.thread = Thread(messages = arrayListOf(response.body))
                                    } else {
                                        chatConversation.thread?.messages?.add(response.body)
                                    }
                                    Log.d(
                                        "ChatApiRepo",
                                        "callCreated:++++++++++++++++  ${chatConversation.thread?.messages}"
                                    );
                                    // Requires content.callMetadata and its initialCallType to be
                                    // non-null. Otherwise the !! throws inside the coroutine after
                                    // the store update has already been made.
                                    chatEvents?.callCreated(
                                        chatConversation,
                                        content.callMetadata!!.initialCallType!!
                                    )
                                }
                            }
                        }
                    }
                }

                is NetworkResponse.ServerError -> {
                    // Failure handling ignores ephemeral and noUpdate, so an ephemeral send that
                    // fails still marks primaryKey as failed.
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                is NetworkResponse.NetworkError -> {
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                is NetworkResponse.UnknownError -> {
                    chatStoreRepo?.setMessageStatusAsFailed(primaryKey)
                }

                else -> {}
            }
        }
    }

    /**
     * Results go to chatEvents.searchParticipantsResult. Failures produce no event, so a listener
     * waiting on a search gets nothing back.
     */
    fun searchParticipants(query: String) {
        viewmodelScope.launch {
            when (val response = chatApis?.searchParticipants(query)) {
                is NetworkResponse.Success -> {
                    chatEvents?.searchParticipantsResult(response.body)
                }

                is NetworkResponse.ServerError -> {}
                is NetworkResponse.NetworkError -> {}
                is NetworkResponse.UnknownError -> {}
                else -> {}
            }
        }
    }

    /**
     * The callback is invoked only on success, with true, and is never invoked with false.
     */
    fun createOneToOneConversation(
        createConversationBody: CreateConversationBody,
        onCallback: ((Boolean) -> Unit)? = null
    ) {
        viewmodelScope.launch {
            val response = chatApis?.createConversation(
                createConversationBody
            )
            when (response) {
                is NetworkResponse.Success -> {
                    // The two flags are forwarded as-is to storeChatDataToRoomDb. Other call sites
                    // use different forms, such as the single-argument form used for forwarded
                    // chats.
                    chatStoreRepo?.storeChatDataToRoomDb(response.body, false, true)
                    onCallback?.invoke(true)
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }


    /**
     * Creation takes two steps: the group is created first, then addParticipantsToGroup adds
     * selectedParticipants to it. groupCreationSuccess fires only after both requests succeed, and
     * a failure at either step reports groupCreationFail.
     */
    fun createGroupConversation(
        createConversationBody: CreateConversationBody, selectedParticipants: List<ChatParticipant>
    ) {
        viewmodelScope.launch {
            val response = chatApis?.createConversation(
                createConversationBody
            )
            when (response) {
                is NetworkResponse.Success -> {
                    createConversationBody.group
                    // The conversation returned by the server, not the request body, is passed on,
                    // so the participant call uses the new server-side id.
                    addParticipantsToGroup(response.body, selectedParticipants)
                }

                is NetworkResponse.ServerError -> {
                    chatEvents?.groupCreationFail("")
                }

                is NetworkResponse.NetworkError -> {
                    // Only a network failure at this first step carries a message. Every other
                    // failure, here and in the participant step, sends an empty string.
                    chatEvents?.groupCreationFail("Network error")
                }

                is NetworkResponse.UnknownError -> {
                    chatEvents?.groupCreationFail("")
                }

                else -> {
                    chatEvents?.groupCreationFail("")
                }
            }
        }
    }

    /**
     * Fetches a conversation's participant list and pushes it to chatManager. With
     * updateConference true, chatConversation must be non-null: its conversation and participants
     * are overwritten in place and that object is passed on. Otherwise the response itself is
     * passed on.
     */
    fun getParticipants(
        conversationId: String,
        updateConference: Boolean = false,
        chatConversation: ChatConversation? = null,
        initialSync: Boolean = false
    ) {
        VCLogger.print("ChatApiRepo", "participants api called")
        viewmodelScope.launch {
            val response = chatApis?.getParticipants(
                conversationId
            )
            when (response) {
                is NetworkResponse.Success -> {
                    if (updateConference) {
                        chatConversation!!.conversation = response.body.conversation
                        chatConversation.participants = response.body.participants
                        chatManager.updateMyConversations(chatConversation, initialSync)
                    } else {
                        chatManager.updateMyConversations(response.body, initialSync)
                    }
                    // Runs after either branch, so the conversation row records that its
                    // participants have been fetched. It is not reached on failure.
                    chatStoreRepo?.updateParticipantUpdatedStatusInConversationTable(
                        conversationId, true
                    )
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Sends only the ids of the given participants. On success the local list is replaced rather
     * than extended, so afterwards the conversation's participants equal exactly the given list.
     */
    fun addMoreParticipantsToGroup(
        chatConversation: ChatConversation, participants: List<ChatParticipant>
    ) {
        val participantsID = ParticipantsID(participants.map { it.id })
        viewmodelScope.launch {
            val response = chatApis?.putParticipantsToGroup(
                chatConversation.conversation.id, participantsID
            )
            when (response) {
                is NetworkResponse.Success -> {
                    chatConversation.participants.clear()
                    chatConversation.participants.addAll(participants)
                    // The changed object is passed to chatManager; nothing here writes it to the
                    // store.
                    chatManager.updateMyConversations(chatConversation)
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Second step of group creation. On success the new participants are appended to whatever the
     * conversation already held, the whole conversation is stored, and chatEvents is told of
     * success with the same object.
     */
    fun addParticipantsToGroup(
        chatConversation: ChatConversation, participants: List<ChatParticipant>
    ) {
        val participantsID = ParticipantsID(participants.map { it.id })
        viewmodelScope.launch {
            val response = chatApis?.putParticipantsToGroup(
                chatConversation.conversation.id, participantsID
            )
            when (response) {
                is NetworkResponse.Success -> {
                    chatConversation.participants.addAll(participants)
                    chatStoreRepo?.storeChatDataToRoomDb(chatConversation)
                    chatEvents?.groupCreationSuccess(chatConversation)
                }

                is NetworkResponse.ServerError -> {
                    chatEvents?.groupCreationFail("")
                }

                is NetworkResponse.NetworkError -> {
                    chatEvents?.groupCreationFail("")
                }

                is NetworkResponse.UnknownError -> {
                    chatEvents?.groupCreationFail("")
                }

                else -> {
                    chatEvents?.groupCreationFail("")
                }
            }
        }
    }

    /**
     * Local cleanup happens only after the server confirms. Failures leave the group in place
     * locally and raise no event.
     */
    fun leaveGroup(conversationId: String) {
        viewmodelScope.launch {
            when (val response = chatApis?.leaveGroup(conversationId)) {
                is NetworkResponse.Success -> {
                    chatStoreRepo?.leaveGroupSuccess(conversationId)
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Delegates to runSendChatWithFile. The arguments are passed as requestBody, body,
     * conversationId, which is a different order from this method's parameters.
     */
    fun sendChatWithFile(
        conversationId: String, body: MultipartBody.Part, requestBody: MultipartBody.Part? = null
    ) {
        viewmodelScope.launch { runSendChatWithFile(requestBody, body, conversationId) }
    }
    /**
     * Only after the server accepts the removal does the store remove the same ParticipantsID that
     * was sent.
     */
    fun removeContactFromGroup(conversationId: String, participantsID: ParticipantsID) {
        viewmodelScope.launch {
            when (val response = chatApis?.deleteContactFromGroup(
                conversationId, participantsID
            )) {

                is NetworkResponse.Success -> {
                    chatStoreRepo?.removeParticipantFromGroup(conversationId, participantsID)
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    fun uploadFile(body: MultipartBody.Part, conversationID: String) {
        viewmodelScope.launch {
            when (val response = chatApis?.uploadFile(
                body
            )) {

                is NetworkResponse.Success -> {
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Launches runUploadFile with the given parts and message entity. Both parts default to null,
     * and isThumbnail is passed through unchanged.
     */
    fun uploadFile(
        thumbnailBody: MultipartBody.Part? = null, fileBody: MultipartBody.Part? = null, conversationID: String, messageEntity: MessageEntity, isThumbnail: Boolean = false
    ) {
        viewmodelScope.launch { runUploadFile(isThumbnail, thumbnailBody, fileBody, conversationID, messageEntity) }
    }



    /**
     * The callback receives the updated Conversation on success and null on every failure, so null
     * signals failure.
     */
    fun editGroupDetails(
        conversationId: String, body: GroupEditData, apiSuccesCallback: (Conversation?) -> Unit
    ) {
        viewmodelScope.launch {
            val response = chatApis?.editGroup(conversationId, body)
            when (response) {
                is NetworkResponse.Success -> {
                    apiSuccesCallback(response.body)
                }

                is NetworkResponse.ServerError -> {
                    // The toast is posted to the main looper because this coroutine runs on an IO
                    // thread. The callback itself still runs on that IO thread, right after the
                    // post.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        Utilities.showNormalToast(response.body?.message)
                    }
                    apiSuccesCallback(null)
                }

                is NetworkResponse.NetworkError -> {
                    apiSuccesCallback(null)
                }

                is NetworkResponse.UnknownError -> {
                    apiSuccesCallback(null)
                }

                else -> {
                    apiSuccesCallback(null)
                }
            }
        }
    }

    /**
     * Pre-auth join is chained: a successful pre-auth response is passed straight to
     * getMeetingParams, which uses its token and meetingID.
     */
    fun preAuthAuthJoin(joinParamsToServer: JoinParamsToServer) {
        viewmodelScope.launch {

            when (val response =
                authApiServices?.preAuthMeetingJoin(joinParamsToServer.meetingID, joinParamsToServer)) {
                is NetworkResponse.Success -> {
                    getMeetingParams(response.body)
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    fun getMeetingParams(preAuthResponse: PreAuthResponse) {
        // The token is sent as a Bearer authorization value; for example, token abc becomes
        // "Bearer abc".
        val formattedToken = "Bearer ${preAuthResponse.token}"
        viewmodelScope.launch {
            when (val response =
                authApiServices?.getMeetingParams(formattedToken, preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> {

                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Creates the call on the server, then hands the response, together with the caller's
     * conversation, callType, profile and title, to chatManager.handleCallCreateSuccess. Failures
     * produce no callback or event.
     */
    fun makeCall(
        chatConversation: ChatConversation,
        callType: String,
        profileConfiguration: ProfileConfiguration,
        title: String,
        createCallRequest: CreateCallRequest
    ) {
        viewmodelScope.launch {
            when (val response =
                chatApis?.createCall(createCallRequest)) {
                is NetworkResponse.Success -> {
                    chatManager.handleCallCreateSuccess(
                        response.body, chatConversation, callType, profileConfiguration, title
                    )
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    fun createSelfConversation(createConversationBody: CreateConversationBody,
                               callback:(Boolean)->Unit)
    {
        viewmodelScope.launch {
            when (val response =
                chatApis?.createConversation(createConversationBody)) {
                is NetworkResponse.Success -> {
                    callback(true)
                }

                is NetworkResponse.ServerError -> {
                    callback(true)
                }

                is NetworkResponse.NetworkError -> {
                    callback(true)
                }

                is NetworkResponse.UnknownError -> {
                    callback(true)
                }

                else -> {callback(true)}
            }

        }
    }

    /**
     * The callback gets true only for Success. Every failure, and a null chatApis, yields false.
     */
    fun clearConversationSelf(
        conversationId : String,
        callback: (Boolean) -> Unit
    ){
        viewmodelScope.launch {
            when (val response =
                chatApis?.clearConversationSelf(conversationId)) {
                is NetworkResponse.Success -> {
                    callback(true)
                }

                is NetworkResponse.ServerError -> {
                    callback(false)
                }

                is NetworkResponse.NetworkError -> {
                    callback(false)
                }

                is NetworkResponse.UnknownError -> {
                    callback(false)
                }

                else -> {callback(false)}
            }
        }
    }

    fun createNewConversationForForwardChat(createConversationBody: CreateConversationBody,
                               callback:(Boolean)->Unit)
    {
        viewmodelScope.launch {
            when (val response =
                chatApis?.createConversation(createConversationBody)) {
                is NetworkResponse.Success -> {
                    // Only on success is the created conversation stored locally before the
                    // callback runs.
                    chatStoreRepo?.storeChatDataToRoomDb(response.body)
                    callback(true)
                }

                is NetworkResponse.ServerError -> {
                    callback(true)
                }

                is NetworkResponse.NetworkError -> {
                    callback(true)
                }

                is NetworkResponse.UnknownError -> {
                    callback(true)
                }

                else -> {callback(true)}
            }

        }
    }

    /**
     * Asks the server for the given users' details and stores them. A null or empty list is not
     * stored.
     */
    fun getUserDetails(usersID: UsersID, conversationID: String?) {
        viewmodelScope.launch {
            when (val response =
                chatApis?.getUsers(usersID)) {
                is NetworkResponse.Success -> {
                    if (KotlinUtlis.isNotNullOrEmpty(response.body))
                    {
                        VCLogger.print("ChatApiRepo", "initializeListeners getUserDetails details" + response.body)
                        chatStoreRepo?.storeAllUser(response.body)
                    }
                }

                is NetworkResponse.ServerError -> {

                }

                is NetworkResponse.NetworkError -> {

                }

                is NetworkResponse.UnknownError -> {

                }

                else -> {}
            }
        }
    }

    /**
     * On success the config is first applied to chatManager, then a self message announces the
     * update, and only then does the callback receive the saved config. Failures pass the
     * response's error as a Result failure.
     */
    fun sendUserConfig(chatConfig: ChatConfig,
                       callback: (Result<ChatConfig>) -> Unit)
    {
        viewmodelScope.launch {
            val response = chatApis?.postUserConfig(chatConfig)
            when (response) {
                is NetworkResponse.Success -> {
                    chatManager.handleUSerConfigResponse(response.body)
                    chatManager.sendSelfMessageForUserConfigUpdated()
                    callback(Result.success(response.body))
                }
                is NetworkResponse.ServerError -> {
                    callback(Result.failure(response.error))
                }
                is NetworkResponse.NetworkError -> {
                    callback(Result.failure(response.error))
                }
                is NetworkResponse.UnknownError -> {
                    callback(Result.failure(response.error))
                }
                else -> {}
            }
        }
    }

    /**
     * Fetches the user config and, on any failure response, keeps retrying with exponential
     * backoff through retryGetUserConfig.
     */
    fun getUserConfig() {
        viewmodelScope.launch {
            val response = chatApis?.getUserConfig()
            when (response) {
                is NetworkResponse.Success -> {
                    // Reset on success, so the backoff restarts at one second after any later
                    // failure.
                    userConfigRetryDelayMs = 0L
                    chatManager.handleUSerConfigResponse(response.body)
                }

                is NetworkResponse.ServerError -> {
                    // Each failure launches a fresh request after a growing, capped delay, so
                    // this repeats until a Success arrives or chatApis is null (a null response
                    // falls to the else branch and stops the loop).
                    retryGetUserConfig()
                }

                is NetworkResponse.NetworkError -> {
                    retryGetUserConfig()
                }

                is NetworkResponse.UnknownError -> {
                    retryGetUserConfig()
                }

                else -> {}
            }
        }
    }

    /**
     * Backoff state shared by getUserConfig and retryGetUserConfig. 0 means no failure has
     * happened since the last success.
     */
    private var userConfigRetryDelayMs = 0L

    private suspend fun retryGetUserConfig() {
        // Doubling then clamping gives 0 to 1000, then 2000, 4000, 8000, 16000 and 32000. The next
        // step, 64000, is clamped to 60000, and that value repeats for every later retry.
        userConfigRetryDelayMs = (userConfigRetryDelayMs * 2).coerceIn(1000L, 60000L)
        delay(userConfigRetryDelayMs)
        // Called after the delay, inside the current coroutine. getUserConfig launches a new
        // coroutine, so this one finishes instead of nesting deeper calls.
        getUserConfig()
    }

    /**
     * Passes the upload response data straight to the callback, which runs on the IO thread.
     */
    fun uploadGroupLogo(body: MultipartBody.Part?, callback: (FileUploadResponseData?) -> Unit) {
        viewmodelScope.launch {
            when (val response =
                body?.let { chatApis?.uploadFileNonE2E(it) }) {
                is NetworkResponse.Success -> {
                    // Non-E2E upload; the callback gets null on every failure, including a null
                    // body or chatApis.
                    callback(response.body)
                }

                is NetworkResponse.ServerError -> {
                    callback(null)
                }

                is NetworkResponse.NetworkError -> {
                    callback(null)
                }

                is NetworkResponse.UnknownError -> {
                    callback(null)
                }

                else -> {callback(null)}
            }
        }
    }

    fun makeGroupAdmin(
        conversationId : String,
        participantID: String,
        callback: (Boolean) -> Unit
    ) {
        viewmodelScope.launch {
            when (val response =
                chatApis?.makeGroupAdmin(conversationId, participantID)) {
                is NetworkResponse.Success -> {
                    // The callback is invoked before handleMakeGroupAdminApiSuccess is called with
                    // the server body, conversation and participant.
                    callback(true)
                    chatStoreRepo?.handleMakeGroupAdminApiSuccess(response.body,
                        conversationId,
                        participantID)
                }

                is NetworkResponse.ServerError -> {
                callback(false)
                }

                is NetworkResponse.NetworkError -> {
                    callback(false)
                }

                is NetworkResponse.UnknownError -> {
                    callback(false)
                }

                else -> {}
            }
        }
    }

    fun dismissAsAdmin(
        conversationId : String,
        participantID: String,
        callback: (Boolean) -> Unit
    ) {
        viewmodelScope.launch {
            when (val response =
                chatApis?.dismissAsAdmin(conversationId, participantID)) {
                is NetworkResponse.Success -> {
                    // Mirrors makeGroupAdmin: success reports true first, then passes the server
                    // body, conversation and participant to the store's dismiss handler.
                    callback(true)
                    chatStoreRepo?.handleDismissAsAdminApiSuccess(response.body,
                        conversationId,
                        participantID)
                }

                is NetworkResponse.ServerError -> {
                    callback(false)
                }

                is NetworkResponse.NetworkError -> {
                    callback(false)
                }

                is NetworkResponse.UnknownError -> {
                    callback(false)
                }

                else -> {}
            }
        }
    }



}
