package com.jalronex.vconsol

/** A plain status answer (MFA check, logout). */
data class StatusMessage(
    val status: String? = null,
    val message: String? = null
)
