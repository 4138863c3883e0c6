/*
 * Names the two authentication modes passed to the secure authentication screen.
 */
package com.jalronex.vconsol.ui.home.schedule.advancedoptions

enum class AuthType {
    SECURE,
    AUTHENTICATED
}
