/*
 * Wraps SecureAuthenticationHeader in a no-argument composable lambda stored as a value.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.Composable

val SecureAuthenticationTopBar = @Composable {
    SecureAuthenticationHeader()
}
