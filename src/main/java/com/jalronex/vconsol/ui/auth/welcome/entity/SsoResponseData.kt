package com.jalronex.vconsol.ui.auth.welcome.entity

import java.io.Serializable

/** One sign-in method the backend offers (TRADITIONAL, EMAIL_OTP, AZURE_AD...) and where its sign-in page is. */
data class SsoResponseData(
    val id: String? = null,
    val ssoType: String? = null,
    val nativeURL: String? = null,
    val signInText: String = ""
) : Serializable
