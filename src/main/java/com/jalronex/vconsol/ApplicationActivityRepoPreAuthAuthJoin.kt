/*
 * Sends a meeting join request to one of two auth endpoints, chosen by login state. A success
 * hands the pre-auth body to getMeetingParams. Server, network and unknown errors each pass a
 * message to showMeetingJoinErrorMessage.
 */
package com.jalronex.vconsol

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.utils.Utilities

suspend fun ApplicationActivityRepo.preAuthAuthJoin(
    isUserLoggedIn: Boolean,
    joinParamsToServer: JoinParamsToServer,
    initialCallType: String,
    isPhoneCall: Boolean
) {
    // Guests use the pre-auth endpoint and logged-in users use the other one; both get the meeting
    // ID and the full params.
    val authApiResponse = if (!isUserLoggedIn)
        authApiServices.preAuthMeetingJoin(
            joinParamsToServer.meetingID,
            joinParamsToServer
        ) else
            authApiServices.joinForLogginedUser(
                joinParamsToServer.meetingID,
                joinParamsToServer
            )

    // initialCallType and isPhoneCall go to getMeetingParams unchanged.
    if (authApiResponse is NetworkResponse.Success<*>) {
        getMeetingParams(
            authApiResponse.body as PreAuthResponse,
            initialCallType,
            isPhoneCall
        )

    } else if (authApiResponse is NetworkResponse.ServerError<*>) {
        // The nullable cast turns an empty error body into a null message instead of an exception.
        val authResponse = authApiResponse.body as JoinErrorResponse?
        showMeetingJoinErrorMessage(authResponse?.message)
    } else if (authApiResponse is NetworkResponse.NetworkError) {
        // For network errors the message is a string resource read from the application context.
        showMeetingJoinErrorMessage(Utilities.applicationActivity.applicationContext.getString(R.string.please_check_your_internet_conection))
    } else if (authApiResponse is NetworkResponse.UnknownError) {
        showMeetingJoinErrorMessage(authApiResponse.error.message)
    }

}
