package com.jalronex.vconsol.ui.auth.join.entity

import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import java.io.Serializable

/**
 * Why a join was refused. A secure meeting answers with reasonCode SECURE_MEETING, the state to
 * send back with the code request, and the sign-in methods it accepts.
 */
data class JoinErrorResponse(
    val status: String? = null,
    val state: String? = null,
    val message: String? = null,
    val reasonCode: String? = null,
    val authenticated: Boolean? = null,
    val authenticationMethods: List<SsoResponseData>? = null
) : Serializable
