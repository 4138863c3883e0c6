package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/** A granted pre-authenticated join: the meeting token and how long it lasts. */
data class PreAuthResponse(
    val token: String?,
    val expiryInSec: Long,
    val meetingID: String,
    val title: String?,
    val description: String?,
    val role: String?,
    val type: String?
) : Serializable
