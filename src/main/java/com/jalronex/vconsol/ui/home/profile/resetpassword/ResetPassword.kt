package com.jalronex.vconsol.ui.home.profile.resetpassword

/** The body of a password change. */
data class ResetPassword(
    val currentPassword: String,
    val newPassword: String,
    val confirmPassword: String
)
