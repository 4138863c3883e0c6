package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/** The body of a join request. */
data class JoinParamsToServer(
    val meetingID: String,
    val name: String?,
    val passcode: String?
) : Serializable
