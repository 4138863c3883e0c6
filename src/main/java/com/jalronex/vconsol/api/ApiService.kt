/*
 * Declares Retrofit endpoints for the signed-in user's profile, chat sync, conversation
 * participants and message sending. Each call returns Retrofit's raw Response, so a non-2xx status
 * does not throw: callers check isSuccessful, read body() or errorBody(), and must catch I/O
 * failures thrown from the suspend call themselves.
 */
package com.jalronex.vconsol.api

import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatSyncResponse
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.SingleChat

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * The idempotency key travels in the path, so a retry that reuses the key targets the same
     * URL; urgency and ephemeral are always sent as query parameters.
     */
    @POST("/api/v1/user/chat/conversation/{conversationID}/send/{eventType}/{idempotencyKey}")
    suspend fun sendChat(
        @Path("conversationID") conversationID: String,
        @Path("eventType") eventType: String,
        @Path("idempotencyKey") idempotencyKey: String,
        @Query("urgency") urgency: String,
        @Query("ephemeral") ephemeral: Boolean,
        @Body content: Content
    ): Response<Message>


    /**
     * Plain send: the whole message goes in the SingleChat body, and no event type or key is
     * given.
     */
    @POST("/api/v1/user/chat/conversation/{conversationID}/send")
    suspend fun sendChat(
        @Path("conversationID") conversationID: String,
        @Body chat: SingleChat
    ): Response<Message>


    @GET("/api/v1/user/me")
    suspend fun getMe(): Response<Profile>


    @GET("/api/v1/user/chat/sync")
    suspend fun syncConversations(): Response<ChatSyncResponse>

    @GET("/api/v1/user/chat/conversation/{conversationID}/participants")
    suspend fun getParticipants(@Path("conversationID") conversationID:String): Response<ChatConversation>
}
