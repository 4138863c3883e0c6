/*
 * Wraps a single organization ID string used by WebinarJwtTokenData.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin.entity

data class WebinarOrganization(
    val organizationID: String
)
