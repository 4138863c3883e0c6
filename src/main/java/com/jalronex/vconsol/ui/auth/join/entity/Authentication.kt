package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/** The body that asks for a one-time code (by mail, SMS or both) to join a secure meeting. */
data class Authentication(
    val state: String,
    val email: String,
    val phone: String? = null
) : Serializable
