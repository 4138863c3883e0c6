package com.jalronex.vconsol.ui.auth.login.entity

/** The answer to a sign-in: whether a second factor must still be checked. */
data class LoginResponse(
    val status: String? = null,
    val multiFactorAuth: Boolean = false
)
