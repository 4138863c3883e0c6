package com.jalronex.vconsol.ui.auth.login.entity

/** The body of a sign-in request. */
data class LoginCredentials(
    val email: String,
    val password: String
)
