/*
 * Enumerates the four screen identifiers of the password and security section.
 */
package com.jalronex.jetpackui.screens.profile

enum class PasswordAndSecurityScreens {
    PasswordAndSecurity,
    ChangePassword,
    TwofactorAuthentication,
    AppLock,
}
