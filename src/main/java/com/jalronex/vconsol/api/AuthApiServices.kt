/*
 * Declares the Retrofit endpoints that lead into a meeting or session. These cover anonymous and
 * logged-in meeting join, SSO callbacks, email and SMS one-time-code generation and checking,
 * meeting tokens, webinar access, login, MFA, password reset, chat call signalling and agenda
 * files. Every call returns NetworkResponse, which wraps either a typed success body, a typed
 * server error body, or a network or unknown failure, so callers branch on the variant instead of
 * catching exceptions. Calls under /pre-auth/ and the two join calls under /user/meetings and
 * /meeting decode errors as JoinErrorResponse; the rest use ErrorResponse. Paths start with "/",
 * so they replace any path in the base URL.
 */
package com.jalronex.vconsol.api

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.di.entity.TestEntity
import com.jalronex.vconsol.StatusMessage
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.forgotpassword.ForgotPassword
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.join.entity.SecureOtpRequestData
import com.jalronex.vconsol.ui.auth.login.entity.LoginCredentials
import com.jalronex.vconsol.ui.auth.login.entity.LoginResponse
import com.jalronex.vconsol.ui.auth.mfa.entity.TwoFactorCode
import com.jalronex.vconsol.ui.auth.sso.entity.SsoJoinResponse
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinParams
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarResponse

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApiServices {

    /**
     * Same method, path, body and result types as getPreAuthMeetingJoin, so the two build
     * identical requests.
     */
    @POST("/api/v1/pre-auth/meeting/join/{id}")
    suspend fun preAuthMeetingJoin(
        @Path("id") meetingId: String,
        @Body joinParamsToServer: JoinParamsToServer
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>


    /**
     * Logged-in counterpart of preAuthMeetingJoin: only the path differs, so callers can share
     * result handling.
     */
    @POST("/api/v1/user/meetings/join/{id}")
    suspend fun joinForLogginedUser(
        @Path("id") meetingId: String,
        @Body joinParamsToServer: JoinParamsToServer
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>

    /**
     * An empty list is still a Success variant, not an error.
     */
    @GET("/api/v1/config/authentication")
    suspend fun getSsotypes(): NetworkResponse<List<SsoResponseData>, ErrorResponse>

    /**
     * The path segment is filled from the parameter named meetingId; the map is serialised as the
     * request body by the configured converter.
     */
    @POST("/api/v1/sso/callback/native/{ssoId}/meeting")
    suspend fun ssoMeetingJoin(
        @Path("ssoId") meetingId: String,
        @Body map: Map<String, String>
    ): NetworkResponse<SsoJoinResponse, ErrorResponse>

    /**
     * Success carries no body here, so callers act only on the variant.
     */
    @POST("/api/v1/sso/callback/native/{id}")
    suspend fun ssoMeetingLogin(
        @Path("id") meetingId: String,
        @Body map: Map<String, String>
    ): NetworkResponse<Unit, ErrorResponse>

    /**
     * Unlike the SMS and combined generators, a successful email generation returns no body.
     */
    @POST("/api/v1/pre-auth/meeting/auth/email-otp/{meetingID}/generate-otp")
    suspend fun getAuthenticate(
        @Path("meetingID") meetingId: String,
        @Body authentication: Authentication
    ): NetworkResponse<Unit, JoinErrorResponse>

    /**
     * Returns the same PreAuthResponse type as preAuthMeetingJoin once the code is accepted.
     */
    @POST("/api/v1/pre-auth/meeting/auth/email-otp/{meetingID}/validate-otp")
    suspend fun verifySecureOtp(
        @Path("meetingID") meetingId: String,
        @Body authentication: SecureOtpRequestData
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>

    /**
     * Success carries a GenerateOtpResponse, which the email-only generator does not return.
     */
    @POST("/api/v1/pre-auth/meeting/auth/sms-otp/{meetingID}/generate-otp")
    suspend fun getAuthenticateSms(
        @Path("meetingID") meetingId: String,
        @Body authentication: Authentication
    ): NetworkResponse<GenerateOtpResponse, JoinErrorResponse>

    @POST("/api/v1/pre-auth/meeting/auth/email-sms-otp/{meetingID}/generate-otp")
    suspend fun getAuthenticateEmailAndSms(
        @Path("meetingID") meetingId: String,
        @Body authentication: Authentication
    ): NetworkResponse<GenerateOtpResponse, JoinErrorResponse>

    /**
     * Same body and result types as verifySecureOtp; only the sms-otp path differs.
     */
    @POST("/api/v1/pre-auth/meeting/auth/sms-otp/{meetingID}/validate-otp")
    suspend fun verifySecureSmsOtp(
        @Path("meetingID") meetingId: String,
        @Body authentication: SecureOtpRequestData
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>

    /**
     * Combined email-and-SMS check, shaped like the other two validators.
     */
    @POST("/api/v1/pre-auth/meeting/auth/email-sms-otp/{meetingID}/validate-otp")
    suspend fun verifySecureEmailAndSmsOtp(
        @Path("meetingID") meetingId: String,
        @Body authentication: SecureOtpRequestData
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>

    /**
     * Same path and types as getAuthenticateSms, so a resend is simply a second generation
     * request.
     */
    @POST("/api/v1/pre-auth/meeting/auth/sms-otp/{meetingID}/generate-otp")
    suspend fun reSendSmsOtp(
        @Path("meetingID") meetingId: String,
        @Body authentication: Authentication
    ): NetworkResponse<GenerateOtpResponse, JoinErrorResponse>

    @POST("/api/v1/pre-auth/meeting/join/{id}")
    suspend fun getPreAuthMeetingJoin(
        @Path("id") meetingId: String,
        @Body joinParamsToServer: JoinParamsToServer
    ): NetworkResponse<PreAuthResponse, JoinErrorResponse>

    /**
     * The Authorization value is sent exactly as passed, so any scheme prefix must already be in
     * the string; the POST has no body.
     */
    @POST("/api/v1/pre-auth/meeting/{id}/meeting-token")
    suspend fun getMeetingParams(
        @Header("Authorization") access_token: String,
        @Path("id") meetingId: String
    ): NetworkResponse<MeetingDataFromServer, JoinErrorResponse>

    /**
     * Returns MeetingDataFromServer directly rather than a PreAuthResponse.
     */
    @POST("/api/v1/meeting/join/{id}")
    suspend fun join(
        @Path("id") meetingId: String,
        @Body joinParamsToServer: JoinParamsToServer
    ): NetworkResponse<MeetingDataFromServer, JoinErrorResponse>

    /**
     * POST with no request body; only the id in the path selects the webinar.
     */
    @POST("/api/v1/meeting/webinar/{id}")
    suspend fun getWebinarUrl(
        @Path("id") meetingId: String
    ): NetworkResponse<WebinarResponse, ErrorResponse>


    @POST("/api/v1/webinar/join/anonymous/{id}")
    suspend fun webinarJoin(
        @Path("id") meetingId: String,
        @Body webinarJoinParams: WebinarJoinParams
    ): NetworkResponse<WebinarJoinResponse, ErrorResponse>

    /**
     * A success yields a StatusMessage.
     */
    @POST("/api/v1/user/mfa/validate")
    suspend fun verifyCode(
        @Body twoFactorCode: TwoFactorCode
    ): NetworkResponse<StatusMessage, ErrorResponse>

    @POST("/api/v1/user/login")
    suspend fun login(
        @Body loginCredentials: LoginCredentials
    ): NetworkResponse<LoginResponse, ErrorResponse>

    /**
     * Only the response variant matters, since success carries no body.
     */
    @POST("/api/v1/user/account/password/forgot")
    suspend fun forgotPassord(
        @Body forgotPassword: ForgotPassword
    ): NetworkResponse<Unit, ErrorResponse>

    /**
     * The ring, reject and accept calls share one shape: both ids are URL-encoded into the path
     * and success has no body.
     */
    @POST("/api/v1/user/chat/conversation/{conversationID}/ring/{callID}")
    suspend fun callRing(
        @Path("conversationID") conversationID: String,
        @Path("callID") callID: String
    ): NetworkResponse<Unit, ErrorResponse>

    @POST("/api/v1/user/chat/conversation/{conversationID}/reject/{callID}")
    suspend fun callRejected(
        @Path("conversationID") conversationID: String,
        @Path("callID") callID: String
    ): NetworkResponse<Unit, ErrorResponse>

    @POST("/api/v1/user/chat/conversation/{conversationID}/accept/{callID}")
    suspend fun callAccepted(
        @Path("conversationID") conversationID: String,
        @Path("callID") callID: String
    ): NetworkResponse<Unit, ErrorResponse>

    /**
     * GET that carries its own Authorization header, passed as given.
     */
    @GET("/api/v1/pre-auth/meeting/{meetingID}/agenda/files")
    suspend fun getAgendaFiles(
        @Header("Authorization") token: String,
        @Path("meetingID") meetingId: String
    ): NetworkResponse<AgendaFiles, JoinErrorResponse>

    /**
     * The query string is fixed in the relative URL, so every call asks for the same page.
     */
    @GET("/api/users?page=2")
    suspend fun testapi(): NetworkResponse<TestEntity, ErrorResponse>
}
