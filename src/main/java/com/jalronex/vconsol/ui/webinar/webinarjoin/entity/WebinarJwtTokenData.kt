/*
 * Groups token fields: an id, two Long values, a room ID, a user and an organization.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin.entity

data class WebinarJwtTokenData(
    val jti: String,
    val iat: Long,
    val exp: Long,
    val roomID: String,
    val user: WebinarUser,
    val organization: WebinarOrganization
)
