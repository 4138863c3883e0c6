package com.jalronex.vconsol.ui.auth.forgotpassword

/** The body of a forgotten-password request: the account address the reset mail goes to. */
data class ForgotPassword(
    val address: String
)
