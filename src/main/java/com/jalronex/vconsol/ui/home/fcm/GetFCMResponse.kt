/*
 * Holds a token hash; Gson matches it to the fcmTokenHash key by field name.
 */
package com.jalronex.vconsol.ui.home.fcm

data class GetFCMResponse(
    val fcmTokenHash: String? = null
)
