/*
 * Holds a user's name and request ID for WebinarJwtTokenData.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin.entity

data class WebinarUser(
    val name: String,
    val requestID: String
)
