/*
 * Response carrying the token hash, which stays null when the key is absent.
 */
package com.jalronex.vconsol.ui.home.fcm

import com.google.gson.annotations.SerializedName

data class PostFCMResponse(

    @SerializedName("fcmTokenHash")
    val fcmTokenHash: String? = null
)
