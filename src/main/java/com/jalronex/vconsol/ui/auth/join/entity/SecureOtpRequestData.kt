package com.jalronex.vconsol.ui.auth.join.entity

/** The body that checks a one-time code: the state from the refused join, the mail code and the SMS code. */
data class SecureOtpRequestData(
    val state: String,
    val otp: String?,
    val phone: String?
)
