/*
 * Declares the Retrofit chat endpoints: message history and sync, sending text or files, uploading
 * media, user config, presence token, conversation and group management, calls and user lookup.
 * Every call returns NetworkResponse with ErrorResponse as the error type, so callers branch on
 * success, server error or network failure instead of catching exceptions. The sync, participants
 * and two send endpoints repeat paths from ApiService but with this wrapped result type. Path
 * values are URL-encoded by Retrofit, so a search query or id containing "/" or spaces stays in
 * one segment.
 */
package com.jalronex.vconsol.api

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.home.chat.data.ChatConfig
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.ChatSyncResponse
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.CreateCallRequest
import com.jalronex.vconsol.ui.home.chat.data.CreateCallResponse
import com.jalronex.vconsol.ui.home.chat.data.CreateConversationBody
import com.jalronex.vconsol.ui.home.chat.data.FileUploadResponseData
import com.jalronex.vconsol.ui.home.chat.data.GroupEditData
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.ParticipantsID
import com.jalronex.vconsol.ui.home.chat.data.PresenceToken
import com.jalronex.vconsol.ui.home.chat.data.SingleChat
import com.jalronex.vconsol.ui.home.chat.data.UsersID

import kotlin.Unit

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApis {


    /**
     * The batch value goes into the path as given. Because limit is a non-null Int, it is always
     * sent as a query value. The page comes back as a ChatConversation, the same type
     * getParticipants and createConversation return.
     */
    @GET("/api/v1/user/chat/conversation/{conversationID}/previous/{batch}")
    suspend fun getPreviousMessages(
        @Path("conversationID") conversationID: String,
        @Path("batch") batch: String,
        @Query("limit") limit: Int
    ): NetworkResponse<ChatConversation, ErrorResponse>


    // Sync conversations without since parameter
    @GET("/api/v1/user/chat/sync")
    suspend fun syncConversations(): NetworkResponse<ChatSyncResponse, ErrorResponse>

    // Sync conversations with 'since' parameter
    @GET("/api/v1/user/chat/sync")
    suspend fun syncConversationsWithSince(
        @Query("since") since: String
    ): NetworkResponse<ChatSyncResponse, ErrorResponse>

    // Get participants of a conversation
    @GET("/api/v1/user/chat/conversation/{conversationID}/participants")
    suspend fun getParticipants(
        @Path("conversationID") conversationID: String
    ): NetworkResponse<ChatConversation, ErrorResponse>

    // Send chat message
    @POST("/api/v1/user/chat/conversation/{conversationID}/send")
    suspend fun sendChat(
        @Path("conversationID") conversationID: String,
        @Body chat: SingleChat
    ): NetworkResponse<Message, ErrorResponse>

    // Send chat with idempotency key and other parameters
    @POST("/api/v1/user/chat/conversation/{conversationID}/send/{eventType}/{idempotencyKey}")
    suspend fun sendChat(
        @Path("conversationID") conversationID: String,
        @Path("eventType") eventType: String,
        @Path("idempotencyKey") idempotencyKey: String,
        @Query("urgency") urgency: String,
        @Query("ephemeral") ephemeral: Boolean,
        @Body content: Content
    ): NetworkResponse<Message, ErrorResponse>

    // Send chat with idempotency key and no query params
    @POST("/api/v1/user/chat/conversation/{conversationID}/send/{eventType}/{idempotencyKey}")
    suspend fun sendChat(
        @Path("conversationID") conversationID: String,
        @Path("eventType") eventType: String,
        @Path("idempotencyKey") idempotencyKey: String,
        @Body content: Content
    ): NetworkResponse<Message, ErrorResponse>

    // Send chat with file
    @Multipart
    @POST("/api/v1/user/chat/conversation/{conversationID}/upload")
    suspend fun sendChatWithFile(
        @Part file: MultipartBody.Part,
        @Path("conversationID") conversationID: String
    ): NetworkResponse<Message, ErrorResponse>

    // Send chat with file and JSON payload
    @Multipart
    @POST("/api/v1/user/chat/conversation/{conversationID}/upload")
    suspend fun sendChatWithFileWithComment(
        @Part file: MultipartBody.Part,
        @Path("conversationID") conversationID: String,
        @Part json: MultipartBody.Part
    ): NetworkResponse<Message, ErrorResponse>

    // Clear conversation (self)
    @DELETE("/api/v1/user/chat/conversation/clear-conversation-self/{conversationID}")
    suspend fun clearConversationSelf(
        @Path("conversationID") conversationID: String
    ): NetworkResponse<Unit, ErrorResponse>

    // Get presence token
    @GET("/api/v1/user/presence/token")
    suspend fun getPresenceToken(): NetworkResponse<PresenceToken, ErrorResponse>

    // Get user config
    @GET("/api/v1/user/chat/user-config")
    suspend fun getUserConfig(): NetworkResponse<ChatConfig, ErrorResponse>

    // Post user config
    @POST("/api/v1/user/chat/user-config")
    suspend fun postUserConfig(
        @Body chatConfig: ChatConfig
    ): NetworkResponse<ChatConfig, ErrorResponse>

    // Create a conversation
    @POST("/api/v1/user/chat/conversation")
    suspend fun createConversation(
        @Body body: CreateConversationBody
    ): NetworkResponse<ChatConversation, ErrorResponse>

    // Edit group details
    @PUT("/api/v1/user/chat/conversation/{conversationID}")
    suspend fun editGroup(
        @Path("conversationID") conversationID: String,
        @Body body: GroupEditData
    ): NetworkResponse<Conversation, ErrorResponse>

    // Upload media file
    @Multipart
    @POST("/api/v1/user/chat/media/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part
    ): NetworkResponse<FileUploadResponseData, ErrorResponse>

    // Upload media file without encryption
    @Multipart
    @POST("/api/v1/user/chat/media/clear-upload")
    suspend fun uploadFileNonE2E(
        @Part file: MultipartBody.Part
    ): NetworkResponse<FileUploadResponseData, ErrorResponse>

    // Dismiss group admin
    @DELETE("/api/v1/user/chat/conversation/{conversationID}/participants/{participantId}/admin")
    suspend fun dismissAsAdmin(
        @Path("conversationID") conversationID: String,
        @Path("participantId") participantId: String
    ): NetworkResponse<ChatParticipant, ErrorResponse>

    // Make group admin
    @PUT("/api/v1/user/chat/conversation/{conversationID}/participants/{participantId}/admin")
    suspend fun makeGroupAdmin(
        @Path("conversationID") conversationID: String,
        @Path("participantId") participantId: String
    ): NetworkResponse<ChatParticipant, ErrorResponse>

    // Add participants to group
    @PUT("/api/v1/user/chat/conversation/{conversationID}/participants")
    suspend fun putParticipantsToGroup(
        @Path("conversationID") conversationID: String,
        @Body body: ParticipantsID
    ): NetworkResponse<Unit, ErrorResponse>

    // Remove contact from group
    @HTTP(method = "DELETE", path = "/api/v1/user/chat/conversation/{conversationID}/participants", hasBody = true)
    suspend fun deleteContactFromGroup(
        @Path("conversationID") conversationID: String,
        @Body participants: ParticipantsID
    ): NetworkResponse<Unit, ErrorResponse>

    // Leave group
    @DELETE("/api/v1/user/chat/conversation/{conversationID}/leave")
    suspend fun leaveGroup(
        @Path("conversationID") conversationID: String
    ): NetworkResponse<Unit, ErrorResponse>

    // Create call
    @POST("/api/v1/user/chat/meeting/create")
    suspend fun createCall(
        @Body createCallRequest: CreateCallRequest
    ): NetworkResponse<CreateCallResponse, ErrorResponse>

    // Make video call
    @POST("/api/v1/user/chat/conversation/{conversationID}/call/{callType}")
    suspend fun makeVideoCall(
        @Path("conversationID") conversationID: String,
        @Path("callType") callType: String
    ): NetworkResponse<Message, ErrorResponse>

    // Get users
    @POST("/api/v1/user/chat/users")
    suspend fun getUsers(
        @Body users: UsersID
    ): NetworkResponse<ChatParticipants, ErrorResponse>

    // Search participants
    @GET("/api/v1/user/chat/user/search/{query}")
    suspend fun searchParticipants(
        @Path("query") query: String
    ): NetworkResponse<ChatParticipants, ErrorResponse>
}
