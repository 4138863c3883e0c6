/*
 * Declares the Retrofit endpoints used inside a meeting: agenda files, reading and writing meeting
 * settings, default layouts, reconnect and rejoin, co-host token exchange, file uploads and
 * feedback. Most calls take the Authorization header value as a parameter, and Retrofit sends it
 * unchanged, so each caller must already hold the meeting token. Every method returns
 * NetworkResponse, so failures arrive as values, with error bodies parsed as ErrorResponse. The
 * co-host calls depend on their order: requestCoHostToken yields the CoHostToken that
 * verifyCohostToken then sends back.
 */
package com.jalronex.vconsol.api

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileAttachmentResponse
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.FileUploadResponse
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostCallId
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostToken
import com.jalronex.vconsol.ui.meetingv2.rejoin.data.FeedbackRequestBody

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface MeetingApis {

    @GET("/api/v1/meeting/{id}/agenda/files")
    suspend fun getAgendaFiles(
        @Header("Authorization") token:String,
        @Path("id") meetingId: String
    ):NetworkResponse<AgendaFiles,ErrorResponse>

    @GET("/api/v1/meeting/{id}")
    suspend fun fetchMeetingInfo(
        @Header("Authorization") access_token:String,
        @Path("id") meetingid:String
    ): NetworkResponse<ConferenceInfo, ErrorResponse>

    /**
     * The same ConferenceInfo type is both sent and returned, so the reply shows the settings the
     * server actually applied.
     */
    @PUT("/api/v1/meeting/{id}")
    suspend fun putMeetingSettings(
        @Header("Authorization") access_token:String,
        @Path("id") meetingid:String,
        @Body conferenceInfo: ConferenceInfo
    ): NetworkResponse<ConferenceInfo, ErrorResponse>

    /**
     * Same endpoint as HomeApis.deleteConference, and like it there is no Authorization parameter.
     */
    @DELETE("/api/v1/user/schedules/{id}")
    suspend fun deleteConference(@Path("id")meetingId:String): NetworkResponse<Unit, ErrorResponse>


    @GET("/api/v1/config/layouts")
    suspend fun getDefaultLayout(): NetworkResponse<List<LayoutEntity>,ErrorResponse>

    /**
     * No meeting id in the path, so the server has only the token to tell which meeting to
     * reconnect.
     */
    @POST("/api/v1/meeting/reconnect")
    suspend fun reconnection(@Header("Authorization") access_token: String): NetworkResponse<MeetingDataFromServer, ErrorResponse>


    /**
     * Like reconnection, the meeting is identified only by the header token; both return
     * MeetingDataFromServer.
     */
    @POST("/api/v1/meeting/rejoin")
    suspend fun rejoin(@Header("Authorization") access_token: String): NetworkResponse<MeetingDataFromServer, ErrorResponse>


    /**
     * CoHostCallId goes in as the body; the returned CoHostToken is the body that
     * verifyCohostToken expects.
     */
    @POST("/api/v1/meeting/{id}/co-host/token")
    suspend fun requestCoHostToken(
        @Header("Authorization") access_token: String,
        @Path("id") meetingId: String,
        @Body coHostCallId: CoHostCallId,
    ): NetworkResponse<CoHostToken, ErrorResponse>

    /**
     * Exchanges a previously issued CoHostToken for fresh MeetingDataFromServer.
     */
    @POST("/api/v1/meeting/{id}/co-host/verify")
    suspend fun verifyCohostToken(
        @Header("Authorization") access_token: String,
        @Path("id") meetingId: String,
        @Body token: CoHostToken
    ): NetworkResponse<MeetingDataFromServer, ErrorResponse>

    /**
     * Posts to the same URL as chatUpload but parses the reply as FileUploadResponse.
     */
    @Multipart
    @POST("/api/v1/meeting/{id}/upload")
    suspend fun fileUpload(
        @Header("Authorization") access_token: String,
        @Path("id") meeting_id: String,
        @Part file: MultipartBody.Part
    ): NetworkResponse<FileUploadResponse, ErrorResponse>


    /**
     * Parameter order differs from fileUpload, but Retrofit binds by annotation, so both build the
     * same request to /meeting/{id}/upload.
     */
    @Multipart
    @POST("/api/v1/meeting/{meetingId}/upload")
    suspend fun chatUpload(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part,
        @Path("meetingId") meetingId:String
    ):NetworkResponse<FileAttachmentResponse,ErrorResponse>

    /**
     * Feedback is sent as a JSON body, and only success or failure matters since the success type
     * is Unit.
     */
    @POST("/api/v1/meeting/conference-feedback")
    suspend fun setRating(
        @Header("Authorization") token: String,
        @Body feedbackRequestBody: FeedbackRequestBody
    ): NetworkResponse<Unit, ErrorResponse>
}
