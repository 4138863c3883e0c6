/*
 * Declares the Retrofit endpoints for the signed-in user's home screens: profile, contacts,
 * scheduled and active conferences, conference history with its attachments, transcripts,
 * snapshots and chat, recordings and transcription, profile picture, password and push tokens.
 * Retrofit builds the implementation at runtime, and each suspend function becomes one HTTP
 * request. @Path values are substituted into the URL template, @Query values are appended as query
 * parameters, and @Body objects are serialized by the configured converter. Every method except
 * the two Pager variants returns NetworkResponse, so HTTP and network failures come back as
 * values, with error bodies parsed as ErrorResponse, instead of being thrown.
 */
package com.jalronex.vconsol.api

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.StatusMessage
import com.jalronex.vconsol.core.UserDetailsRequestBody
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.InstantMeetingRequestBody
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConferences
import com.jalronex.vconsol.ui.home.conference.entity.Conferences
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.fcm.GetFCMResponse
import com.jalronex.vconsol.ui.home.fcm.PostFCMBody
import com.jalronex.vconsol.ui.home.fcm.PostFCMResponse
import com.jalronex.vconsol.ui.home.history.attachments.Attachments
import com.jalronex.vconsol.ui.home.history.chat.entity.HistoryChatResponse
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.history.entity.HistoryResponse
import com.jalronex.vconsol.ui.home.history.entity.snapshots.SnapshotsResponse
import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionHistoryData
import com.jalronex.vconsol.ui.home.profile.data.StorageResponse
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPassword
import com.jalronex.vconsol.ui.home.recordings.entity.RecordingList
import com.jalronex.vconsol.ui.home.recordings.entity.startTranscriptionResponse.StartTranscriptionResponse
import com.jalronex.vconsol.ui.home.recordings.entity.transcriptionQueueStatusResponse.TranscriptionQueueStatusResponse
import com.jalronex.vconsol.ui.home.schedule.EditConference
import com.jalronex.vconsol.ui.home.schedule.entity.NewConference
import com.jalronex.vconsol.ui.meeting.meetingInvite.MeetingInvite

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface HomeApis {

    @GET("/api/v1/user/me")
    suspend fun getMe(): NetworkResponse<Profile, ErrorResponse>

    /**
     * Sends the whole Profile object and receives the server's resulting Profile, so callers can
     * replace local state with the reply.
     */
    @PUT("/api/v1/user/me")
    suspend fun putMe(@Body profile: Profile): NetworkResponse<Profile, ErrorResponse>

    @GET("/api/v1/user/contacts")
    suspend fun getContacts(): NetworkResponse<Contacts, ErrorResponse>

    /**
     * The same Contacts type serves as both the request body and the parsed response.
     */
    @POST("/api/v1/user/contacts")
    suspend fun createContact(@Body contacts: Contacts): NetworkResponse<Contacts, ErrorResponse>

    /**
     * contactId fills the {id} segment; Unit as the success type means any response body is
     * ignored.
     */
    @DELETE("/api/v1/user/contacts/{id}")
    suspend fun deleteContact(@Path("id") contactId:String): NetworkResponse<Unit, ErrorResponse>

    @GET("/api/v1/user/schedules")
    suspend fun getUpcomingConferences(): NetworkResponse<Conferences, ErrorResponse>

    @POST("/api/v1/user/schedules")
    suspend fun scheduleConference(@Body newConference: NewConference): NetworkResponse<Unit, ErrorResponse>

    /**
     * meetingId fills {id} in the URL while EditConference travels as the JSON body.
     */
    @PUT("/api/v1/user/schedules/{id}/reschedule")
    suspend fun reScheduleConference(@Path("id")meetingId:String,@Body editConference: EditConference): NetworkResponse<Unit, ErrorResponse>

    @GET("/api/v1/user/schedules/{id}/participants")
    suspend fun getConferenceInvitees(@Path("id")meetingId:String): NetworkResponse<InvitedParticipants, ErrorResponse>

    @DELETE("/api/v1/user/schedules/{id}")
    suspend fun deleteConference(@Path("id")meetingId:String): NetworkResponse<Unit, ErrorResponse>

    /**
     * Returns the same MeetingDataFromServer type as startInstantConference, so both calls yield
     * the same meeting-join data.
     */
    @POST("/api/v1/user/schedules/{id}/join")
    suspend fun joinMeetingWithModeratorAccess(@Path("id")meetingId:String): NetworkResponse<MeetingDataFromServer, ErrorResponse>

    /**
     * Sends the same MeetingInvite body as inviteParticipants, but under the user schedules path
     * and without an explicit Authorization parameter.
     */
    @POST("/api/v1/user/schedules/{conferenceID}/participants")
    suspend fun addMoreContacts(
        @Path("conferenceID") conferenceID: String,
         @Body meetingInvite: MeetingInvite
    ): NetworkResponse<Unit,ErrorResponse>

    @GET("/api/v1/user/log/conference/active")
    suspend fun getActiveConferences(): NetworkResponse<ActiveConferences, ErrorResponse>

    @POST("/api/v1/user/meetings/new")
    suspend fun startInstantConference(
        @Body instantMeetingRequestBody: InstantMeetingRequestBody
    ): NetworkResponse<MeetingDataFromServer,ErrorResponse>

    @GET("/api/v1/user/meetingAgenda/{meetingID}/files")
    suspend fun getAgendaFiles(
        @Path("meetingID") meetingId: String
    ): NetworkResponse<AgendaFiles,ErrorResponse>

    /**
     * Retrofit binds by the annotation name, so the parameter called meetingId fills the
     * {conferenceID} segment; pageNo is sent as ?page=.
     */
    @GET("/api/v1/user/log/conference/{conferenceID}/files")
    suspend fun getAttachmentsFiles(
        @Path("conferenceID") meetingId: String,
        @Query("page") pageNo:Int
    ): NetworkResponse<Attachments,ErrorResponse>

    /**
     * Paged listing; each call fetches one page chosen by pageNo.
     */
    @GET("/api/v1/user/log/conference/history")
    suspend fun getHistory(
        @Query("page") pageNo: Int
    ): NetworkResponse<HistoryResponse, ErrorResponse>

    @POST("/api/v1/user/logout")
    suspend fun logout(): NetworkResponse<StatusMessage, ErrorResponse>



    /**
     * Shares its URL with getTranscriptionPager; the only difference is that this variant wraps
     * failures in NetworkResponse.
     */
    @GET("api/v1/user/log/conference/{conferenceID}/audio-transcript")
    suspend fun getTranscription(
        @Path("conferenceID") conferenceID: String,
        @Query("page") pageNo: Int
    ): NetworkResponse<TranscriptionHistoryData,ErrorResponse>

    /**
     * Returns the bare type, so a non-2xx reply throws retrofit2.HttpException and a connection
     * failure throws IOException, and the caller must catch both.
     */
    @GET("api/v1/user/log/conference/{conferenceID}/audio-transcript")
    suspend fun getTranscriptionPager(
        @Path("conferenceID") conferenceID: String,
        @Query("page") pageNo: Int
    ): TranscriptionHistoryData

    @DELETE("api/v1/user/log/conference/{conferenceID}/audio-transcript")
    suspend fun deleteTranscript(
        @Path("conferenceID")conferenceID: String
    ): NetworkResponse<Unit, ErrorResponse>

    @GET("api/v1/user/log/conference/{conferenceID}/audio-transcript/export")
    suspend fun exportTranscript(
        @Path("conferenceID")conferenceID: String,
        @Query("zone") zone:String = "Asia/Kolkata"
    ): NetworkResponse<ResponseBody, ErrorResponse>


    @GET("/api/v1/user/log/conference/{conferenceID}/video-snapshots")
    suspend fun getSnapshots(
        @Path("conferenceID") conferenceID: String,
        @Query("page") pageNo: Int
    ): NetworkResponse<SnapshotsResponse,ErrorResponse>


    /**
     * Same URL as getSnapshots, but it throws on failure instead of returning a NetworkResponse,
     * like getTranscriptionPager.
     */
    @GET("/api/v1/user/log/conference/{conferenceID}/video-snapshots")
    suspend fun getSnapshotsPager(
        @Path("conferenceID") conferenceID: String,
        @Query("page") pageNo: Int
    ): SnapshotsResponse

    @GET("/api/v1/user/log/conference/{conferenceID}")
    suspend fun getHistoryDetails(@Path("conferenceID") conferenceID:String): NetworkResponse<History, ErrorResponse>

    /**
     * Builds a URL such as .../conference/{id}/chat?destination=...&page=2 from the three
     * arguments.
     */
    @GET("api/v1/user/log/conference/{conferenceId}/chat")
    suspend fun getHistoryChat(
        @Path("conferenceId") conferenceId:String,
        @Query("destination") destination:String,
        @Query("page") pageNo:Int
    ): NetworkResponse<HistoryChatResponse,ErrorResponse>

    @GET("/api/v1/user/log/conference/{conferenceID}/recordings")
    suspend fun getHistoryRecord(@Path("conferenceID")conferenceID: String):NetworkResponse<RecordingList,ErrorResponse>


    @Streaming
    @GET("/api/v1/user/recording/{recordingID}/transcribe/{format}")
    suspend fun downloadTranscribe(
        @Path("recordingID") recordingID:String,
        @Path("format") format:String
    ):NetworkResponse<ResponseBody,ErrorResponse>

    @GET("/api/v1/user/recordings/usage")
    suspend fun getStorage(): NetworkResponse<StorageResponse, ErrorResponse>

    /**
     * Reads the recording resource itself, parsed as its transcription queue status.
     */
    @GET("/api/v1/user/recording/{recordingID}")
    suspend fun checkTranscriptionStatus(@Path("recordingID")recordingID:String):NetworkResponse<TranscriptionQueueStatusResponse,ErrorResponse>

    @GET("/api/v1/user/recordings")
    suspend fun loadRecordings(): NetworkResponse<RecordingList, ErrorResponse>

    /**
     * Starts transcription with a POST that carries no body, then poll checkTranscriptionStatus
     * for progress.
     */
    @POST("/api/v1/user/recording/{recordingID}/transcribe/start")
    suspend fun startTranscribe(@Path("recordingID")recordingID: String):NetworkResponse<StartTranscriptionResponse,ErrorResponse>

    @Multipart
    @POST("/api/v1/user/profile-pic/upload")
    suspend fun uploadProfilePicture(@Part file: MultipartBody.Part):NetworkResponse<Profile,ErrorResponse>


    @DELETE("/api/v1/user/profile-pic")
    suspend fun deleteProfilePicture():NetworkResponse<Profile,ErrorResponse>

    @PUT("/api/v1/user/me/password/reset")
    suspend fun resetPassword(@Body resetPassword: ResetPassword):NetworkResponse<Unit,ErrorResponse>

    /**
     * Uses POST so that the list of emails can travel in the request body.
     */
    @POST("/api/v1/user/chat/users/retrieve-list-email")
    suspend fun getUserDetailsByMail(
        @Body userDetailsRequestBody: UserDetailsRequestBody
    ):NetworkResponse<ChatParticipants,ErrorResponse>


    /**
     * Reads the push token stored on the server, which can be compared with the device token
     * before calling postFCMToRemote.
     */
    @GET("/api/v1/user/chat/push-token")
    suspend fun getRemoteFCM(): NetworkResponse<GetFCMResponse, ErrorResponse>

    @POST("/api/v1/user/chat/push-token")
    suspend fun postFCMToRemote(@Body postFCMBody: PostFCMBody): NetworkResponse<PostFCMResponse, ErrorResponse>

    @DELETE("/api/v1/user/recording/{recordingID}")
    suspend fun deleteRecording(
        @Path("recordingID")recordingID: String
    ): NetworkResponse<Unit,ErrorResponse>

    /**
     * Lives under the meeting path and takes the Authorization value as a parameter; Retrofit
     * sends the string unchanged, so it must include any scheme prefix.
     */
    @POST("/api/v1/meeting/{id}/invite/email")
    suspend fun inviteParticipants(
        @Header("Authorization") access_token: String,
        @Path("id") meetingId: String,
        @Body meetingInvite: MeetingInvite
    ): NetworkResponse<Unit, ErrorResponse>

}
