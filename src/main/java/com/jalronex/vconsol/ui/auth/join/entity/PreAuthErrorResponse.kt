package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/**
 * A failed pre-authenticated join, shown to the person as its message.
 */
data class PreAuthErrorResponse(
    val message: String? = null
) : Serializable
