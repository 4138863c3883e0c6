package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/** The answer to a code request: the masked phone number the code was sent to. */
data class GenerateOtpResponse(
    val phoneMask: String? = null
) : Serializable
