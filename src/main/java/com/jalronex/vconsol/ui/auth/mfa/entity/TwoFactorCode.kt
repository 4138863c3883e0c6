package com.jalronex.vconsol.ui.auth.mfa.entity

/** The body that checks a second-factor code. */
data class TwoFactorCode(
    val code: String
)
